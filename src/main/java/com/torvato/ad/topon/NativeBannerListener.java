package com.torvato.ad.topon;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;

import java.util.List;

final class NativeBannerListener implements ATNativeBannerListener {
    final int[] counts;
    final List views;
    final AdCallback callback;
    final ATNativeBannerView bannerView;

    NativeBannerListener(int[] iArr, List list, AdCallback adCallback, ATNativeBannerView aTNativeBannerView) {
        counts = iArr;
        views = list;
        callback = adCallback;
        bannerView = aTNativeBannerView;
    }

    /** Counts down pending loads and reports all collected views once every load has finished. */
    private void collectLoadedView(View view) {
        synchronized (counts) {
            counts[0] = counts[0] - 1;
            if (view != null) {
                views.add(view);
            }
            if (counts[0] <= 0) {
                NativeBannerHelper.sendAdViewList(callback, views);
            }
            int[] iArr = counts;
            List list = views;
            OUtils.log("onADLoaded count = " + iArr[0] + " views.size = " + list.size());
        }
    }

    @Override
    public void onAdClick(ATAdInfo aTAdInfo) {
        TopOnLog.log("onAdClick");
        OUtils.callback(callback, 5);
    }

    @Override
    public void onAdClose() {
        TopOnLog.log("onAdClose");
        NativeBannerHelper.sendAdViewResult(callback, bannerView, "");
    }

    @Override
    public void onAdError(String str) {
        TopOnLog.log("onAdError errorMsg = " + str);
        collectLoadedView(null);
    }

    @Override
    public void onAdLoaded() {
        TopOnLog.log("onAdLoaded");
        collectLoadedView(bannerView);
    }

    @Override
    public void onAdShow(ATAdInfo aTAdInfo) {
        TopOnLog.log("onAdShow");
        OUtils.callback(callback, 4);
    }

    @Override
    public void onAutoRefresh(ATAdInfo aTAdInfo) {
        TopOnLog.log("onAutoRefresh");
    }

    @Override
    public void onAutoRefreshFail(String str) {
        TopOnLog.log("onAutoRefreshFail errorMsg = " + str);
    }
}
