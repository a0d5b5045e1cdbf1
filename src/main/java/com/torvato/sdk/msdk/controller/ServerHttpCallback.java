/*
 * Network callback for the server config request: a successful reply body is passed to the
 * manager's response parser as configuration.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ServerHttpCallback   implements HttpCallBack {
    final MsdkManager controller;

    ServerHttpCallback(MsdkManager manager) {
        controller = manager;
    }

    @Override
    public void onSuccess(String result) {
        controller.responseParser.handleConfig(result);
    }

    @Override
    public void onFail(int code, String error) {

    }
}
