/*
 * Wraps the caller's exit callback. A successful exit clears the shared SdkFacade.loggedIn flag
 * before the caller is told, while a failed or cancelled exit first puts back the float ball that
 * SdkFacade.userExit hid.
 */
package com.torvato.sdk.confuse.facade;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class ExitCallbackWrapper implements SdkResultCallback {
    final SdkResultCallback callback;
    final Context context;
    final SdkFacade facade;

    ExitCallbackWrapper(SdkFacade sdkFacade, SdkResultCallback sdkResultCallback, Context context) {
        this.facade = sdkFacade;
        this.callback = sdkResultCallback;
        this.context = context;
    }

    public void onSuccess(Bundle bundle) {
        // Cleared before forwarding, so the caller's onSuccess already sees the logged-out state.
        SdkFacade.loggedIn = false;
        this.callback.onSuccess(bundle);
    }

    public void onFail(String msg) {
        this.facade.showFloat(this.context);
        this.callback.onFail(msg);
    }

    public void onCancel(String msg) {
        this.facade.showFloat(this.context);
        this.callback.onCancel(msg);
    }
}
