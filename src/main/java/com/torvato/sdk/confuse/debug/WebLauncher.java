/*
 * Opens SDK web pages in one of two ways: as a dialog through SdkWebManager, or as a
 * SdkWebActivity started from any context. The activity path runs from openWebUrl to openUrl,
 * which sends a non-empty address through WebParamsUtil.buildWebUrl and then to startWebActivity,
 * which puts the result in the "url" extra.
 */
package com.torvato.sdk.confuse.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.utils.WebParamsUtil;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.s.core.activity.SdkWebActivity;

/**
 * 网页加载
 */

public class WebLauncher {

    /**
     * 以对话框方式显示网页
     *
     * @param context            上下文
     * @param url                链接地址
     * @param callback           结果回调
     */
    public static void showWebDialog(Context context, String url, boolean canGoBack, boolean cacheWebIntegrated,
                                     final ResultCallback callback) {
        SdkWebManager.showSdkWebDialog(context, url, canGoBack, cacheWebIntegrated, callback);
    }

    /**
     * 打开网页
     * @param context 上下文
     * @param url 网址
     */
    public static void openWebUrl(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * 打开网页
     */
    public static void openUrl(Context context, String url) {
        // A null or empty address ends here, so no URL is built and nothing is started.
        if (!TextUtils.isEmpty(url)) {
            String newUrl = resolveUrl(context, url);
            startWebActivity(context,newUrl);
        }
    }

    /**
     * 启动网页Activity
     * @param context 上下文
     * @param newUrl 网址
     */
    public static void startWebActivity(Context context, String newUrl) {
        // This check is repeated because the method is public and may be called directly, or with
        // an empty address returned by resolveUrl.
        if (!TextUtils.isEmpty(newUrl)) {
            Intent intent = new Intent(context, SdkWebActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity,
            // such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", newUrl);
            context.startActivity(intent);
        }
    }

    /**
     * 处理网页地址
     */
    public static String resolveUrl(Context context, String url) {
        return WebParamsUtil.buildWebUrl(context, url);
    }
}
