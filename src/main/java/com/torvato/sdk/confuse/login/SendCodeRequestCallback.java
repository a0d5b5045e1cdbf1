package com.torvato.sdk.confuse.login;

import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.framework.http.HttpCallBack;

class SendCodeRequestCallback implements HttpCallBack {
    final RegisterPage.SendCodeListener listener;

    SendCodeRequestCallback(RegisterPage.SendCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String content) {
        LogHelper.info("content:" + content);
        this.listener.outer.container.getLoginApi().handleResponse(content, new SendCodeCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        this.listener.outer.showToast(msg);
        this.listener.outer.codeTimer.stop();
    }
}
