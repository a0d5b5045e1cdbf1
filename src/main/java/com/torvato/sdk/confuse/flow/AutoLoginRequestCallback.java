/*
 * Receives the token-login HTTP reply. Any failure reopens the login dialog for the original
 * callback, and a reply goes to loginResultHandler.handleResponse, whose outcome goes to
 * AutoLoginResultCallback.
 */
package com.torvato.sdk.confuse.flow;

import com.torvato.sdk.framework.http.HttpCallBack;

class AutoLoginRequestCallback implements HttpCallBack {
    final AutoLoginCallback listener;

    AutoLoginRequestCallback(AutoLoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(int errorCode, String content) {
        listener.manager.showLoginDialog(SdkManager.appContext, listener.callback);
    }

    @Override
    public void onSuccess(String content) {
        listener.manager.loginResultHandler.handleResponse(content, new AutoLoginResultCallback(AutoLoginRequestCallback.this));
    }
}
