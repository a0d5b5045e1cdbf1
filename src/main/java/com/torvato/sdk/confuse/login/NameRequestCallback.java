package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class NameRequestCallback implements HttpCallBack {
    final RegisterPage owner;

    NameRequestCallback(RegisterPage registerPage) {
        this.owner = registerPage;
    }

    public void onFail(int code, String message) {
        this.owner.postNormalAccountCheck();
    }

    public void onSuccess(String response) {
        this.owner.container.getLoginApi().handleResponse(response, new NameQueryCallback(this));
    }
}
