/*
 * Wraps the logout callback registered through SdkFacade.setUserLogoutCallback. On success it
 * blanks the stored user token, name and vname in GameInfo and clears SdkFacade.loggedIn, then
 * forwards. Failure and cancel pass straight through.
 */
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
        // Uses the facade's context stored by init, so init must have run before a logout result
        // arrives.
        GameInfo.setUserToken(this.facade.context, "");
        GameInfo.setUserName(this.facade.context, "");
        GameInfo.setUserVname(this.facade.context, "");
        SdkFacade.loggedIn = false;
        this.callback.onSuccess(bundle);
    }

    public void onFail(String msg) {
        this.callback.onFail(msg);
    }

    public void onCancel(String msg) {
        this.callback.onCancel(msg);
    }
}
