package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ServerHttpCallback   implements HttpCallBack {
    final MsdkManager controller;

    ServerHttpCallback(MsdkManager manager) {
        controller = manager;
    }

    @Override
    public void onSuccess(String result) {
        controller.httpHelper.handleConfig(result);
    }

    @Override
    public void onFail(int code, String error) {

    }
}
