package com.torvato.ad.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.splash.api.ATNativeSplashListener;
import com.torvato.open.utils.OUtils;

class NativeSplashListener implements ATNativeSplashListener {
    final TopOnSplashActivity activity;

    NativeSplashListener(TopOnSplashActivity topOnSplashActivity) {
        activity = topOnSplashActivity;
    }

    @Override
    public void onAdLoaded() {
        TopOnLog.log("Develop callback loaded");
        OUtils.callback(activity.callback, 1);
    }

    @Override
    public void onNoAdError(String str) {
        TopOnLog.log("Develop callback onNoAdError :" + str);
        activity.finishWithMessage(2, str);
    }

    @Override
    public void onAdShow(ATAdInfo aTAdInfo) {
        TopOnLog.log("Develop callback onAdShow:" + aTAdInfo.toString());
        OUtils.callback(activity.callback, 4);
    }

    @Override
    public void onAdClick(ATAdInfo aTAdInfo) {
        TopOnLog.log("Develop callback onAdClick:" + aTAdInfo.toString());
        OUtils.callback(activity.callback, 5);
    }

    @Override
    public void onAdSkip() {
        TopOnLog.log("Develop callback onAdSkip");
        activity.finishWithCode(83);
    }

    @Override
    public void onAdTimeOver() {
        TopOnLog.log("Develop callback onAdTimeOver");
        activity.finishWithCode(80);
    }

    @Override
    public void onAdTick(long l) {
        TopOnLog.log("Develop callback onAdTick:" + l);
    }
}
