/*
 * When the WebViewBase gains focus outside touch mode, it requests focus from touch so the view
 * enters touch mode; otherwise nothing happens.
 */
package com.torvato.sdk.framework.web.webview;

import android.view.View;

/**
 * 网页获得焦点时进入触摸模式，使输入框可弹出键盘
 */
class WebViewFocusListener implements View.OnFocusChangeListener {
    final WebViewBase webView;

    WebViewFocusListener(WebViewBase webView) {
        this.webView = webView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !webView.isInTouchMode()) {
            webView.requestFocusFromTouch();
        }
    }
}
