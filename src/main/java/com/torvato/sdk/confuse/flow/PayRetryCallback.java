/*
 * Given to PayChecker by PayOrderCallback. Success runs userPay again with the original order and
 * callback, which sends a new create-order request; failure passes the content to the game's
 * callback.
 */
package com.torvato.sdk.confuse.flow;

import com.torvato.sdk.framework.interfaces.DialogCallback;

class PayRetryCallback implements DialogCallback {
    final PayOrderCallback orderCallback;

    PayRetryCallback(PayOrderCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    @Override
    public void onFail(String content) {
        orderCallback.callback.onFail(content);
    }

    @Override
    public void onSuccess(String content) {
        orderCallback.manager.userPay(orderCallback.context, orderCallback.payOrder, orderCallback.callback);
    }
}
