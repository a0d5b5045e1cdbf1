// Stand-in for the AnyThink (TopOn) SDK: the native banner view. loadAd loads on the main thread and fills the view
// with a creative (click reports a click) and a close button (reports close); the show is reported once the
// loaded banner is attached to a window.
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandInAds;

import java.util.Map;

public class ATNativeBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATNativeBannerConfig config;
    private String unitId;
    private ATNativeBannerListener listener;
    private ATAdInfo adInfo;
    private boolean shown;

    public ATNativeBannerView(Context context) {
        super(context);
    }

    public void setBannerConfig(ATNativeBannerConfig config) {
        this.config = config;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATNativeBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(Map<String, String> extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No network request is made, the banner config and the extra map are not used,
                // and there is never an auto refresh, so onAutoRefresh and onAutoRefreshFail never
                // fire here, unlike AnyThink's native banner.
                AdError error = StandInAds.checkLoad(unitId);
                if (error != null) {
                    listener.onAdError(error.toString());
                    return;
                }
                adInfo = new ATAdInfo(StandInAds.TOPON_FIRM, unitId);
                StandInAds.fill(ATNativeBannerView.this, StandInAds.adView(getContext(), unitId, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(adInfo);
                    }
                }), StandInAds.control(getContext(), "关闭", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClose();
                    }
                }));
                listener.onAdLoaded();
                if (isAttachedToWindow()) {
                    reportShow();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo != null) {
            reportShow();
        }
    }

    private void reportShow() {
        if (!shown) {
            shown = true;
            listener.onAdShow(adInfo);
        }
    }
}
