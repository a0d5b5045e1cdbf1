/*
 * Forwards native splash events to the TopOnSplashActivity that owns this listener. Load, show and
 * click send codes to the activity's callback, while no-ad, skip and time-over end the activity
 * with a code. Countdown ticks are only logged.
 */
package com.torvato.ad.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.splash.api.ATNativeSplashListener;
import com.torvato.open.utils.OUtils;

class NativeSplashListener implements ATNativeSplashListener {
    final TopOnSplashActivity activity;

    NativeSplashListener(TopOnSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        TopOnLog.log("Develop callback loaded");
        OUtils.callback(activity.callback, 1);
    }

    @Override
    public void onNoAdError(String msg) {
        TopOnLog.log("Develop callback onNoAdError :" + msg);
        // The error message goes along with code 2 when the activity finishes.
        activity.finishWithMessage(2, msg);
    }

    @Override
    public void onAdShow(ATAdInfo adInfo) {
        TopOnLog.log("Develop callback onAdShow:" + adInfo.toString());
        OUtils.callback(activity.callback, 4);
    }

    @Override
    public void onAdClick(ATAdInfo adInfo) {
        TopOnLog.log("Develop callback onAdClick:" + adInfo.toString());
        OUtils.callback(activity.callback, 5);
    }

    @Override
    public void onAdSkip() {
        TopOnLog.log("Develop callback onAdSkip");
        // Skip and time-over finish with different codes, 83 and 80, so the two endings stay
        // distinguishable.
        activity.finishWithCode(83);
    }

    @Override
    public void onAdTimeOver() {
        TopOnLog.log("Develop callback onAdTimeOver");
        activity.finishWithCode(80);
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        TopOnLog.log("Develop callback onAdTick:" + millisUntilFinished);
    }
}
