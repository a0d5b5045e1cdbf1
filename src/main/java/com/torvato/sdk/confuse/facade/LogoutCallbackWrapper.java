package com.torvato.sdk.confuse.facade;

import android.os.Bundle;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LogoutCallbackWrapper implements SdkResultCallback {
    final SdkResultCallback callback;
    final SdkFacade facade;

    LogoutCallbackWrapper(SdkFacade sdkFacade, SdkResultCallback sdkResultCallback) {
        this.facade = sdkFacade;
        this.callback = sdkResultCallback;
    }

    public void onSuccess(Bundle bundle) {
        GameInfo.setUserToken(this.facade.context, "");
        GameInfo.setUserName(this.facade.context, "");
        GameInfo.setUserVname(this.facade.context, "");
        SdkFacade.loggedIn = false;
        this.callback.onSuccess(bundle);
    }

    public void onFail(String str) {
        this.callback.onFail(str);
    }

    public void onCancel(String str) {
        this.callback.onCancel(str);
    }
}
