/*
 * Shows a payment web page inside a dialog and turns the page's JavaScript calls into a result for
 * an SdkResultCallback. onCreate builds the layout and connects the web view to chrome and view
 * clients that report through PayWebCallback. It also exposes PayJsInterface to the page under the
 * name bhWebUtils and loads the URL; PayWebCallback shows the dialog once the load finishes. Page
 * calls such as paySuccess or payFail go through postResult to PayHandler, which stops loading,
 * dismisses the dialog and then calls notifySuccess, notifyFail or notifyCancel. Dismissing also
 * destroys the web view and asks OrderQueryManager to query pending orders.
 */
package com.torvato.sdk.framework.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.framework.view.loading.LoadingDialog;
import com.torvato.sdk.framework.web.SdkWebCallback;
import com.torvato.sdk.framework.web.plugs.SdkWebChromeClient;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.framework.web.plugs.SdkWebViewClient;
import com.torvato.sdk.framework.web.webview.WebViewBase;
import com.torvato.sdk.framework.web.webview.WebViewUtil;
import com.torvato.sdk.msdk.controller.OrderQueryManager;

public class PayWebDialog extends Dialog {
    private String url;
    /**
     * The field is static, so each new dialog replaces the callback for every instance, and
     * PayWebCallback reads it directly. When it is null, results appear as toasts instead.
     */
    public static SdkResultCallback callback;
    Context context;
    WebViewBase webView;
    private LoadingDialog loadingDialog;
    private SdkWebChromeClient chromeClient = null;
    private SdkWebViewClient webClient = null;
    private TextView helpView;
    private TextView refreshView;
    private TextView closeView;
    /**
     * Set by paySuccess(int) or payFail(int) and otherwise stays 0. On success it is sent as text
     * under the key payType; for example, 2 becomes "2".
     */
    private int payType = 0;
    private PayInfoBean payInfo;

    public PayWebDialog(Context context, String url, SdkResultCallback call, PayInfoBean payInfo) {
        super(context);
        this.context = context;
        this.url = url;
        callback = call;
        this.payInfo = payInfo;
    }

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * builds the dialog. Results posted from the web view's JavaScript thread are therefore
     * handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new PayHandler(this);

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, whether it comes from PayHandler or from
        // PayWebCallback.loadError.
        WebViewUtil.destroyWebView(webView);
        OrderQueryManager.getInstance().queryPendingOrders();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", context));
        setContentView(CommonUtil.getResourcesID("torvato_dialog_pay", "layout", context));
        webView = (WebViewBase) findViewById(CommonUtil.getResourcesID("content", "id", context));
        helpView = (TextView) findViewById(CommonUtil.getResourcesID("payweb_help", "id", context));
        refreshView = (TextView) findViewById(CommonUtil.getResourcesID("payweb_refresh", "id", context));
        closeView = (TextView) findViewById(CommonUtil.getResourcesID("payweb_close", "id", context));
        helpView.setOnClickListener(new HelpClickListener());
        refreshView.setOnClickListener(new RefreshClickListener());
        closeView.setOnClickListener(new CloseClickListener());
        // webCallback is set by its field initializer, so it is already available here even though
        // it is declared further down.
        chromeClient = new SdkWebChromeClient(context, webCallback);
        webClient = new SdkWebViewClient(context, webCallback);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        webView.addJavascriptInterface(new PayJsInterface(context), "bhWebUtils");
        webView.getSettings().setDomStorageEnabled(true);
        String ua = webView.getSettings().getUserAgentString();
        // Adds a marker to the user agent so the page can tell it is running inside this dialog.
        webView.getSettings().setUserAgentString(ua + " " + "Android BHWebView");
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The page starts loading here, but the loader only appears when PayWebCallback.loadStart
        // calls showLoading.
        webView.loadUrl(url);
        // A color value of 0 is fully transparent.
        webView.setBackgroundColor(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back-key event opens the confirm dialog; repeats from a held key
                // fall through to the default handling.
                if (event.getRepeatCount() == 0) {
                    showExitConfirm();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);


    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Each override calls the base method first and then posts a code. Success posts 1, failure
     * posts 0, payClose and enClose post 2, and payDismiss forwards its code as it is.
     */
    public class PayJsInterface extends SdkWebJsInterface {

        public PayJsInterface(Context context) {
            // The dialog must be built with an Activity context; otherwise this cast throws
            // ClassCastException when onCreate creates the interface.
            super((Activity) context, webView);
        }

        @Override
        @JavascriptInterface
        public void payClose() {
            super.payClose();
            postResult(2);
        }

        @Override
        @JavascriptInterface
        public void paySuccess() {
            super.paySuccess();
            postResult(1);
        }

        @Override
        @JavascriptInterface
        public void payFail() {
            super.payFail();
            postResult(0);
        }

        @JavascriptInterface
        public void payFail(int type) {
            System.out.println("支付页面充值[失败]调用:" + type);

            payType = type;

            postResult(0);
        }

        @JavascriptInterface
        public void paySuccess(int type) {
            System.out.println("支付页面充值【成功】调用:" + type);

            // Stored before posting so that notifySuccess, which runs later on the handler's
            // thread, can report it.
            payType = type;

            postResult(1);
        }

        @Override
        public void payDismiss(int code) {
            super.payDismiss(code);
            // Going by PayHandler, codes outside 0 to 3 only close the dialog.
            postResult(code);
        }

        @Override
        @JavascriptInterface
        public void enClose() {
            super.enClose();
            postResult(2);
        }
    }

    private SdkWebCallback webCallback = new PayWebCallback(this);
    private boolean helpExpanded = false;

    final void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Toggles the refresh and close buttons together, so both are always shown or hidden
            // at the same time.
            if (helpExpanded) {
                helpExpanded = false;
                refreshView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
            } else {
                helpExpanded = true;
                refreshView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
            }
        }
    }

    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (webView != null) {
                webView.stopLoading();
                // Reloads the URL the dialog was given, not whatever page is shown at the moment.
                webView.loadUrl(url);
            }
        }
    }

    class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showExitConfirm();
        }
    }

    private void showExitConfirm() {
        String s = CommonUtil.getStringByName("torvato_tips_exit_pay", context);
        AlertDialogBuilder d = new AlertDialogBuilder(context);
        d.setMessage(s).setNegativeButton("取消", new ExitCancelListener(this, d)).setPositiveButton("确定", new ExitConfirmListener(this, d));
        // The confirm dialog cannot be cancelled, so the user has to press one of its two buttons.
        d.setCancelable(false);
        d.show();
    }

    final void showLoading() {
        // Creates the loader on demand in case a load starts before onCreate has made it.
        if (loadingDialog == null) {

            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    final void showToast(String s) {
        ToastUtil.showToast(context, s);
    }

    // 0 = fail, 1 = success, 2 = cancel, 3 = redirect
    public void postResult(int result) {
        // Only queues the code for PayHandler; the code is not checked here.
        handler.sendEmptyMessage(result);
    }

    final void notifySuccess() {
        if (callback != null) {
            // payInfo must be non-null whenever a callback is set, or this throws a
            // NullPointerException.
            Bundle bd = new Bundle();
            bd.putString("money", payInfo.getMoney());
            bd.putString("order_no_m", payInfo.getOrderNoM());
            bd.putString("order_name", payInfo.getOrderName());
            bd.putString("role_id", payInfo.getRoleId());
            bd.putString("role_name", payInfo.getRoleName());
            bd.putString("role_level", payInfo.getRoleLevel());
            bd.putString("server_id", payInfo.getServerId());
            bd.putString("server_name", payInfo.getServerName());
            bd.putString("payType", payType + "");
            bd.putString("state", "success");
            callback.onSuccess(bd);
        } else {
            showToast(CommonUtil.getStringByName("torvato_pay_state_success", context));
        }
    }

    final void notifyFail(String s) {
        if (callback != null) {
            // Failure and cancel pass only the message text, unlike success, which builds a full
            // bundle.
            callback.onFail(s);
        } else {
            showToast(s);
        }
    }

    final void updateLoadingText(String s) {
        // Progress that arrives while the loader is hidden is dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(s);
        }
    }

    final void logEvent(String msg) {
        // Shared by PayHandler for code 3, which otherwise leaves no record beyond closing the
        // dialog.
        LogUtil.logWarn("PayWeb--->" + msg);
    }

    void notifyCancel(String s) {
        if (callback != null) {
            callback.onCancel(s);
        } else {
            showToast(s);
        }
    }
}
