/*
 * Phone-number login page shown inside a LoginContainer: the user enters a number, requests an SMS
 * code and logs in with number and code through AccountApi. onInit looks up the views, wires the
 * click listeners and fills the number from the first saved account that has no password, and the
 * account icon opens a dropdown of those accounts. The send-code path starts the countdown and
 * hands the reply to PhoneCodeRequestCallback, which reaches back through
 * SendCodeClickListener.owner. loginApi exists only after onInit, which onDestroy relies on.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.confuse.account.AccountInfo;
import com.torvato.sdk.confuse.accountlist.AccountAdapter;
import com.torvato.sdk.confuse.account.AccountApi;
import com.torvato.sdk.confuse.ui.BaseView;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginView extends BaseView {

    /**
     * 手机号码输入框
     */
    EditText phoneInput;
    /**
     * 手机验证码输入框
     */
    private EditText codeInput;
    /**
     * 清除按钮
     */
    ImageView clearButton;
    /**
     * 发送验证码
     */
    private TextView sendCodeView;
    private RelativeLayout backLayout;

    private RelativeLayout phoneLayout;
    /**
     * 账号选择
     */
    private ImageView accountSelectIcon;
    /**
     * 登录按钮
     */
    private Button loginButton;

    private AccountApi loginApi;
    /**
     * Package-private so PhoneCodeRequestCallback can reach the login result handler;
     * BackClickListener uses it to return to the user login page.
     */
    LoginContainer container;

    /**
     * Created in initViews only if the send-code view is visible at that time; it is started on
     * each send-code click and stopped by the SMS callbacks on failure.
     */
    com.torvato.sdk.framework.view.common.CountDownView countdownTimer;

    private List<AccountInfo> savedAccounts;

    /**
     * Saved accounts with an empty password, in their stored order; this list feeds the dropdown
     * adapter and the prefilled number.
     */
    List<AccountInfo> accountList;

    private AccountAdapter accountAdapter;

    /**
     * Built by the first click on the account icon, then reused.
     */
    PopupWindow accountPopup;

    public PhoneLoginView(Activity context, String tag, LoginContainer container) {
        super(context, tag);
        this.container = container;
    }


    /**
     * Builds the dropdown of accountList as a focusable PopupWindow as wide as the phone-number
     * row; it only builds the popup, and the caller shows it.
     */
    private void showAccountPopup() {

        ListView listView = new ListView(getActivity());
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);
        listView.setBackgroundResource(
                CommonUtil.getResourcesID("torvato_sdk_listview_pop_bg", "drawable", getActivity()));
        listView.setOnItemClickListener(new AccountItemClickListener(this));
        accountPopup =
                new PopupWindow(listView, phoneLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);
        accountPopup.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources()));
        accountAdapter = new AccountAdapter(getActivity(), accountList);
        listView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }


    @Override
    protected View createRootView() {
        return inflateLayout(CommonUtil.getResourcesID("torvato_login_phone", "layout", getActivity()));
    }

    private void initViews() {
        phoneLayout = (RelativeLayout) findView(
                CommonUtil.getResourcesID("login_phone_phonenumber_rl", "id", getActivity()));
        backLayout = (RelativeLayout) findView(
                CommonUtil.getResourcesID("login_phone_back", "id", getActivity()));
        phoneInput = (EditText) findView(
                CommonUtil.getResourcesID("login_phone_phonenumber_input", "id", getActivity()));
        codeInput = (EditText) findView(CommonUtil.getResourcesID("login_phone_idcode_input", "id", getActivity()));

        accountSelectIcon = (ImageView) findView(
                CommonUtil.getResourcesID("login_phone_select_account", "id", getActivity()));

        loginButton = (Button) findView(CommonUtil.getResourcesID("login_phone_entergame", "id", getActivity()));
        clearButton = (ImageView) findView(CommonUtil.getResourcesID("login_phone_clear", "id", getActivity()));
        sendCodeView = (TextView) findView(CommonUtil.getResourcesID("login_phone_idcode_tv", "id", getActivity()));
        if (sendCodeView.getVisibility() == View.VISIBLE) {
            if (countdownTimer == null) {
                countdownTimer = new com.torvato.sdk.framework.view.common.CountDownView(sendCodeView, 60, getActivity());
            }
        }
        //手机号焦点监听
        phoneInput.setOnFocusChangeListener(new PhoneInputFocusListener(this));
        backLayout.setOnClickListener(new BackClickListener());
        clearButton.setOnClickListener(new ClearInputClickListener());
        loginButton.setOnClickListener(new LoginClickListener());
        sendCodeView.setOnClickListener(new SendCodeClickListener());
        accountSelectIcon.setOnClickListener(new AccountPopupClickListener());

        savedAccounts =
                new com.torvato.sdk.confuse.account.AccountStore(getActivity()).getAccounts(getActivity());
        // Example: saved accounts A (password "x") and B (empty password) give accountList [B],
        // and the number field shows B's user name.
        accountList = new ArrayList<AccountInfo>();
        // A null result from AccountStore leaves the list empty and the field blank.
        if (savedAccounts != null) {
            for (int i = 0; i < savedAccounts.size(); i++) {
                if (TextUtils.isEmpty(savedAccounts.get(i).getPassword())) {
                    accountList.add(savedAccounts.get(i));
                }
            }
        }


        if (accountList != null && accountList.size() > 0) {
            phoneInput.setText(accountList.get(0).getUserName());
        }
    }

    @Override
    protected void onInit() {
        initViews();
        // loginApi is created after initViews, which does not use it; onDestroy and both request
        // paths need it.
        loginApi = new AccountApi(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends the login_show_phone event when the page is destroyed, after the base cleanup.
        loginApi.onEvent("login_show_phone");
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            container.showUserLogin();
        }
    }

    class ClearInputClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            phoneInput.setText("");
        }
    }

    class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Drops taps that isRapidClick flags.
            if (isRapidClick()) {
                return;
            }

            // Both fields are trimmed, so a number made only of spaces counts as empty in
            // loginWithPhone.
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            loginWithPhone(phone, code);
        }
    }

    /**
     * 发验证码
     */
    class SendCodeClickListener implements View.OnClickListener {
        /**
         * Exposes the outer view to PhoneCodeRequestCallback and PhoneCodeResultCallback, which
         * are separate classes.
         */
        final PhoneLoginView owner = PhoneLoginView.this;

        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }

            // Unlike the login path, the number is not trimmed here.
            String phoneNum = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                showToast(CommonUtil.getStringByName("torvato_common_input_phone", getActivity()));
                return;
            }
            CommonUtil.hideSystemKeyBoard(getActivity(), v);
            // The countdown starts before the request is sent; the SMS callbacks stop it if the
            // request or its result fails.
            countdownTimer.start();
            loginApi.requestSmsCode(phoneNum, "quick_login", "", new PhoneCodeRequestCallback(this), true);
        }
    }

    /**
     * Checks phone first, then code, showing one toast for the first empty field and sending
     * nothing; otherwise it logs in by mobile, with the reply going to LoginCallback.
     */
    public void loginWithPhone(String phone, String code) {
        String loadingTips = CommonUtil.getStringByName("torvato_login_ing", getActivity());
        if (TextUtils.isEmpty(phone)) {
            showToast(CommonUtil.getStringByName("torvato_tips_login_no_phone_number", getActivity()));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(CommonUtil.getStringByName("torvato_common_toast_vcode_is_null", getActivity()));
            return;
        }
        loginApi.loginByMobile(phone, code, new LoginCallback(this), false, loadingTips);
    }

    class AccountPopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }
            // The first click builds the popup, which is then not showing and so is shown; later
            // clicks toggle it under the phone row.
            if (accountPopup != null) {
                if (!accountPopup.isShowing()) {
                    accountPopup.showAsDropDown(phoneLayout);
                } else {
                    accountPopup.dismiss();
                }

            } else {
                showAccountPopup();
                if (!accountPopup.isShowing()) {
                    accountPopup.showAsDropDown(phoneLayout);
                } else {
                    accountPopup.dismiss();
                }
            }
        }
    }
}
