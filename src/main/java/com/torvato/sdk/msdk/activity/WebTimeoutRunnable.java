/*
 * Runnable that sends a page-load timeout down the same path as a WebView error. When run, it logs
 * the timeout and calls the client's onReceivedError with ERROR_TIMEOUT, a network-timeout message
 * and the stored URL.
 */
package com.torvato.sdk.msdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载超时Runnable
 */
class WebTimeoutRunnable implements Runnable {
    final SdkCustomerServiceActivity.CustomerWebViewClient client;
    final WebView webView;
    final String failingUrl;

    WebTimeoutRunnable(SdkCustomerServiceActivity.CustomerWebViewClient client, WebView webView,
                       String failingUrl) {
        this.client = client;
        this.webView = webView;
        this.failingUrl = failingUrl;
    }

    @Override
    public void run() {
        client.activity.logMessage("myWeb timeout..");
        client.onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "网络超时，请稍后再试.", failingUrl);
    }
}
