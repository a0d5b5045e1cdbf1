/*
 * Passes the outcome of a GET sent by HttpClient.request on to the caller's HttpCallBack. On both
 * paths it first dismisses the client's loading dialog if that is showing, then logs through the
 * client's debug switch. Failure messages get a prefix before being passed on, while success
 * results are passed on unchanged.
 */
package com.torvato.sdk.framework.http;

import com.torvato.open.main.OpenHttpUtils;

/**
 * 网络请求回调
 */

class GetCallBack implements OpenHttpUtils.OpenCallBack {

    /** 网络请求回调
     * @param client 网络请求对象
     * @param method 请求方式
     * @param url 请求地址
     * @param callback 请求回调方法
     */
    GetCallBack(HttpClient client, String method, String url, HttpCallBack callback){
        this.client = client;
        this.method = method;
        this.url = url;
        this.callback = callback;
    }

    final HttpClient client;
    final String method;
    final String url;
    final HttpCallBack callback;

    @Override
    public void onFail(int errorCode, String errorMsg) {

        // The dialog belongs to the HttpClient and is shared by all of its requests, so whichever
        // request finishes first closes it.
        if (client.loadingDialog != null && client.loadingDialog.isShowing())  {
            client.loadingDialog.dismiss();
        }
        client.logWarn("<<<<<<<<<<["+method+"]{Fail}: > \n"+url+'\n'+errorMsg);
        // The error code from OpenHttpUtils is passed on unchanged; only the message gets the
        // prefix meaning "network request failed".
        callback.onFail(errorCode, "网络请求失败:"+errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        if (client.loadingDialog != null && client.loadingDialog.isShowing())  {
            client.loadingDialog.dismiss();
        }
        client.logInfo("<<<<<<<<<<["+method+"]{Success}: > \n"+url+'\n'+result);
        callback.onSuccess(result);

    }
}
