// Stand-in for the AnyThink (TopOn) SDK: the native banner listener.
package com.anythink.nativead.banner.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeBannerListener {
    void onAdLoaded();

    void onAdError(String errorMsg);

    void onAdClick(ATAdInfo adInfo);

    void onAdShow(ATAdInfo adInfo);

    void onAdClose();

    void onAutoRefresh(ATAdInfo adInfo);

    void onAutoRefreshFail(String errorMsg);
}
