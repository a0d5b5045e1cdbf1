package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;

class SendCodeCallback implements HttpCallBack {
    final SendCodeRequestCallback sendCodeCallback;

    SendCodeCallback(SendCodeRequestCallback callback) {
        this.sendCodeCallback = callback;
    }

    @Override
    public void onSuccess(String data) {
        this.sendCodeCallback.listener.outer.showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", this.sendCodeCallback.listener.outer.getActivity()));
    }

    @Override
    public void onFail(int code, String msg) {
        this.sendCodeCallback.listener.outer.showToast(msg);
        this.sendCodeCallback.listener.outer.codeTimer.stop();
    }
}
