package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class NameQueryCallback implements HttpCallBack {
    final NameRequestCallback outer;

    NameQueryCallback(NameRequestCallback nameRequestCallback) {
        this.outer = nameRequestCallback;
    }

    public void onFail(int code, String message) {
        this.outer.owner.postNormalAccountCheck();
    }

    public void onSuccess(String response) {
        this.outer.owner.container.getLoginApi().handleUserNameResult(response, new NameResultCallback(this));
    }
}
