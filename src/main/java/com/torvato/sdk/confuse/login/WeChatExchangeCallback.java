package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class WeChatExchangeCallback implements HttpCallBack {
    final WeChatCodeCallback callback;

    WeChatExchangeCallback(WeChatCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        callback.page.container.getLoginApi().handleResponse(content, new WeChatLoginResultCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        callback.page.showToast(msg);
    }
}
