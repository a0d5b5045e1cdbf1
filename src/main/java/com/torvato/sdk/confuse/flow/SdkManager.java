/*
 * Implements SdkInterface for the self-run SDK: init wires AccountApi and LoginResultHandler, then
 * the login, switch, pay and exit entry points hand off to dialogs and to the callback classes in
 * this package. Login either auto-logs in with stored credentials or opens the login dialog, and
 * pay creates an order and opens a web pay dialog. Static flags shared with the dismiss listeners
 * decide when the floating ball shows. init must run before userPay or auto-login, since it
 * creates accountService and loginResultHandler.
 */
package com.torvato.sdk.confuse.flow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvato.sdk.confuse.account.AccountApi;
import com.torvato.sdk.confuse.account.LoginResultHandler;
import com.torvato.sdk.confuse.init.GameConfigLoader;
import com.torvato.sdk.confuse.init.SdkPreferences;
import com.torvato.sdk.confuse.floatmenu.FloatBall;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfoBean;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.app.login.AutoLoginDialog;
import com.torvato.sdk.app.login.BindDialog;
import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.s.core.interfaces.SdkInterface;

import java.util.HashMap;

/**
 * 自营SDK的管理角色
 */
public class SdkManager implements SdkInterface {

    /**
     * Set by the constructor and by init. The floating-ball calls in onPause and onResume cast it
     * to Activity, and autoLogin builds its dialog with it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * One-shot setting: showLoginDialog applies it to the next login dialog and then resets it to
     * true.
     */
    public static boolean cancelable = true;
    private LoginDialog loginDialog;
    private BindDialog confirmDialog;
    public static boolean loginDialogShowing = false;

    public static boolean payDialogShowing = false;

    /**
     * Set true by onResume and showFloat, and false by onPause, onStop and hideFloat.
     */
    public static boolean inForeground = false; // 是否在前台

    public static SdkResultCallback logoutCallback;
    public static SdkResultCallback switchCallback;

    public static SdkResultCallback payCallback;

    AccountApi accountService;

    LoginResultHandler loginResultHandler;

    public SdkManager(Context context) {
        appContext = context;
    }

    /**
     * Replaces any bind dialog still showing. The new dialog can be cancelled by Back but not by
     * touching outside, and closing it tries to bring back the floating ball.
     */
    public void showConfirmDialog(Context context) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
        confirmDialog = new BindDialog(context);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setOnDismissListener(new FloatDismissListener(this, context));
        confirmDialog.show();
    }

    @Override
    public void init(Context context, String appKey, final ResultCallback callback) {
        appContext = context;
        GameInfo.setGameKey(context, appKey);
        //读游戏信息
        GameConfigLoader.load(context);

        // Debug logging is on only when the stored SDK id equals "1".
        if ("1".equals(SdkPreferences.getSdkId(context))) {
            LogHelper.setDebug(true);
        } else {
            LogHelper.setDebug(false);
        }

        accountService = new AccountApi(context);

        loginResultHandler = new LoginResultHandler(context);
        String initData = GameInfo.getInitGameData(context);
        // With no init data the failure is reported and the method returns before the self-login
        // flag is reset.
        if (TextUtils.isEmpty(initData)) {
            callback.onFail("自营SDK初始化数据为空");
            return;
        }
        loginResultHandler.handleInitResult(initData, new HttpResultAdapter(SdkManager.this, callback));
        SdkPreferences.setSelfLogin(appContext, false);
    }


    @Override
    public void onPause() {
        System.out.println("SdkManager-onPause");
        inForeground = false;
        FloatBall.getInstance((Activity) appContext).hide();
    }

    @Override
    public void onResume() {
        System.out.println("SdkManager-onResume");
        inForeground = true;
        // The ball stays hidden while a login or pay dialog is open; their dismiss listeners clear
        // these flags.
        if (!loginDialogShowing && !payDialogShowing) {
            FloatBall.getInstance((Activity) appContext).show();
        }
    }

    @Override
    public void onStop() {
        inForeground = false;
    }

    @Override
    public void setUserLogoutCallback(SdkResultCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void setUserSwitchCallback(SdkResultCallback callback) {
        switchCallback = callback;
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> params) {

    }

    @Override
    public void userExit(final Context context, final SdkResultCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ExitDialogRunnable(this, context, callback));
    }

    @Override
    public void userLogin(final Context context, SdkResultCallback callback) {
        SdkPreferences.setSelfLogin(appContext, true);
        if (callback == null) {
            ToastUtil.showToast(context, CommonUtil.getStringByName("torvato_tips_login_no_callback", context));
            return;
        }
        String account = GameInfo.getUserName(context);
        String vname = GameInfo.getUserVname(context);
        boolean isPhoneLogin = SdkPreferences.isVisitor(context);
        String token = GameInfo.getUserToken(context);
        // Auto-login needs all three of user name, vname and token; for example, a stored token
        // with an empty vname opens the login dialog instead.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(vname) && !TextUtils.isEmpty(token)) {
            autoLogin(account, vname, isPhoneLogin, callback);
        } else {
            showLoginDialog(context, callback);
        }
    }

    @Override
    public void userLogout() {
        if (logoutCallback != null) {
            logoutCallback.onSuccess(new Bundle());
        }
    }

    @Override
    public void userPay(Context context, PayInfoBean payInfo, SdkResultCallback callback) {
        if (callback == null) {
            ToastUtil.showToast(context, CommonUtil.getStringByName("torvato_tips_pay_no_callback", context));
            return;
        }
        // payCallback is stored before the login check, so it is set even when the payment fails
        // at once for a missing token.
        payCallback = callback;
        if (TextUtils.isEmpty(GameInfo.getUserToken(context))) {
            callback.onFail(CommonUtil.getStringByName("torvato_tips_not_logined", context));
            return;
        }
        accountService.createOrder(payInfo, new PayOrderCallback(SdkManager.this, callback, context, payInfo), true);
    }

    @Override
    public void userSwitch(final Context context, SdkResultCallback callback) {
        SdkPreferences.setSelfLogin(appContext, true);
        // When floating is disabled, the switch reports success at once with an empty Bundle and
        // shows no dialog; callback must not be null here.
        if (SdkPreferences.isFloatingDisabled(context)) {
            callback.onSuccess(new Bundle());
        } else {
            showLoginDialog(context, callback);
        }
    }

    /**
     * 展示支付窗口
     */
    public void showPayWebDialog(Context context, String url, PayInfoBean payInfoBean, SdkResultCallback callback) {
        // The floating ball is hidden first, and payDialogShowing keeps onResume from showing it
        // until PayDismissListener clears the flag and calls showFloat.
        hideFloat(context);
        PayWebDialog dialog = new PayWebDialog(context, url, callback, payInfoBean);
        dialog.show();
        payDialogShowing = true;
        dialog.setOnDismissListener(new PayDismissListener(this, context));
    }

    /**
     * 展示悬浮球
     */
    public void showFloat(Context context) {
        LogUtil.printOut(com.torvato.sdk.confuse.flow.SdkManager.class.getName(), "showFloat");
        // inForeground is set true even when canShowFloat fails and the ball stays hidden.
        inForeground = true;
        if (canShowFloat()) {
            FloatBall.getInstance((Activity) context).show();
        }
    }

    /**
     * 展示登录弹窗
     */
    public void showLoginDialog(Context context, SdkResultCallback callback) {
        // Only one login dialog is kept: a previous one still showing is dismissed before the new
        // one is built.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        loginDialog = new LoginDialog(context, callback);
        loginDialog.setOnDismissListener(new LoginFlagResetListener(this));
        loginDialog.setCancelable(cancelable);
        loginDialog.setCanceledOnTouchOutside(cancelable);
        // cancelable is consumed here, so a caller that wants a non-cancelable dialog must set it
        // to false right before each call.
        cancelable = true;
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
            loginDialogShowing = true;
        }
    }

    /**
     * 隐藏悬浮球
     */
    public void hideFloat(Context context) {
        LogUtil.printOut(com.torvato.sdk.confuse.flow.SdkManager.class.getName(), "hideFloat");
        inForeground = false;
        FloatBall.getInstance((Activity) context).hide();

    }

    /**
     * The ball needs a stored token and the self-login flag, which init clears and userLogin or
     * userSwitch sets.
     */
    private boolean canShowFloat() {
        return !TextUtils.isEmpty(GameInfo.getUserToken(appContext))
                && SdkPreferences.isSelfLogin(appContext);
    }

    private void autoLogin(String account, String vname, boolean isPhoneLogin, SdkResultCallback callback) {
        // Built with appContext rather than the caller's context; the listener carries the account
        // data and the caller's callback into the token login.
        AutoLoginDialog autoLoginDialog = new AutoLoginDialog(appContext);
        autoLoginDialog.setListener(new AutoLoginCallback(SdkManager.this, callback, account, vname, isPhoneLogin));
        autoLoginDialog.show();
        autoLoginDialog.showNickname(vname);
    }
}
