/*
 * Second stage of the SMS-code request. On failure it shows the message and stops the countdown
 * that the send click started; on success it shows the code-sent toast and leaves the countdown
 * running.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;

class PhoneCodeResultCallback implements HttpCallBack {
    final PhoneCodeRequestCallback requestCallback;

    PhoneCodeResultCallback(PhoneCodeRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }
    @Override
    public void onFail(int errorCode, String content) {
        requestCallback.clickListener.owner.showToast(content);
        requestCallback.clickListener.owner.countdownTimer.stop();
    }

    @Override
    public void onSuccess(String content) {
        requestCallback.clickListener.owner.showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", requestCallback.clickListener.owner.getActivity()));
    }
}
