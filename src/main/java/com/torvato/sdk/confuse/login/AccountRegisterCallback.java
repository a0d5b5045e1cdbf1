/*
 * Handles the server reply to an account registration. A failure becomes a toast. A success goes
 * to the login result handler for parsing, and the typed password is kept for
 * AccountRegisterResultCallback to forward.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class AccountRegisterCallback implements HttpCallBack {
    final RegisterPage owner;
    final String password;

    AccountRegisterCallback(RegisterPage registerPage, String password) {
        this.owner = registerPage;
        this.password = password;
    }

    public void onFail(int code, String message) {
        this.owner.showToast(message);
    }

    public void onSuccess(String response) {
        this.owner.container.getLoginResultHandler().handleResponse(response, new AccountRegisterResultCallback(this));
    }
}
