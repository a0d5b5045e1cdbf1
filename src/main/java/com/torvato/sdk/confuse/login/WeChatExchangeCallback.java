/*
 * Second step of the WeChat login chain. A reply is handed to the shared LoginResultHandler with
 * WeChatLoginResultCallback as the next step, and a failure is shown as a toast on the WeChat
 * page.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class WeChatExchangeCallback implements HttpCallBack {
    final WeChatCodeCallback codeCallback;

    WeChatExchangeCallback(WeChatCodeCallback codeCallback) {
        this.codeCallback = codeCallback;
    }

    @Override
    public void onSuccess(String content) {
        codeCallback.page.container.getLoginResultHandler().handleResponse(content, new WeChatLoginResultCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        codeCallback.page.showToast(msg);
    }
}
