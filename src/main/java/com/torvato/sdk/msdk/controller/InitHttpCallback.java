package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * 初始化HTTP回调
 */
class InitHttpCallback implements HttpCallBack {
    final MsdkManager controller;
    final boolean flag;

    InitHttpCallback(MsdkManager manager, boolean b) {
        controller = manager;
        flag = b;
    }


    @Override
    public void onSuccess(String result) {
        controller.httpHelper.handleResult(result, new InitRequestCallback(this));
    }

    /**
     * 初始化联网失败回调
     */
    @Override
    public void onFail(int i, String error) {
        controller.showToast(error);
        controller.retryInit(error);
    }
}
