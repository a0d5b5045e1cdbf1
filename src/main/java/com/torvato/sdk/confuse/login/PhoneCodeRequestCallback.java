/*
 * First stage of the SMS-code request from PhoneLoginView. A failure shows the content as a toast
 * and stops the countdown. A reply is logged and passed to the container's
 * LoginResultHandler.handleResponse, with PhoneCodeResultCallback receiving its verdict.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.framework.http.HttpCallBack;

class PhoneCodeRequestCallback implements HttpCallBack {
    final PhoneLoginView.SendCodeClickListener clickListener;

    PhoneCodeRequestCallback(PhoneLoginView.SendCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFail(int errorCode, String content) {
        clickListener.owner.showToast(content);
        clickListener.owner.countdownTimer.stop();
    }

    @Override
    public void onSuccess(String content) {
        LogHelper.info("content:" + content);
        clickListener.owner.container.getLoginResultHandler().handleResponse(content, new PhoneCodeResultCallback(PhoneCodeRequestCallback.this));
    }
}
