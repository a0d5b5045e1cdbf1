/*
 * Mutable holder for one request, read by HttpClient.request: the URL, the parameter map, and
 * whether to show a loading dialog and with what message. Nothing is checked here. HttpClient
 * rejects a null or empty URL, while the map is passed to OpenHttpUtils as it is.
 */
package com.torvato.sdk.framework.http;

import java.util.HashMap;

/**
 * 请求参数
 */

public class HttpParams {


    /**
     * 请求地址
     */
    private String url;


    /** 是否显示加载进度
     * false:不显示
     * true:显示
     */
    private boolean showLoading;

    /**
     * 请求参数
     */
    private HashMap<String, String> params;
    /**
     * The map is stored by reference, so any change made to it before request runs appears in the
     * request.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public String getLoadingMsg() {
        return loadingMsg;
    }

    /**
     * This message is applied only when request shows a dialog that was not already showing, and
     * an empty value leaves the message unset.
     */
    public void setLoadingMsg(String loadingMsg) {
        this.loadingMsg = loadingMsg;
    }

    /**
     * 加载进度提示语句
     */
    private String loadingMsg;

}
