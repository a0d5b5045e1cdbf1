/*
 * Money picker result: a confirmed amount replaces "money" in the original pay params map, which
 * is changed in place, and the pay flow restarts through userPay with the same context. Cancelling
 * reports the fixed pay_cancel failure.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.ui.views.MoneySelectDialog;

import java.util.HashMap;

/**
 * 金额选择回调
 */
class MoneySelectCallback implements MoneySelectDialog.MoneyCallback {
    final PlatformManager manager;
    final HashMap params;
    final Context context;

    MoneySelectCallback(PlatformManager manager, HashMap params, Context context) {
        this.manager = manager;
        this.params = params;
        this.context = context;
    }

    @Override
    public void onConfirm(String amount) {
        params.remove("money");
        params.put("money", amount);
        manager.userPay(context, params);
    }

    @Override
    public void onCancel() {
        manager.gameCallback.onPayFail("pay_cancel");
    }
}
