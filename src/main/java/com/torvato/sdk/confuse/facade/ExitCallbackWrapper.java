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
        SdkFacade.loggedIn = false;
        this.callback.onSuccess(bundle);
    }

    public void onFail(String str) {
        this.facade.showFloat(this.context);
        this.callback.onFail(str);
    }

    public void onCancel(String str) {
        this.facade.showFloat(this.context);
        this.callback.onCancel(str);
    }
}
