// Stand-in for the AnyThink (TopOn) SDK: the native splash listener.
package com.anythink.nativead.splash.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeSplashListener {
    void onAdLoaded();

    void onNoAdError(String msg);

    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdSkip();

    void onAdTimeOver();

    void onAdTick(long millisUntilFinished);
}
