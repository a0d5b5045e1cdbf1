package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class AccountLoginCallback implements HttpCallBack {
    final RegisterPage owner;
    final String password;

    AccountLoginCallback(RegisterPage registerPage, String password) {
        this.owner = registerPage;
        this.password = password;
    }

    public void onFail(int code, String message) {
        this.owner.showToast(message);
    }

    public void onSuccess(String response) {
        this.owner.container.getLoginApi().handleResponse(response, new AccountLoginResultCallback(this));
    }
}
