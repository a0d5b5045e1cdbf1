// Stand-in for the AnyThink (TopOn) SDK: the splash ad (this SDK generation loads and shows it from the constructor).
// On the main thread it loads, shows a creative in the container for 5 s with ticks each second, then dismisses;
// a click on the creative reports a click; networks other than Baidu (firm 22) bring their own skip button.
package com.anythink.splashad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandInAds;

public class ATSplashAd {
    private static final long SHOW_TIME = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATSplashAdListener listener;
    private final ATAdInfo adInfo;
    private long remaining = SHOW_TIME;
    private boolean dismissed;

    public ATSplashAd(final Activity activity, final ViewGroup container, final String placementId,
                      ATMediationRequestInfo requestInfo, ATSplashAdListener listener) {
        this.listener = listener;
        adInfo = new ATAdInfo(requestInfo != null ? requestInfo.getNetworkFirmId() : StandInAds.TOPON_FIRM, placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                load(activity, container, placementId);
            }
        });
    }

    private void load(Activity activity, ViewGroup container, String placementId) {
        AdError error = StandInAds.checkLoad(placementId);
        if (error != null) {
            listener.onNoAdError(error);
            return;
        }
        listener.onAdLoaded();
        View skip = null;
        if (adInfo.getNetworkFirmId() != 22) {
            skip = StandInAds.control(activity, "跳过", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        StandInAds.fill(container, StandInAds.adView(activity, placementId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dismissed) {
                    listener.onAdClick(adInfo);
                }
            }
        }), skip);
        listener.onAdShow(adInfo);
        handler.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                dismiss();
                return;
            }
            listener.onAdTick(remaining);
            remaining -= 1000L;
            handler.postDelayed(this, 1000L);
        }
    };

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(tick);
        listener.onAdDismiss(adInfo);
    }

    public void onDestory() {
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
