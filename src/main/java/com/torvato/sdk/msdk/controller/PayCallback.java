/*
 * Callback for a step that comes before payment. On success it goes on to the internal payment
 * with the saved context and parameters; on failure it reports the payment to the game as
 * cancelled.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

 class PayCallback  implements MsdkCallback {
    final MsdkManager controller;
    final Context context;
    final HashMap params;

     PayCallback(MsdkManager manager, Context context, HashMap hashMap) {
         controller = manager;
        this.context = context;
        params = hashMap;
    }

    @Override
    public void onFail(String message) {
        controller.msdkCallback.onPayFail("pay_cancel");
    }

    @Override
    public void onSuccess(Bundle bundle) {
        controller.userPayInternal(context, params);
    }
}
