/*
 * First step after the WeChat code is sent through AccountApi.loginByThird. A reply goes to the
 * shared LoginResultHandler with WeChatExchangeCallback as the next step, and a failure shows its
 * message.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class WeChatCodeCallback implements HttpCallBack {
    final WeChatLoginView page;

    WeChatCodeCallback(WeChatLoginView page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String content) {
        page.container.getLoginResultHandler().handleResponse(content, new WeChatExchangeCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        page.showToast(msg);
    }
}
