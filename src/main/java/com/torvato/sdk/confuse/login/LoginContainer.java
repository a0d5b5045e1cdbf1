/*
 * Hosts the login dialog's pages in one FrameLayout and swaps between them on request. Each page
 * is built once in onInit and reused afterwards. Pages call the show methods through the container
 * they were given, and reach the shared LoginResultHandler and both result callbacks through it. A
 * successful login reported to the forward callback is passed to the caller's callback and then
 * closes the dialog.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.torvato.sdk.confuse.account.LoginResultHandler;
import com.torvato.sdk.confuse.ui.BaseView;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.msdk.controller.MsdkCore;
import com.torvato.sdk.app.login.LoginDialog;

public class LoginContainer extends BaseView {
    private FrameLayout contentLayout;
    private UserLoginPage userLoginPage;
    private AccountLoginPage accountLoginPage;
    private LoginDialog dialog;
    private RegisterPage registerPage;
    private ForgetPasswordPage forgetPasswordPage;
    /**
     * Wraps this container so a page's login result reaches resultCallback; on success it also
     * dismisses the dialog.
     */
    private SdkResultCallback forwardCallback = new ResultForwardCallback(this);
    private WeChatLoginView wechatPage;
    private PhoneLoginView quickPhonePage;
    private LoginResultHandler loginResultHandler;
    private SdkResultCallback resultCallback;

    /**
     * Empties the frame before adding the page's root, so pages shown through here replace each
     * other instead of stacking. The page's onDestroy then runs on the page being shown:
     * RegisterPage uses it to reset to its normal tab, and WeChatLoginView uses it to report its
     * show event.
     */
    private void switchPage(BaseView view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view.getRootView());
        view.onDestroy();
    }

    private void initPages() {
        contentLayout = (FrameLayout) findView(CommonUtil.getResourcesID("content", "id", getActivity()));
        userLoginPage = new UserLoginPage(getActivity(), "用户登录", this);
        accountLoginPage = new AccountLoginPage(getActivity(), "帐号登录", this);
        registerPage = new RegisterPage(getActivity(), "用户注册", this);
        forgetPasswordPage = new ForgetPasswordPage(getActivity(), "忘记密码", this);
        quickPhonePage = new PhoneLoginView(getActivity(), "手机快速登陆", this);
        wechatPage = new WeChatLoginView(getActivity(), "微信登录", this);
        // When MsdkCore.defaultMode is 2 the WeChat page opens first; any other value opens the
        // user login page.
        if (MsdkCore.defaultMode == 2) {
            switchPage(wechatPage);
        } else {
            switchPage(userLoginPage);
        }
    }

    @Override
    protected View createRootView() {
        return inflateLayout(CommonUtil.getResourcesID(
                "torvato_login_content", "layout", getActivity()));
    }

    @Override
    protected void onInit() {
        super.onInit();
        initPages();
    }

    public void showForgetPassword() {
        switchPage(forgetPasswordPage);
    }

    public void showQuickPhoneLogin() {
        switchPage(quickPhonePage);
    }

    public void showUserLogin() {
        switchPage(userLoginPage);
    }

    public void showAccountLogin() {
        switchPage(accountLoginPage);
    }

    public void showWeChatLogin() {
        switchPage(wechatPage);
    }

    public void showRegister() {
        switchPage(registerPage);
    }

    /**
     * Does exactly what showRegister does.
     */
    public void showRegisterTab() {
        switchPage(registerPage);
    }

    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public SdkResultCallback getResultCallback() {
        return resultCallback;
    }

    public SdkResultCallback getForwardCallback() {
        return forwardCallback;
    }

    public LoginResultHandler getLoginResultHandler() {
        // Created lazily on first request and then shared by every page and callback that asks the
        // container for it.
        if (this.loginResultHandler == null) {
            this.loginResultHandler = new LoginResultHandler(this.getActivity());
        }
        return loginResultHandler;
    }

    /**
     * If dialog is null, dismissDialog does nothing. The callback receives every success and
     * failure passed on by forwardCallback.
     */
    public LoginContainer(Activity context, String tag, LoginDialog dialog, SdkResultCallback callback) {
        super(context, tag);
        this.dialog = dialog;
        this.resultCallback = callback;
    }
}
