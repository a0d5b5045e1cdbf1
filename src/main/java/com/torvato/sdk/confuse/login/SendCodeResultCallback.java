/*
 * Reports the verification-code send result on the view reached through
 * sendCodeCallback.listener.owner: success toasts the torvato_common_toast_vcode_sent string, and
 * failure toasts the server message.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;

class SendCodeResultCallback implements HttpCallBack {
    final SendCodeRequestCallback sendCodeCallback;

    SendCodeResultCallback(SendCodeRequestCallback callback) {
        this.sendCodeCallback = callback;
    }

    @Override
    public void onSuccess(String data) {
        this.sendCodeCallback.listener.owner.showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", this.sendCodeCallback.listener.owner.getActivity()));
    }

    @Override
    public void onFail(int code, String msg) {
        this.sendCodeCallback.listener.owner.showToast(msg);
        // Stopped only on failure, so a successful send leaves codeTimer running.
        this.sendCodeCallback.listener.owner.codeTimer.stop();
    }
}
