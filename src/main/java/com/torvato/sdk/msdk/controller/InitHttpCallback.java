/*
 * Handles the network reply to the init request. A successful body goes to the manager's response
 * parser along with a follow-up callback. A failure shows the error text and asks the manager to
 * retry init.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * 初始化HTTP回调
 */
class InitHttpCallback implements HttpCallBack {
    final MsdkManager controller;
    final boolean showSplash;

    InitHttpCallback(MsdkManager manager, boolean showSplash) {
        controller = manager;
        this.showSplash = showSplash;
    }


    @Override
    public void onSuccess(String result) {
        controller.responseParser.handleResult(result, new InitRequestCallback(this));
    }

    /**
     * 初始化联网失败回调
     */
    @Override
    public void onFail(int code, String error) {
        controller.showToast(error);
        controller.retryInit(error);
    }
}
