/*
 * Listener for one banner view in a batch started by NativeBannerHelper.loadBannerAds. Load
 * success and load error both count down the shared counter, and only success adds the view. Click
 * and show report codes 5 and 4, and close sends the view back with code 98 through
 * sendAdViewResult.
 */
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

    NativeBannerListener(int[] counts, List views, AdCallback callback, ATNativeBannerView bannerView) {
        this.counts = counts;
        this.views = views;
        this.callback = callback;
        this.bannerView = bannerView;
    }

    /** Counts down pending loads and reports all collected views once every load has finished. */
    private void collectLoadedView(View view) {
        // Locking the shared array serialises the decrement and the list add across all listeners
        // of the batch.
        synchronized (counts) {
            counts[0] = counts[0] - 1;
            // An error passes null, which counts down without adding a view.
            if (view != null) {
                views.add(view);
            }
            // Sends whenever the count is at or below zero after decrementing. With ad_count 3,
            // one error and two loads, the third callback sends two views.
            if (counts[0] <= 0) {
                NativeBannerHelper.sendAdViewList(callback, views);
            }
            OUtils.log("onADLoaded count = " + counts[0] + " views.size = " + views.size());
        }
    }

    @Override
    public void onAdClick(ATAdInfo adInfo) {
        TopOnLog.log("onAdClick");
        OUtils.callback(callback, 5);
    }

    @Override
    public void onAdClose() {
        TopOnLog.log("onAdClose");
        NativeBannerHelper.sendAdViewResult(callback, bannerView, "");
    }

    @Override
    public void onAdError(String errorMsg) {
        TopOnLog.log("onAdError errorMsg = " + errorMsg);
        collectLoadedView(null);
    }

    @Override
    public void onAdLoaded() {
        TopOnLog.log("onAdLoaded");
        collectLoadedView(bannerView);
    }

    @Override
    public void onAdShow(ATAdInfo adInfo) {
        TopOnLog.log("onAdShow");
        OUtils.callback(callback, 4);
    }

    @Override
    public void onAutoRefresh(ATAdInfo adInfo) {
        // Refresh events are only logged.
        TopOnLog.log("onAutoRefresh");
    }

    @Override
    public void onAutoRefreshFail(String errorMsg) {
        TopOnLog.log("onAutoRefreshFail errorMsg = " + errorMsg);
    }
}
