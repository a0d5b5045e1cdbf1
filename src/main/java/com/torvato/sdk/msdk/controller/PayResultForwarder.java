/*
 * Relays results of the web pay dialog to the game. The bundle is passed on unchanged, cancel
 * becomes pay_cancel and failure keeps its message; unlike PayResultCallback, it adds no moid.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

/**
 * 支付结果转发
 */
class PayResultForwarder implements SdkResultCallback {
    final PayOrderCallback parent;

    PayResultForwarder(PayOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        parent.manager.gameCallback.onPaySuccess(bundle);
    }

    @Override
    public void onCancel(String errorMsg) {
        parent.manager.gameCallback.onPayFail("pay_cancel");
    }

    @Override
    public void onFail(String errorMsg) {
        parent.manager.gameCallback.onPayFail(errorMsg);
    }
}
