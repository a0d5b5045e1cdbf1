/*
 * Outcome of the pay-check dialog: confirming resends the original pay params through
 * sendPayRequest and ignores the dialog's data, while a failure goes straight to the game's
 * pay-fail callback.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.DialogCallback;

/**
 * 支付对话框回调
 */
class PayDialogCallback implements DialogCallback {
    final PayOrderCallback payCallback;

    PayDialogCallback(PayOrderCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onSuccess(String data) {
        payCallback.manager.sendPayRequest(payCallback.params);
    }

    @Override
    public void onFail(String errorMsg) {
        payCallback.manager.gameCallback.onPayFail(errorMsg);
    }
}
