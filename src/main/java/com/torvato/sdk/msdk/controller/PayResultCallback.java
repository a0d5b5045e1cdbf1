/*
 * Maps an SDK pay result onto the game's pay callbacks. Success writes the stored moid into the
 * received bundle itself before forwarding it, cancel always reports pay_cancel, and failure
 * forwards the SDK's message.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

/**
 * 支付结果回调
 */
class PayResultCallback implements SdkResultCallback {
    final PlatformManager manager;
    final String moid;

    PayResultCallback(PlatformManager manager, String moid) {
        this.manager = manager;
        this.moid = moid;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        bundle.putString("moid", moid);
        manager.gameCallback.onPaySuccess(bundle);
    }

    @Override
    public void onCancel(String errorMsg) {
        manager.gameCallback.onPayFail("pay_cancel");
    }

    @Override
    public void onFail(String errorMsg) {
        manager.gameCallback.onPayFail(errorMsg);
    }
}
