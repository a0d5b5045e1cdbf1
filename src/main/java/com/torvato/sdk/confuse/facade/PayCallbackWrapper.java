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

    public void onFail(String str) {
        this.callback.onFail(str);
        this.facade.showFloat(this.context);
    }

    public void onCancel(String str) {
        this.callback.onCancel(str);
        this.facade.showFloat(this.context);
    }
}
