/*
 * Single entry point that forwards SDK calls to an SdkManager created in init. Init must therefore
 * run before any other instance method, or the controller field is null. Login, switch, pay and
 * exit each first post a hide of the float ball, then pass the controller a wrapper callback. That
 * wrapper updates the static loggedIn flag and/or posts a show of the ball around the caller's
 * result. Show and hide both go to the main looper as runnables that read the controller field.
 */
package com.torvato.sdk.confuse.facade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvato.sdk.confuse.account.AccountApi;
import com.torvato.sdk.confuse.account.LoginResultHandler;
import com.torvato.sdk.confuse.floatmenu.FloatBall;
import com.torvato.sdk.confuse.flow.SdkManager;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfoBean;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.s.core.interfaces.SdkInterface;

import java.util.HashMap;

public class SdkFacade implements SdkInterface {
    @SuppressLint({"StaticFieldLeak"})
    private static volatile SdkFacade instance;
    private static final byte[] lock = new byte[0];
    /**
     * Static and unsynchronised. The wrappers set it to true after a successful login or switch,
     * and to false after a successful logout or exit.
     */
    public static boolean loggedIn = false;
    private AccountApi accountApi;
    Context context;
    SdkManager controller;
    private LoginResultHandler loginResultHandler;

    public void setUserSwitchCallback(SdkResultCallback sdkResultCallback) {
        this.controller.setUserSwitchCallback(sdkResultCallback);
    }

    private SdkFacade() {
    }

    public void init(Context context, String appKey, ResultCallback resultCallback) {
        this.context = context;
        this.controller = new SdkManager(context);
        this.controller.init(context, appKey, resultCallback);
        this.accountApi = new AccountApi(this.context);
        this.loginResultHandler = new LoginResultHandler(this.context);
    }

    public void onPause() {
        this.controller.onPause();
    }

    public void onResume() {
        this.controller.onResume();
    }

    public void onStop() {
        this.controller.onStop();
    }

    public void setUserLogoutCallback(SdkResultCallback sdkResultCallback) {
        // Only the logout callback is wrapped here; setUserSwitchCallback hands its callback over
        // unwrapped.
        this.controller.setUserLogoutCallback(new LogoutCallbackWrapper(this, sdkResultCallback));
    }

    public void submitRoleInfo(HashMap<String, String> hashMap) {
        this.controller.submitRoleInfo(hashMap);
    }

    public void userExit(Context context, SdkResultCallback sdkResultCallback) {
        // The hide is posted, not run, so when called on the main thread it runs only after this
        // method returns.
        hideFloat(context);
        this.controller.userExit(context, new ExitCallbackWrapper(this, sdkResultCallback, context));
    }

    public void userLogin(Context context, SdkResultCallback sdkResultCallback) {
        hideFloat(context);
        this.controller.userLogin(context, new LoginCallbackWrapper(this, context, sdkResultCallback));
    }

    public void userLogout() {
        this.controller.userLogout();
    }

    public void userPay(Context context, PayInfoBean payInfoBean, SdkResultCallback sdkResultCallback) {
        hideFloat(context);
        this.controller.userPay(context, payInfoBean, new PayCallbackWrapper(this, sdkResultCallback, context));
    }

    public void userSwitch(Context context, SdkResultCallback sdkResultCallback) {
        hideFloat(context);
        this.controller.userSwitch(context, new SwitchCallbackWrapper(this, context, sdkResultCallback));
    }

    public static SdkFacade getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkFacade();
                }
            }
        }
        return instance;
    }

    public void destroy() {
        // The no-argument form shows the controller's confirm dialog using the init context;
        // removing the view is done by destroy(Context).
        this.controller.showConfirmDialog(this.context);
    }

    public void destroy(Context context) {
        // The context must be an Activity or the cast throws ClassCastException. If no FloatBall
        // exists yet, getInstance builds one, and destroy then resets the singleton.
        FloatBall.getInstance((Activity) context).destroy();
    }

    public void showFloat(Context context) {
        LogUtil.printOut(SdkFacade.class.getName(), "showFloat");
        // A fresh main-looper Handler per call lets showFloat and hideFloat be called from any
        // thread.
        new Handler(Looper.getMainLooper()).post(new ShowFloatRunnable(this, context));
    }

    public void hideFloat(Context context) {
        LogUtil.printOut(SdkFacade.class.getName(), "hideFloat");
        new Handler(Looper.getMainLooper()).post(new HideFloatRunnable(this, context));
    }
}
