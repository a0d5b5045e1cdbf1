/*
 * Handles the reply to the registration SMS code request. A reply is logged and handed, with
 * SendCodeResultCallback, to the container's shared LoginResultHandler. A failed request shows its
 * message and stops the page's countdown.
 */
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
        this.listener.owner.container.getLoginResultHandler().handleResponse(content, new SendCodeResultCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        this.listener.owner.showToast(msg);
        this.listener.owner.codeTimer.stop();
    }
}
