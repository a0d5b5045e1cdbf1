/*
 * Second step in fetching a suggested user name. A failure falls back to a random name, and a
 * success has the login result handler extract the name and report it to NameResultCallback.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

class NameQueryCallback implements HttpCallBack {
    final NameRequestCallback requestCallback;

    NameQueryCallback(NameRequestCallback nameRequestCallback) {
        this.requestCallback = nameRequestCallback;
    }

    public void onFail(int code, String message) {
        this.requestCallback.owner.postRandomName();
    }

    public void onSuccess(String response) {
        this.requestCallback.owner.container.getLoginResultHandler().handleUserNameResult(response, new NameResultCallback(this));
    }
}
