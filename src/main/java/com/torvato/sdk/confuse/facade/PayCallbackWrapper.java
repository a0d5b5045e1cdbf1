/*
 * Wraps the caller's payment callback. Whatever the result, the caller is told first, and then the
 * float ball hidden by SdkFacade.userPay is shown again. Unlike the login and switch wrappers, it
 * leaves SdkFacade.loggedIn untouched.
 */
package com.torvato.sdk.confuse.facade;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class PayCallbackWrapper implements SdkResultCallback {
    final SdkResultCallback callback;
    final Context context;
    final SdkFacade facade;

    PayCallbackWrapper(SdkFacade sdkFacade, SdkResultCallback sdkResultCallback, Context context) {
        this.facade = sdkFacade;
        this.callback = sdkResultCallback;
        this.context = context;
    }

    public void onSuccess(Bundle bundle) {
        this.callback.onSuccess(bundle);
        this.facade.showFloat(this.context);
    }

    public void onFail(String msg) {
        this.callback.onFail(msg);
        this.facade.showFloat(this.context);
    }

    public void onCancel(String msg) {
        this.callback.onCancel(msg);
        this.facade.showFloat(this.context);
    }
}
