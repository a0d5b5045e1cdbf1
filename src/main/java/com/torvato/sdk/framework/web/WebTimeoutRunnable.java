/*
 * Reports a page-load timeout by giving the dialog's error listener the same call a WebViewClient
 * error would get, with ERROR_TIMEOUT and the captured URL.
 */
package com.torvato.sdk.framework.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvato.sdk.framework.utils.LogUtil;

class WebTimeoutRunnable implements Runnable {
	final SdkWebDialog.WebErrorListener errorListener;
	final WebView webView;
	final String url;

	WebTimeoutRunnable(SdkWebDialog.WebErrorListener errorListener, WebView webView, String url) {
		this.errorListener = errorListener;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void run() {
		LogUtil.logWarn( "myWeb timeout..");
		// The WebView and URL are fixed at construction, so the report names the page known when
		// this Runnable was created.
		errorListener.onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "网络超时，请稍后再试.", url);
	}
}
