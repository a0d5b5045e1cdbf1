/*
 * Hosts a WebViewBase in a full-size dialog and tracks each page load. show adds the "bhWebUtils"
 * script bridge, hides the view and hands loading to reloadHandler; WebErrorListener then follows
 * each page: onPageStarted arms an 8 s timeout task and shows a LoadingDialog, onPageFinished
 * disarms it, hides the loader and reveals the view, and onReceivedError retries timeouts up to
 * maxRetries using a per-URL count kept by WebViewUtil before passing the failure to errorHandler.
 * Script calls and close requests reach the dialog through the three handlers.
 */
package com.torvato.sdk.framework.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.utils.WindowUtil;
import com.torvato.sdk.framework.view.loading.LoadingDialog;
import com.torvato.sdk.framework.web.plugs.SdkWebChromeClient;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.framework.web.plugs.SdkWebViewClient;
import com.torvato.sdk.framework.web.webview.TaskScheduler;
import com.torvato.sdk.framework.web.webview.WebViewBase;
import com.torvato.sdk.framework.web.webview.WebViewUtil;

/**
 * SDK内加载Web页面显示Dialog
 */
public class SdkWebDialog extends Dialog {
    /**
     * Milliseconds after a page starts before the timeout task runs; onPageFinished also passes it
     * to WebViewUtil.isWithinTimeout.
     */
    private long timeoutMillis = 8000L;
    /**
     * Compared with the stored per-URL count: a count of 1 allows two more timeout retries (1 to
     * 2, 2 to 3), and at 3 the error goes to errorHandler.
     */
    private final int maxRetries = 3; // 加载失败重试次数
     boolean persistent = false;
     private boolean closeOnBack = false;
     private boolean fullScreen = false;
     private boolean touchable = true;
     private boolean showProgress = false;
     boolean transparent = false;
     String url;
     WebViewBase webView;
    private SdkWebChromeClient chromeClient;
    SdkWebCallback callback = new WebLoadProgressCallback(this);
    private SdkWebJsInterface jsInterface;
    /**
     * The single pending timeout task; onPageStarted and each finish or error cancel it first, so
     * at most one is scheduled at a time.
     */
    private Runnable timeoutTask;
    private LoadingDialog loadingDialog;
   Context context;


    public SdkWebDialog(Context context) {
        super(context);
         this.context=context;
    }

    @Override
    public void dismiss() {
        // Destroys the WebView once the window is gone; exceptions from that are printed and
        // swallowed so dismiss still completes.
        super.dismiss();
        try {
            WebViewUtil.destroyWebView(webView);
        }catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs on the first show, so fullScreen and touchable must be set before show to
        // have any effect.
        getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", context));
        WindowUtil.applyWindowStyle(getWindow());
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!touchable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundDrawable(null);
        webView = new WebViewBase(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(webView);
        setContentView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setEnableHardwareAccelerated(false);
        // Keeps the keyboard hidden on open and resizes the window when it does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chromeClient = new SdkWebChromeClient(context, callback);
        webView.setDownloadListener(new DownloadAdapter());
        webView.setWebViewClient(new WebErrorListener(context));
        webView.setWebChromeClient(chromeClient);
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends a marker to the WebView's own user agent instead of replacing it.
        webView.getSettings().setUserAgentString(userAgent + " Android BHWebView");
        webView.getSettings().setDomStorageEnabled(true);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the dialog only on the first page with
        // closeOnBack set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (closeOnBack) {
                dismiss();
            }
        }
        // Back is always reported as handled, so the Dialog's default cancel on back never runs;
        // other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public void show() {
        // super.show runs onCreate on the first show, which creates webView; the bridge can only
        // be added after that.
        super.show();
        if (jsInterface == null) {
            webView.addJavascriptInterface(new WebJsInterface(context), "bhWebUtils");
        } else {
            jsInterface.setWebview(webView);
            webView.addJavascriptInterface(jsInterface, "bhWebUtils");
        }
        // The load starts 100 ms later through reloadHandler, and the view stays invisible until
        // onPageFinished shows it.
        reloadHandler.sendEmptyMessageDelayed(0, 100L);
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Default bridge used when no jsInterface is set; its constructor casts the context to
     * Activity, so the dialog must be built with an Activity.
     */
    public  class WebJsInterface extends SdkWebJsInterface {


        public WebJsInterface(Context context) {
            super((Activity) context, webView);
        }


        /**
         * Script bridge methods run off the main thread, so closing and reloading are posted to
         * handlers instead of touching the dialog directly.
         */
        @JavascriptInterface
        public  void enClose() {
            super.enClose();
            LogUtil.logInfo("wap 调用enClose");
            SdkWebDialog.this.close();
        }

        @JavascriptInterface
        public  void enRefresh() {
            super.enRefresh();
            LogUtil.logInfo("wap 调用enRefresh");
            SdkWebDialog.this.reload();
        }
    }

    private void dismissLoading() {
        // Only a showing loader is dismissed; LoadingDialog may still defer it until its minimum
        // display time has passed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();

        }
    }


    private void cancelTimeout() {
        if (timeoutTask != null) {
            TaskScheduler.cancel(timeoutTask);
            timeoutTask = null;
        }
    }


    /**
     * Called from SdkWebActivity.onDestroy and from closeDialog; closes the loader and clears
     * WebViewUtil's stored preferences but leaves the dialog itself open.
     */
    public void release() {
        LogUtil.logInfo("myWeb被销毁，先关闭加载进度框");
        dismissLoading();
        WebViewUtil.clearPreferences(context);
    }

    public void reload() {
        reloadHandler.sendEmptyMessageDelayed(0, 200L);
    }

    @SuppressLint("HandlerLeak")
    Handler reloadHandler = new DialogWebHandler(this);

    @SuppressLint("HandlerLeak")
    Handler closeHandler = new CloseHandler(this);

    @SuppressLint("HandlerLeak")
    Handler errorHandler = new ErrorHandler(this);


    public class WebErrorListener extends SdkWebViewClient {

        public WebErrorListener(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            LogUtil.logWarn("myWeb onPageFinished");
            super.onPageFinished(webView, url);
            cancelTimeout();
            // A finish within timeoutMillis stores a count of 1 for this URL, resetting the retry
            // budget; a late finish leaves the count as it was.
            if (WebViewUtil.isWithinTimeout(SdkWebDialog.this.context, url, timeoutMillis)) {
                LogUtil.logInfo("当前页面:超时前加载完成");
                WebViewUtil.saveCount(SdkWebDialog.this.context, url, 1);
            } else {
                LogUtil.logInfo("当前页面:超时后加载完成");

            }
            dismissLoading();
            SdkWebDialog.this.webView.setVisibility(View.VISIBLE);
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        public void onPageStarted(final WebView webView, final String url, Bitmap favicon) {
            LogUtil.logWarn("myWeb onPageStarted");
            super.onPageStarted(webView, url, favicon);
            // Keeps url pointing at the page actually loading, including links followed inside the
            // view.
            SdkWebDialog.this.url = url;
            // Cancelling first keeps only one timeout armed when pages start back to back.
            cancelTimeout();
            timeoutTask = new WebTimeoutRunnable(this,webView,url);
            TaskScheduler.schedule(timeoutTask, timeoutMillis);
            WebViewUtil.saveTime(SdkWebDialog.this.context, url, System.currentTimeMillis());
            showLoading(SdkWebDialog.this.context);
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            LogUtil.logWarn("myWeb onReceivedError");
            cancelTimeout();
            // Only ERROR_TIMEOUT is retried; e.g. a stored count of 2 is below 3, so 3 is saved
            // and message 1 reloads after 500 ms, while the next timeout, seeing 3, goes to
            // errorHandler.
            if (ERROR_TIMEOUT == errorCode) {
                int count = WebViewUtil.getCount(SdkWebDialog.this.context, failingUrl);
                if (count < maxRetries) {
                    int nextCount = count + 1;
                    LogUtil.logWarn("超时处理，准备加载第"+nextCount+"次");
                    WebViewUtil.saveCount(SdkWebDialog.this.context, failingUrl, nextCount);
                    reloadHandler.sendEmptyMessageDelayed(1, 500L);
                    return;
                }
                errorHandler.sendEmptyMessageDelayed(1, 200L);
                return;
            }
            errorHandler.sendEmptyMessageDelayed(1, 200L);
        }

        @TargetApi(8)
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            LogUtil.logWarn("myWeb onReceivedSslError");
            // Cancelling aborts the load on any certificate error instead of proceeding.
            sslErrorHandler.cancel();
        }
    }

    private class DownloadAdapter implements DownloadListener {
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            CommonUtil.toUri(context, url);
        }
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public WebView getWebView() {
        return webView;
    }

    private void showLoading(Context context) {
        if (context == null)
            return;
        // One loader is created per dialog and reused; a tap outside does not hide it while the
        // page loads.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (loadingDialog != null&& !loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCloseOnBack(boolean closeOnBack) {
        this.closeOnBack = closeOnBack;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setJsInterface(SdkWebJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    void updateLoadingTitle(String title) {
        if (showProgress && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(title);
        }
    }

    public void close() {
        // Posts message 0 to closeHandler instead of closing directly, so callers on the script
        // thread such as enClose work.
        closeHandler.sendEmptyMessage(0);
    }

    public void closeDialog() {
        // Releases first so the loader is closed, then dismisses, which also destroys the WebView;
        // a hidden dialog is only released.
        release();
        if (isShowing()) {
            dismiss();
        }
    }
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
            // chromeClient is null until onCreate has run, so results arriving before the first
            // show are dropped.
            if (chromeClient != null) {
                chromeClient.onActivityResult(requestCode, resultCode, data);
            }
    }

    }
