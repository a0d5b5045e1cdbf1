/*
 * Wraps the caller's login callback. Success sets SdkFacade.loggedIn and shows the float ball
 * again before forwarding. Cancel forwards and then shows the ball. Failure is only forwarded, so
 * the ball hidden by SdkFacade.userLogin is not shown again by this wrapper.
 */
package com.torvato.sdk.confuse.facade;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LoginCallbackWrapper implements SdkResultCallback {
    final Context context;
    final SdkResultCallback callback;
    final SdkFacade facade;

    LoginCallbackWrapper(SdkFacade sdkFacade, Context context, SdkResultCallback sdkResultCallback) {
        this.facade = sdkFacade;
        this.context = context;
        this.callback = sdkResultCallback;
    }

    public void onSuccess(Bundle bundle) {
        // Set before the caller's onSuccess runs, so the caller sees the logged-in state.
        SdkFacade.loggedIn = true;
        this.facade.showFloat(this.context);
        this.callback.onSuccess(bundle);
    }

    public void onFail(String msg) {
        this.callback.onFail(msg);
    }

    public void onCancel(String msg) {
        this.callback.onCancel(msg);
        this.facade.showFloat(this.context);
    }
}
