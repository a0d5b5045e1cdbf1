/*
 * HTTP callback for the login request. A successful response body goes to the manager's response
 * parser with a LoginDialogCallback, which finishes the login. On failure only the message reaches
 * the caller, and the HTTP code is dropped.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.interfaces.MLoginCallback;

/**
 * 登录结果回调
 */
class LoginCallback implements HttpCallBack {
    final PlatformManager manager;
    final MLoginCallback callback;

    LoginCallback(PlatformManager manager, MLoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        manager.responseParser.handleLogin(result, new LoginDialogCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(msg);
    }
}
