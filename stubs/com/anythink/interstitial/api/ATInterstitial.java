// Stand-in for the AnyThink (TopOn) SDK: the interstitial. load() fills it on the main thread; show() opens it in a
// full-screen window: a click on the creative reports a click and the close button closes it. A shown ad must be
// loaded again.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandInAds;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * No network request is made here: the load succeeds whenever ATSDK was initialised with a
     * non-empty app id and key and the placement id is non-empty, unlike AnyThink, which requests
     * the ad from its ad networks.
     */
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = StandInAds.checkLoad(placementId);
                ready = error == null;
                if (ready) {
                    listener.onInterstitialAdLoaded();
                } else {
                    listener.onInterstitialAdLoadFail(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(final Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATInterstitialListener showListener = listener;
        final ATAdInfo adInfo = new ATAdInfo(StandInAds.TOPON_FIRM, placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Dialog[] window = new Dialog[1];
                window[0] = StandInAds.showFullScreen(activity, placementId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showListener.onInterstitialAdClicked(adInfo);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window[0].dismiss();
                        showListener.onInterstitialAdClose(adInfo);
                    }
                });
                showListener.onInterstitialAdShow(adInfo);
            }
        });
    }
}
