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
    private long timeoutMillis = 8000L;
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
    private Runnable timeoutTask;
    private LoadingDialog loadingDialog;
   Context context;


    public SdkWebDialog(Context context2) {
        super(context2);
         context=context2;
    }

    @Override
    public void dismiss() {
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
        getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", context));
        WindowUtil.applyWindowStyle(getWindow());
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!touchable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        linearLayout.setBackgroundDrawable(null);
        webView = new WebViewBase(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        linearLayout.addView(webView);
        setContentView(linearLayout, new ViewGroup.LayoutParams(-1, -1));
        webView.setEnableHardwareAccelerated(false);
        getWindow().setSoftInputMode(19);
        chromeClient = new SdkWebChromeClient(context, callback);
        webView.setDownloadListener(new DownloadAdapter());
        webView.setWebViewClient(new WebErrorListener(context));
        webView.setWebChromeClient(chromeClient);
        String userAgentString2 = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgentString2 + " Android BHWebView");
        webView.getSettings().setDomStorageEnabled(true);
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (closeOnBack) {
                dismiss();
            }
        }
        return i == KeyEvent.KEYCODE_BACK || super.onKeyDown(i, keyEvent);
    }

    public void show() {
        super.show();
        if (jsInterface == null) {
            webView.addJavascriptInterface(new WebJsInterface(context), "bhWebUtils");
        } else {
            jsInterface.setWebview(webView);
            webView.addJavascriptInterface(jsInterface, "bhWebUtils");
        }
        reloadHandler.sendEmptyMessageDelayed(0, 100L);
        webView.setVisibility(4);
    }

    public  class WebJsInterface extends SdkWebJsInterface {


        public WebJsInterface(Context context) {
            super((Activity) context, webView);
        }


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
        public void onPageFinished(WebView webView, String str2) {
            LogUtil.logWarn("myWeb onPageFinished");
            super.onPageFinished(webView, str2);
            cancelTimeout();
            if (WebViewUtil.isWithinTimeout(SdkWebDialog.this.context, str2, timeoutMillis)) {
                LogUtil.logInfo("当前页面:超时前加载完成");
                WebViewUtil.saveCount(SdkWebDialog.this.context, str2, 1);
            } else {
                LogUtil.logInfo("当前页面:超时后加载完成");

            }
            dismissLoading();
            SdkWebDialog.this.webView.setVisibility(0);
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String str2) {
            return super.shouldOverrideUrlLoading(webView, str2);
        }

        public void onPageStarted(final WebView webView, final String str2, Bitmap bitmap) {
            LogUtil.logWarn("myWeb onPageStarted");
            super.onPageStarted(webView, str2, bitmap);
            SdkWebDialog.this.url = str2;
            cancelTimeout();
            timeoutTask = new WebTimeoutRunnable(this,webView,str2);
            TaskScheduler.schedule(timeoutTask, timeoutMillis);
            WebViewUtil.saveTime(SdkWebDialog.this.context, str2, System.currentTimeMillis());
            showLoading(SdkWebDialog.this.context);
        }

        public void onReceivedError(WebView webView, int errorCode, String str2, String str3) {
            LogUtil.logWarn("myWeb onReceivedError");
            cancelTimeout();
            if (-8 == errorCode) {
                int count = WebViewUtil.getCount(SdkWebDialog.this.context, str3);
                if (count < maxRetries) {
                    int i2 = count + 1;
                    LogUtil.logWarn("超时处理，准备加载第"+i2+"次");
                    WebViewUtil.saveCount(SdkWebDialog.this.context, str3, i2);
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
            sslErrorHandler.cancel();
        }
    }

    private class DownloadAdapter implements DownloadListener {
        public void onDownloadStart(String str, String str2, String str3, String str4, long j) {
            CommonUtil.toUri(context, str);
        }
    }

    public void setPersistent(boolean z) {
        persistent = z;
    }

    public WebView getWebView() {
        return webView;
    }

    private void showLoading(Context context) {
        if (context == null)
            return;
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (loadingDialog != null&& !loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void setUrl(String str) {
        url = str;
    }

    public void setCloseOnBack(boolean z) {
        closeOnBack = z;
    }

    public void setFullScreen(boolean z) {
        fullScreen = z;
    }

    public void setTouchable(boolean z) {
        touchable = z;
    }

    public void setShowProgress(boolean z) {
        showProgress = z;
    }

    public void setJsInterface(SdkWebJsInterface jSInterface) {
        jsInterface = jSInterface;
    }

    void updateLoadingTitle(String str) {
        if (showProgress && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(str);
        }
    }

    public void close() {
        closeHandler.sendEmptyMessage(0);
    }

    public void closeDialog() {
        release();
        if (isShowing()) {
            dismiss();
        }
    }
    public void handleActivityResult(int i, int i2, Intent intent) {
            if (chromeClient != null) {
                chromeClient.onActivityResult(i, i2, intent);
            }
    }

    }
