/*
 * First step in fetching a suggested user name. The login result handler checks the raw reply and
 * then calls NameQueryCallback, while a failed request falls back to a random name.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class NameRequestCallback implements HttpCallBack {
    final RegisterPage owner;

    NameRequestCallback(RegisterPage registerPage) {
        this.owner = registerPage;
    }

    public void onFail(int code, String message) {
        this.owner.postRandomName();
    }

    public void onSuccess(String response) {
        this.owner.container.getLoginResultHandler().handleResponse(response, new NameQueryCallback(this));
    }
}
