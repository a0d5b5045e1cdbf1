/*
 * Shows the page named by the url intent extra in a WebViewBase inside a centred, dialog-sized
 * layout with a close button. onCreate builds the view and hands the first load to loadHandler.
 * CustomerWebViewClient then tracks each page: it records the start time, schedules a timeout task
 * and shows a loading dialog, and on finish it cancels the task, may reset the retry count and
 * reveals the web view. Timeout errors are retried through loadHandler; other errors go to
 * errorHandler.
 */
package com.torvato.sdk.msdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.loading.LoadingDialog;
import com.torvato.sdk.framework.web.SdkWebCallback;
import com.torvato.sdk.framework.web.plugs.SdkWebChromeClient;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.framework.web.plugs.SdkWebViewClient;
import com.torvato.sdk.framework.web.webview.TaskScheduler;
import com.torvato.sdk.framework.web.webview.WebViewBase;
import com.torvato.sdk.framework.web.webview.WebViewUtil;
import com.torvato.sdk.msdk.utils.SdkLog;
import com.torvato.sdk.s.core.activity.TorvatoBaseActivity;

public class SdkCustomerServiceActivity
  extends TorvatoBaseActivity
{
  /**
   * Read by LoadingHandler, which makes the web view background transparent after each load call
   * when this is true.
   */
  boolean transparentBackground;
  Handler loadHandler = new LoadingHandler(this);
  private int screenHeight;
  private int screenWidth;
  /**
   * Starts as the intent extra and is replaced by each started page's URL, so refreshes and
   * retries reload the latest page.
   */
  String url;
  WebViewBase webView;
  Context context;
  private RelativeLayout contentLayout;
  private LoadingDialog loadingDialog;
  private SdkWebChromeClient chromeClient;
  private Runnable timeoutRunnable;
  /**
   * Used both as the delay of the timeout task and as the window that WebViewUtil.isWithinTimeout
   * checks.
   */
  private long timeoutMillis = 5000L;
  /**
   * The stored count starts at 1, so a URL that keeps timing out is reloaded at most twice: 1
   * becomes 2, 2 becomes 3, then 3 is not below 3 and errorHandler takes over.
   */
  private final int maxRetryCount = 3;
  Handler closeHandler = new CloseHandler(this);
  Handler errorHandler = new CloseCountdownHandler(this);
  SdkWebCallback webCallback = new WebLoadCallback(this);
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Results are offered to the chrome client before the base class handles them, when the client
    // exists.
    if (this.chromeClient != null) {
      this.chromeClient.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    setFinishOnTouchOutside(false);
    WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    this.screenWidth = displayMetrics.widthPixels;
    this.screenHeight = displayMetrics.heightPixels;
    this.url = getIntent().getStringExtra("url");
    System.out.println("Web页加载url:" + this.url);
    // Without a URL the activity finishes before any layout or web view is created, so webView
    // stays null.
    if (TextUtils.isEmpty(this.url)) {
      finish();
      return;
    }
    setContentView(CommonUtil.getResourcesID("torvato_dialog_customer", "layout", this.context));
    FrameLayout.LayoutParams layoutParams;
    // In landscape, a width of 2000 gives 1300 × 780 (65% of the width, with height 60% of that).
    // In portrait, 1080 × 1920 gives 972 × 1248.
    if (CommonUtil.isScreenLandscape(this.context)) {
      layoutParams = new FrameLayout.LayoutParams((int)(this.screenWidth * 0.65), (int)(this.screenWidth * 0.65 * 0.6));
    } else {
      layoutParams = new FrameLayout.LayoutParams((int)(this.screenWidth * 0.9), (int)(this.screenHeight * 0.65));
    }
    layoutParams.gravity = Gravity.CENTER;
    ((LinearLayout)findViewById(CommonUtil.getResourcesID("torvato_customer_content", "id", this.context))).setLayoutParams(layoutParams);
    findViewById(CommonUtil.getResourcesID("torvato_customer_title", "id", this.context));
    ImageView closeView = (ImageView)findViewById(CommonUtil.getResourcesID("torvato_customer_close", "id", this.context));
    this.contentLayout = ((RelativeLayout)findViewById(CommonUtil.getResourcesID("torvato_customer_rl", "id", this.context)));
    this.webView = new WebViewBase(this.context);
    this.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    this.contentLayout.addView(this.webView);
    closeView.setOnClickListener(new CloseButtonListener(this));
    // This only records the flag; the switch to a software layer happens on the first accelerated
    // onDraw.
    this.webView.setEnableHardwareAccelerated(false);
    getWindow().setSoftInputMode(19);
    this.chromeClient = new SdkWebChromeClient(this.context, this.webCallback);
    this.webView.setDownloadListener(new DownloadStartListener());
    this.webView.setWebViewClient(new CustomerWebViewClient(this.context));
    this.webView.setWebChromeClient(this.chromeClient);
    String userAgent = this.webView.getSettings().getUserAgentString();
    // Pages see the default user agent with " Android BHWebView" appended.
    this.webView.getSettings().setUserAgentString(userAgent + " Android BHWebView");
    this.webView.addJavascriptInterface(new WebJsBridge(this.context), "bhWebUtils");
    // The first load is deferred 100 ms through loadHandler, which checks url and the network
    // first. The view stays invisible until onPageFinished.
    this.loadHandler.sendEmptyMessageDelayed(0, 100L);
    this.webView.setVisibility(View.INVISIBLE);
  }
  
  protected void onDestroy()
  {
    logMessage("myWeb被销毁，先关闭加载进度框");
    try
    {
      // The pending timeout task and handler messages are cleared before the web view is
      // destroyed, so none of them runs against it, and every stored count and time is wiped.
      // After an early finish, webView is null, which destroyWebView ignores.
      dismissLoading();
      clearTimeout();
      this.loadHandler.removeCallbacksAndMessages(null);
      this.closeHandler.removeCallbacksAndMessages(null);
      this.errorHandler.removeCallbacksAndMessages(null);
      WebViewUtil.clearPreferences(this.context);
      WebViewUtil.destroyWebView(this.webView);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onDestroy();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode)
    {
      default: 
        return super.onKeyDown(keyCode, event);
      // Back falls out of the switch to finish, which closes the page instead of navigating web
      // history.
      case KeyEvent.KEYCODE_BACK:
    }
    finish();
    return true;
  }

  final void updateLoadingMessage(String message)
  {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
      this.loadingDialog.setMessage(message);
    }
  }
  
  private void showLoading(Context context)
  {
    if (context == null) {
      return;
    }
    // The dialog is created once and reused; show is skipped while it is already visible.
    if (this.loadingDialog == null)
    {
      this.loadingDialog = new LoadingDialog(context);
      this.loadingDialog.setCanceledOnTouchOutside(false);
    }
    if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) {
      this.loadingDialog.show();
    }
  }
  
  private void clearTimeout()
  {
    if (this.timeoutRunnable != null)
    {
      TaskScheduler.cancel(this.timeoutRunnable);
      // Nulling the field makes a second call a no-op.
      this.timeoutRunnable = null;
    }
  }
  
  private void dismissLoading()
  {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
      this.loadingDialog.dismiss();
    }
  }
  
  void logMessage(String message)
  {
    SdkLog.info("SdkCustomerServiceActivity", message);
  }
  
  class WebJsBridge
    extends SdkWebJsInterface
  {
    public WebJsBridge(Context context)
    {
      super((Activity)context, webView);
    }
    
    @JavascriptInterface
    public void enClose()
    {
      super.enClose();
      logMessage("wap 调用enClose");
      // Posting to closeHandler moves the close from the JavaScript bridge thread onto the
      // handler's looper.
      closeHandler.sendEmptyMessage(0);
    }
    
    @JavascriptInterface
    public void enRefresh()
    {
      logMessage("wap 调用enRefresh");
      // Reloads the current url after 200 ms through the same path as the first load.
      loadHandler.sendEmptyMessageDelayed(0, 200L);
    }
  }
  
  private class DownloadStartListener
    implements DownloadListener
  {
    private DownloadStartListener() {}
    
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String contentType, long contentLength)
    {
      // The web view does not handle downloads itself; the URL is passed to CommonUtil.toUri.
      CommonUtil.toUri(context, url);
    }
  }
  
  public class CustomerWebViewClient extends SdkWebViewClient {
    final SdkCustomerServiceActivity activity = SdkCustomerServiceActivity.this;

    public CustomerWebViewClient(Context context) {
      super(context);
    }
    
    public void onPageFinished(final WebView webView, final String pageUrl)
    {
      logMessage("myWeb onPageFinished");
      super.onPageFinished(webView, pageUrl);
      clearTimeout();
      // For example, a start at 10000 ms and a finish at 13000 ms gives 3000, within 5000, so the
      // count resets to 1. A finish after more than 5000 ms leaves the count as it was.
      if (WebViewUtil.isWithinTimeout(context, pageUrl, timeoutMillis))
      {
        logMessage("当前页面:超时前加载完成");
        WebViewUtil.saveCount(context, pageUrl, 1);
      }
      else
      {
        logMessage("当前页面:超时后加载完成");
      }
      dismissLoading();
      SdkCustomerServiceActivity.this.webView.setVisibility(WebView.VISIBLE);
    }
    
    public void onPageStarted(final WebView webView, final String pageUrl, Bitmap favicon)
    {
      logMessage("myWeb onPageStarted");
      super.onPageStarted(webView, pageUrl, favicon);
      url = pageUrl;
      // Starting a new page replaces any pending timeout task with one for this page.
      clearTimeout();
      timeoutRunnable = new WebTimeoutRunnable(this, webView, pageUrl);
      TaskScheduler.schedule(timeoutRunnable, timeoutMillis);
      // The start time is keyed by pageUrl, the same key that onPageFinished reads.
      WebViewUtil.saveTime(context, pageUrl, System.currentTimeMillis());
      showLoading(context);
    }
    
    public void onReceivedError(final WebView webView, final int errorCode, String description, final String failingUrl)
    {
      logMessage("myWeb onReceivedError");
      clearTimeout();
      // Only ERROR_TIMEOUT is retried. Message 1 to loadHandler reloads url, because
      // LoadingHandler ignores the what value.
      if (WebViewClient.ERROR_TIMEOUT == errorCode)
      {
        int retryCount = WebViewUtil.getCount(context, failingUrl);
        if (retryCount < maxRetryCount)
        {
          retryCount += 1;
          logMessage("超时处理，准备加载第" + retryCount + "次");
          WebViewUtil.saveCount(context, failingUrl, retryCount);
          loadHandler.sendEmptyMessageDelayed(1, 500L);
        }
        else
        {
          errorHandler.sendEmptyMessageDelayed(1, 200L);
        }
      }
      else
      {
        errorHandler.sendEmptyMessageDelayed(1, 200L);
      }
    }
    
    @TargetApi(8)
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
      logMessage("myWeb onReceivedSslError");
      // Every SSL error cancels the load instead of proceeding.
      handler.cancel();
    }
    
    public boolean shouldOverrideUrlLoading(WebView view, String pageUrl)
    {
      return super.shouldOverrideUrlLoading(view, pageUrl);
    }

  }
}
