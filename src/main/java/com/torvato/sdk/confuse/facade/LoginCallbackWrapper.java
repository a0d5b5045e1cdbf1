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
        SdkFacade.loggedIn = true;
        this.facade.showFloat(this.context);
        this.callback.onSuccess(bundle);
    }

    public void onFail(String str) {
        this.callback.onFail(str);
    }

    public void onCancel(String str) {
        this.callback.onCancel(str);
        this.facade.showFloat(this.context);
    }
}
