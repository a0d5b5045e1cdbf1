/*
 * Handles phone login in two stages: the first response goes to the container's handler through
 * handleResponse, and the nested LoginResultCallback's success passes its content to
 * handleLoginResult with the container's forward callback. A failure at either stage only toasts
 * the message.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class LoginCallback implements HttpCallBack {
    final PhoneLoginView owner;

    LoginCallback(PhoneLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {
        owner.showToast(msg);
    }

    @Override
    public void onSuccess(String content) {
        owner.container.getLoginResultHandler().handleResponse(content, new LoginResultCallback());
    }

    /**
     * 手机登录结果
     */
    class LoginResultCallback implements HttpCallBack {
        @Override
        public void onFail(int code, String msg) {
            owner.showToast(msg);
        }

        @Override
        public void onSuccess(String content) {
            owner.container.getLoginResultHandler().handleLoginResult(content, "", true, false,
                    owner.container.getForwardCallback());
        }
    }
}
