/*
 * Hosts a web dialog that loads a URL taken from the launching intent and lets the page call back
 * into the SDK. onCreate builds the SdkWebDialog, binds the inner JavaScript interface to the
 * dialog's web view and shows it. Dismissing the dialog finishes the activity through
 * FinishOnDismissListener. Page calls for close, refresh, logout, account switch and visitor
 * binding either act on the dialog or notify callbacks held statically in SdkManager, and activity
 * results are passed on to the dialog.
 */
package com.torvato.sdk.s.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.torvato.sdk.confuse.facade.SdkFacade;
import com.torvato.sdk.confuse.flow.SdkManager;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.web.SdkWebDialog;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;

public class SdkWebActivity extends TorvatoBaseActivity {
    private String url;
    private Context context;
    private SdkWebDialog dialog;
    /**
     * Releases before dismissing. Dismissing fires FinishOnDismissListener, which already finishes
     * the activity; the trailing finish covers the case where there is no dialog or it is hidden.
     * Touches the dialog, so the JS callbacks post it with runOnUiThread.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.release();
            dialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the dialog sees the results of activities started from the page,
        // including the share intent with request code 1001.
        if (dialog != null) {
            dialog.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        //1.获取链接
        Bundle extras = getIntent().getExtras();
        // Missing extras give a null url, which the emptiness check below turns into an immediate
        // finish.
        url = extras == null ? null : extras.getString("url");

        System.out.println("Web页加载url:" + url);

        // The keyboard starts hidden, and the window resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        dialog = new SdkWebDialog(context);
        dialog.setTouchable(true); // 设置窗体可触摸
        dialog.setShowProgress(true); // 显示网络加载的进度条
        dialog.setUrl(url); // 加载url
        // The back key and outside touches cannot dismiss the dialog, so it is closed from code
        // such as closeDialog or the page's close call.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Any dismissal ends the activity, so no empty activity is left behind the dialog.
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        // Must come after the dialog is built, because the interface constructor reads the
        // dialog's web view.
        SdkWebJavaScriptInterface jsInterface = new SdkWebJavaScriptInterface(dialog, context);
        dialog.setJsInterface(jsInterface);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog when the activity ends by any route, not just through closeDialog.
        if (dialog != null) {
            dialog.release();
        }

        super.onDestroy();
    }

    /**
     * WAP Js交互接口
     */
    public class SdkWebJavaScriptInterface extends SdkWebJsInterface {
        SdkWebDialog jsDialog;

        Context jsContext;

        public SdkWebJavaScriptInterface(SdkWebDialog dialog, Context context) {
            // The context passed in is this activity, so the cast holds.
            super((Activity) context);

            jsContext = context;
            jsDialog = dialog;
            setWebview(jsDialog.getWebView());
        }

        @JavascriptInterface
        public void shareText(String app, String content) {
            LogUtil.logInfo("shareText");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setType("text/plain"); // 文字
            // Only the two recognised app keys set an explicit target activity in another package.
            // Any other value returns without sending anything.
            if ("qq".equals(app)) {
                intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            } else if ("wechat".equals(app)) {
                intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            } else {
                return;
            }
            // Started for a result so that onActivityResult can hand the outcome to the dialog.
            SdkWebActivity.this.startActivityForResult(intent, 1001);
        }

        @Override
        @JavascriptInterface
        public void enClose() {
            super.enClose();
            LogUtil.logInfo("wap 调用enClose");
            jsDialog.close();
        }

        @Override
        @JavascriptInterface
        public void enRefresh() {
            super.enRefresh();
            LogUtil.logInfo("wap 调用enRefresh");
            jsDialog.reload();
        }

        @Override
        @JavascriptInterface
        public void logoutSdkAccount() {
            LogUtil.logInfo("logoutSdkAccount");
            // userLogout runs on the WebView bridge thread that made the call; only the dialog
            // close is posted to the UI thread.
            userLogout();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkWebActivity.this.closeDialog();
                }
            });
        }

        // 用户注销
        @JavascriptInterface
        public void userLogout() {
            LogUtil.logInfo("userLogout");
            // With no logout callback set the call does nothing; otherwise an empty Bundle reports
            // success.
            SdkResultCallback callback = SdkManager.logoutCallback;
            if (callback != null) {
                callback.onSuccess(new Bundle());
            }
        }

        // 用户切换账号
        @JavascriptInterface
        public void userSwitch() {
            LogUtil.logInfo("userSwitch");
            // Skipped while SdkManager holds no application context; switchCallback is passed
            // exactly as stored.
            if (SdkManager.appContext != null) {
                SdkFacade.getInstance().userSwitch(SdkManager.appContext, SdkManager.switchCallback);
            }
        }

        @JavascriptInterface
        public void bindVistor() {
            LogUtil.logInfo("bindVistor");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The facade is destroyed before the dialog closes, and both run on the UI
                    // thread.
                    SdkFacade.getInstance().destroy();
                    SdkWebActivity.this.closeDialog();
                }
            });
        }
    }


}
