/*
 * Password reset screen in three steps: look up the phone bound to an account, send an SMS code to
 * that phone, then submit the code with a new password. Every request's success content first
 * passes through ResponseCallback, which hands it to the container's result handler together with
 * the step's own callback. The phone number found in the first step is kept in mobile and used by
 * both later requests. Leaving the page clears it and hides the phone section again.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvato.sdk.confuse.account.AccountApi;
import com.torvato.sdk.confuse.ui.BaseView;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.CountDownView;

/**
 * 忘记密码：帐号 → 绑定手机 → 短信验证码 → 新密码
 */
public class ForgetPasswordPage extends BaseView {
    private AccountApi api;
    private EditText accountInput;
    private View phoneLayout;
    private TextView phoneText;
    private EditText codeInput;
    private TextView sendCodeView;
    private EditText passwordInput;
    private CountDownView codeTimer;
    /**
     * 帐号绑定的手机号
     */
    private String mobile;
    LoginContainer container;

    @Override
    protected View createRootView() {
        return inflateLayout(CommonUtil.getResourcesID("torvato_login_forget_pwd", "layout", getActivity()));
    }

    private void initViews() {
        accountInput = (EditText) findView(CommonUtil.getResourcesID("login_forget_account_input", "id", getActivity()));
        phoneLayout = findView(CommonUtil.getResourcesID("login_forget_step2", "id", getActivity()));
        phoneText = (TextView) findView(CommonUtil.getResourcesID("login_forget_phone", "id", getActivity()));
        codeInput = (EditText) findView(CommonUtil.getResourcesID("login_forget_code_input", "id", getActivity()));
        sendCodeView = (TextView) findView(CommonUtil.getResourcesID("login_forget_code_tv", "id", getActivity()));
        passwordInput = (EditText) findView(CommonUtil.getResourcesID("login_forget_pwd_input", "id", getActivity()));
        // The countdown is tied to the send-code view, constructed with 60, started before each
        // send and stopped on send failure or after a successful reset.
        codeTimer = new CountDownView(sendCodeView, 60, getActivity());

        findView(CommonUtil.getResourcesID("login_forget_back", "id", getActivity()))
                .setOnClickListener(new BackClickListener());
        findView(CommonUtil.getResourcesID("login_forget_next", "id", getActivity()))
                .setOnClickListener(new NextClickListener());
        findView(CommonUtil.getResourcesID("login_forget_submit", "id", getActivity()))
                .setOnClickListener(new SubmitClickListener());
        sendCodeView.setOnClickListener(new SendCodeClickListener());
    }

    @Override
    protected void onInit() {
        initViews();
        api = new AccountApi(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset here so reopening the page starts from the account step instead of reusing an
        // earlier account's phone.
        mobile = null;
        phoneLayout.setVisibility(View.GONE);
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            container.showAccountLogin();
        }
    }

    /**
     * 查询帐号绑定的手机号
     */
    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }
            String account = accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                showToast("请输入帐号");
                return;
            }
            // The account is only sent for lookup; the phone step appears once BindInfoCallback
            // receives the bound number.
            api.checkBindInfo(account, new ResponseCallback(new BindInfoCallback()));
        }
    }

    /**
     * 发验证码
     */
    class SendCodeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }
            CommonUtil.hideSystemKeyBoard(getActivity(), v);
            // The timer starts before the request, and CodeSentCallback stops it again if sending
            // fails.
            codeTimer.start();
            // Uses the phone from the lookup step rather than the typed account, with findpwd as
            // the purpose.
            api.requestSmsCode(mobile, "findpwd", "", new ResponseCallback(new CodeSentCallback()), true);
        }
    }

    /**
     * 重置密码
     */
    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }
            String code = codeInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            // Checks run in order: empty code first, then password length, which must be 6 to 20
            // characters after trimming, e.g. 5 characters is rejected and 20 is accepted.
            if (TextUtils.isEmpty(code)) {
                showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_is_null", getActivity()));
            } else if (password.length() < 6 || password.length() > 20) {
                showToast(CommonUtil.getStringByName("torvato_tips_pwd_limit", getActivity()));
            } else {
                // The reset is keyed by the looked-up phone number together with the code and the
                // new password.
                api.resetPassword(mobile, password, code, new ResponseCallback(new ResetCallback()), true);
            }
        }
    }

    /**
     * 请求回调：先校验服务器返回码
     */
    class ResponseCallback implements HttpCallBack {
        final HttpCallBack next;

        ResponseCallback(HttpCallBack next) {
            this.next = next;
        }

        @Override
        public void onFail(int code, String msg) {
            // Request failures skip the result handler and go straight to the step's callback.
            next.onFail(code, msg);
        }

        @Override
        public void onSuccess(String content) {
            // Success content goes to the container's handler together with next, which then
            // receives the outcome of that check.
            container.getLoginResultHandler().handleResponse(content, next);
        }
    }

    /**
     * Used twice: first as the HTTP callback for the checked lookup, then as the bundle callback
     * that handleBindMobileResult reports to.
     */
    class BindInfoCallback implements HttpCallBack, BundleResultCallback {
        @Override
        public void onFail(int code, String msg) {
            showToast(msg);
        }

        @Override
        public void onSuccess(String content) {
            container.getLoginResultHandler().handleBindMobileResult(content, this);
        }

        @Override
        public void onFail(String msg) {
            showToast(msg);
        }

        @Override
        public void onSuccess(Bundle bundle) {
            // The bundle's mobile value becomes the target of the SMS and reset requests and is
            // shown before the phone section is revealed.
            mobile = bundle.getString("mobile");
            phoneText.setText(mobile);
            phoneLayout.setVisibility(View.VISIBLE);
        }
    }

    class CodeSentCallback implements HttpCallBack {
        @Override
        public void onFail(int code, String msg) {
            showToast(msg);
            codeTimer.stop();
        }

        @Override
        public void onSuccess(String content) {
            showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_sent", getActivity()));
        }
    }

    class ResetCallback implements HttpCallBack {
        @Override
        public void onFail(int code, String msg) {
            showToast(msg);
        }

        @Override
        public void onSuccess(String content) {
            showToast("密码重置成功");
            // Stops the countdown and returns to account login, where the new password can be
            // used.
            codeTimer.stop();
            container.showAccountLogin();
        }
    }

    public ForgetPasswordPage(Activity context, String tag, LoginContainer container) {
        super(context, tag);
        this.container = container;
    }
}
