/*
 * Handles the server reply to a phone registration. A failure shows its message as a toast. A
 * success goes to the login result handler, and the password is kept for
 * PhoneRegisterResultCallback.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class PhoneRegisterCallback implements HttpCallBack {
    final RegisterPage owner;
    final String pwd;

    PhoneRegisterCallback(RegisterPage registerPage, String pwd) {
        this.owner = registerPage;
        this.pwd = pwd;
    }

    public void onFail(int code, String message) {
        this.owner.showToast(message);
    }

    public void onSuccess(String response) {
        this.owner.container.getLoginResultHandler().handleResponse(response, new PhoneRegisterResultCallback(this));
    }
}
