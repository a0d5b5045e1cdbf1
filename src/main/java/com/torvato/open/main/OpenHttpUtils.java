/*
 * Lazily created singleton over the OkGo HTTP client. init must run once with the Application to
 * set timeouts, retries, cache mode and the cookie store; reset can later change debug logging,
 * connect timeout and retries. get and post turn a string map into request parameters and reduce
 * the client's callbacks to OpenCallBack's onSuccess and onFail. Every request is tagged with this
 * singleton.
 */
package com.torvato.open.main;

import android.app.Application;
import android.util.Log;

import com.torvato.open.http.OpenHttpParams;
import com.torvato.open.http.okgo.OkGo;
import com.torvato.open.http.okgo.cache.CacheMode;
import com.torvato.open.http.okgo.callback.StringCallback;
import com.torvato.open.http.okgo.cookie.store.PersistentCookieStore;
import com.torvato.open.http.okgo.model.HttpParams;
import com.torvato.open.http.okhttp3.Call;
import com.torvato.open.http.okhttp3.Response;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;

public class OpenHttpUtils {
    private static OpenHttpUtils instance;

    public final String STRING_ERROR_DEFAULT = "Request Fail:Not HttpException!";
    public final String STRING_ERROR_HTTP = "Http Error!";
    /**
     * Reported as the code when an error comes without an HTTP response.
     */
    public final int CODE_ERROR_DEFAULT = 0;

    private OpenHttpUtils() {
        printLog("初始化");

    }


    public static OpenHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OpenHttpUtils.class) {
                if (instance == null) {
                    instance = new OpenHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Changes only debug logging, connect timeout and retry count; the read and write timeouts,
     * cache and cookies set by init stay as they were. A null argument only logs a warning.
     */
    public void reset(OpenHttpParams openHttpParams) {
        if (openHttpParams != null) {
            OkGo.getInstance()
                    .debug("OpenHttpUtils", Level.INFO, openHttpParams.isDebug())
                    .setConnectTimeout(openHttpParams.getTimeOut())
                    .setRetryCount(openHttpParams.getRetry());
        } else {
            Log.w("OpenHttpUtils", "OpenHttp 重设属性失败");
        }
    }

    /**
     * Sets 60-second connect, read and write timeouts, no caching, three retries and persistent
     * cookies. Any exception during setup is printed and swallowed, so the client may be left
     * partly configured.
     */
    public void init(Application app) {
        OkGo.init(app);
        try {
            OkGo.getInstance()

                    .debug("OpenHttpUtils", Level.INFO, false)
                    .setConnectTimeout(60000L)
                    .setReadTimeOut(60000L)
                    .setWriteTimeOut(60000L)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setRetryCount(3)
                    .setCookieStore(new PersistentCookieStore());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null or empty map sends the request without parameters. Otherwise each entry becomes one
     * parameter.
     */
    public void get(String url, Map<String, String> paramMap, final OpenCallBack callback) {
        printLog("调用get方法");

        HttpParams params = new HttpParams();
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // Tags the request with the singleton, so all requests from this class share one tag.
        OkGo.<String>get(url)//
                .tag(this)//
                .params(params)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // With a response, the HTTP status is passed through and its message is
                        // appended with no space: a 404 with "Not Found" gives "Http Error!Not
                        // Found". Without one, code 0 and the default message are used.
                        super.onError(call, response, e);
                        if (response != null) {
                            callback.onFail(response.code(), STRING_ERROR_HTTP + response.message());
                        } else {
                            callback.onFail(CODE_ERROR_DEFAULT, STRING_ERROR_DEFAULT);
                        }
                    }
                });

    }

    /**
     * Builds parameters like get, but sends them as a POST and logs upload progress.
     */
    public void post(String url, Map<String, String> paramMap, final OpenCallBack
            callback) {
        printLog("调用post方法");
        HttpParams params = new HttpParams();
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        OkGo.<String>post(url)//
                .tag(this)//
                .params(params)//
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        printLog("upload:" + progress);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Maps errors the same way as get: the HTTP code and message when a
                        // response exists, otherwise code 0 and the default text.
                        super.onError(call, response, e);
                        if (response != null) {
                            callback.onFail(response.code(), STRING_ERROR_HTTP + response.message());
                        } else {
                            callback.onFail(CODE_ERROR_DEFAULT, STRING_ERROR_DEFAULT);
                        }
                    }
                });

    }

    public void printLog(String str) {
        System.out.println("openHttp-->" + str);
    }

    public interface OpenCallBack {
        /**
         * 请求成功
         *
         * @param msg
         *          响应内容
         */
        void onSuccess(String msg);


        /**
         * 请求失败
         *
         * @param code
         *          状态码
         * @param msg
         *          错误信息
         */
        void onFail(int code, String msg);
    }

    /**
     * A separate interface from OpenDownloadUtils.OpenDownLoadCallBack, with different method
     * names and arguments (onstart, a boolean progress flag, onFinished); the two cannot be used
     * in place of each other.
     */
    public interface OpenDownLoadCallBack {
        /**
         * 开始状态
         */
        void onstart();

        /**
         * 下载中
         *
         * @param lenght
         *          已下载
         * @param fileLength
         *          下载总计
         */
        void onLoading(long lenght, long fileLength, boolean isUploadProgress);

        /**
         * 下载成功
         *
         * @param path
         *          下载的文件
         */
        void onSuccess(File path);

        /**
         * 下载失败
         *
         * @param str
         *          错误信息
         */
        void onFail(String str);

        /**
         * Called at the end, separately from onSuccess and onFail.
         */
        void onFinished();
    }
}
