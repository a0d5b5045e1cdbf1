/*
 * Sends GET or POST requests through the shared OpenHttpUtils instance and reports the outcome to
 * an HttpCallBack. request checks the params and URL, may show the single LoadingDialog that this
 * client keeps, logs the request, then hands off to GetCallBack or PostCallBack. Those callbacks
 * close the dialog and forward the result. Logging stays off until setDebug(true) and is set
 * separately for each client.
 */
package com.torvato.sdk.framework.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvato.open.main.OpenHttpUtils;
import com.torvato.sdk.framework.view.loading.LoadingDialog;

import java.util.HashMap;

/**
 * Http请求
 */

public class HttpClient {

    /**
     * 保存Context上下文
     */
    private Context context;

    /** 初始化上下文
     * @param ctx 上下文
     */
    public HttpClient(Context ctx) {
        context = ctx;
    }

    /**
     * 网络请求加载进度条
     */
    LoadingDialog loadingDialog;

    /**
     * 请求参数不能为空
     */
    public final String emptyParamMessage =  "请求参数不能为空";
    /**
     * 请求地址不能为空
     */
    public final String emptyUrlMessage =  "请求地址不能为空";
    /**
     * 调用GET方式
     */
    public final String methodGet =  "GET";
    /**
     * 调用POST方式
     */
    public final String methodPost =  "POST";
    /**
     * 调试日志开关
     */
    private boolean debugEnabled = false;

    /**
     * Log日志输出
     * @param content 日志内容
     */
    final void logInfo(String content) {
        if (debugEnabled) {
            Log.i(TAG, content);
        }
    }

    /**
     * Log.w日志输出
     * @param content  日志内容
     */
    final void logWarn(String content) {
        if (debugEnabled) {
            Log.w(TAG, content);
        }
    }

    /** Get 请求方式
     * @param params 请求参数
     * @param callback 请求回调方法
     */
    public void get(final HttpParams params, final HttpCallBack callback) {
        request(methodGet, params, callback);
    }

    /** Post 请求方式
     * @param params 请求参数
     * @param callback 请求回调方法
     */
    public void post(final HttpParams params, final HttpCallBack callback) {
        request(methodPost, params, callback);
    }

    /** 网络请求
     *
     * @param method 请求方式
     * @param params 请求参数
     * @param callback 请求回调方法
     */
    public void request(String method, final HttpParams params, final HttpCallBack callback) {

        // A null params object fails at once with code 0 and no request is sent; callback is
        // called without a null check, so it must not be null.
        if (params == null) {
            callback.onFail(0, emptyParamMessage);
            return;
        }

        String url = params.getUrl();
        HashMap<String, String> requestParams = params.getParams();

        boolean showLoading  = params.isShowLoading();
        String loadingMsg  = params.getLoadingMsg();
        // An empty or null URL is reported with code 404 before any dialog is shown, so no dialog
        // is left open.
        if (TextUtils.isEmpty(url)) {
            callback.onFail(404, emptyUrlMessage);
            logWarn(emptyUrlMessage);
            return;
        }
        
        if (showLoading) {//显示加载提示
            if(loadingDialog == null){
                loadingDialog = new LoadingDialog(context);
                // Because the dialog is not cancelable, the back key cannot close it; only a
                // GetCallBack or PostCallBack result dismisses it.
                loadingDialog.setCancelable(false);
            }
            // If the dialog is already showing for an earlier request, it is left as it is and
            // this request's loadingMsg is not applied.
            if (loadingDialog != null && !loadingDialog.isShowing())  {
                loadingDialog.show();
                if(!TextUtils.isEmpty(loadingMsg)){
                    loadingDialog.setMessage(loadingMsg);
                }
            }
        }
        logInfo(">>>>>>>>>>["+method+"]{Request}: > \n"+url+'\n'+requestParams);


        // Any method other than exactly "POST" is sent as a GET; for example, lowercase "post"
        // goes out as a GET.
        if(methodPost.equals(method)) {
            OpenHttpUtils.getInstance().post(url, requestParams, new PostCallBack(this, method, url, callback));
        } else {
            OpenHttpUtils.getInstance().get(url, requestParams, new GetCallBack(this, method, url, callback));
        }
    }


    /** 设置调试日志开关
     *
     * @param enable true 开启日志
     *               false 关闭日志
     */
    public void setDebug(boolean enable){
        // This affects only this client's logInfo and logWarn; LogHelper.setDebug controls a
        // separate switch.
        this.debugEnabled = enable;
    }

    /**
     * 调试日志
     */
    private static String TAG = "torvato_http";
}
