/*
 * Forwards splash ad events to the owning SplashAdShowActivity. Load, show and click report codes
 * 1, 4 and 5 on its callback; dismiss finishes the activity with code 80, and a no-ad error
 * finishes it with code 2 and the error text.
 */
package com.torvato.ad.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdListener;
import com.torvato.open.utils.OUtils;

class SplashAdListener implements ATSplashAdListener {
    final SplashAdShowActivity activity;

    SplashAdListener(SplashAdShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(ATAdInfo adInfo) {
        TopOnLog.log("Develop callback onAdClick:" + adInfo.toString());
        OUtils.callback(activity.callback, 5);
    }

    @Override
    public void onAdDismiss(ATAdInfo adInfo) {
        TopOnLog.log("Develop callback onAdTimeOver");
        activity.finishWithCode(80);
    }

    @Override
    public void onAdLoaded() {
        TopOnLog.log("Develop callback loaded");
        OUtils.callback(activity.callback, 1);
    }

    @Override
    public void onAdShow(ATAdInfo adInfo) {
        // Network firm 22 gets the activity's own skip button
        if (adInfo.getNetworkFirmId() == 22) {
            // Starts the activity's five-second countdown and shows its skip view.
            activity.showSkipButton();
        }
        TopOnLog.log("Develop callback onAdShow:" + adInfo.toString());
        OUtils.callback(activity.callback, 4);
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        TopOnLog.log("Develop callback onAdTick:" + millisUntilFinished);
    }

    @Override
    public void onNoAdError(AdError adError) {
        TopOnLog.log("Develop callback onNoAdError :" + adError.toString());
        // Passing the error text makes finishWithMessage use the callback overload that takes a
        // message.
        activity.finishWithMessage(2, adError.toString());
    }
}
