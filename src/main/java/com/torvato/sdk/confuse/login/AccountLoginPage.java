/*
 * Account-and-password login screen inside a LoginContainer. onInit binds the inflated views and
 * click handlers, prefills the form from saved accounts that have a password, then creates the
 * AccountApi used by the login button. A login request goes through two callbacks that both carry
 * the typed password. The first passes the raw response to the container's result handler, and the
 * second passes that handler's result with the password to handleLoginResult. The back,
 * forget-password and register links only switch pages through the container.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.torvato.sdk.confuse.account.AccountApi;
import com.torvato.sdk.confuse.account.AccountInfo;
import com.torvato.sdk.confuse.account.AccountStore;
import com.torvato.sdk.confuse.accountlist.AccountAdapter;
import com.torvato.sdk.confuse.ui.BaseView;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐号密码登录
 */
public class AccountLoginPage extends BaseView {
    /**
     * 帐号输入框
     */
    private EditText accountInput;
    /**
     * 密码输入框
     */
    private EditText passwordInput;
    private RelativeLayout accountLayout;
    private Button loginButton;
    private AccountApi loginApi;
    LoginContainer container;

    private List<AccountInfo> accountList;
    private PopupWindow accountPopup;

    @Override
    protected View createRootView() {
        // The layout and every view id are looked up by resource name at run time through
        // CommonUtil.getResourcesID.
        return inflateLayout(CommonUtil.getResourcesID("torvato_login_account", "layout", getActivity()));
    }

    private void initViews() {
        accountLayout = (RelativeLayout) findView(
                CommonUtil.getResourcesID("login_account_name_rl", "id", getActivity()));
        accountInput = (EditText) findView(CommonUtil.getResourcesID("login_account_name_input", "id", getActivity()));
        passwordInput = (EditText) findView(CommonUtil.getResourcesID("login_account_pwd_input", "id", getActivity()));
        loginButton = (Button) findView(CommonUtil.getResourcesID("login_account_entergame", "id", getActivity()));
        ImageView accountSelectIcon = (ImageView) findView(
                CommonUtil.getResourcesID("login_account_select_account", "id", getActivity()));

        loginButton.setOnClickListener(new LoginClickListener());
        accountSelectIcon.setOnClickListener(new AccountPopupClickListener());
        findView(CommonUtil.getResourcesID("login_account_back", "id", getActivity()))
                .setOnClickListener(new BackClickListener());
        findView(CommonUtil.getResourcesID("login_account_forget", "id", getActivity()))
                .setOnClickListener(new ForgetClickListener());
        findView(CommonUtil.getResourcesID("login_account_regist", "id", getActivity()))
                .setOnClickListener(new RegisterClickListener());

        //本机登录过的帐号（有密码的）
        List<AccountInfo> savedAccounts = new AccountStore(getActivity()).getAccounts(getActivity());
        // Only saved accounts with a non-empty password are kept, both for prefilling and for the
        // drop-down.
        accountList = new ArrayList<AccountInfo>();
        for (int i = 0; i < savedAccounts.size(); i++) {
            if (!TextUtils.isEmpty(savedAccounts.get(i).getPassword())) {
                accountList.add(savedAccounts.get(i));
            }
        }
        // The first kept account fills both fields, e.g. saved accounts [a without password, b
        // with password] prefill b; when none are kept the fields stay empty.
        if (accountList.size() > 0) {
            accountInput.setText(accountList.get(0).getUserName());
            passwordInput.setText(accountList.get(0).getPassword());
        }
    }

    private void showAccountPopup() {
        ListView listView = new ListView(getActivity());
        listView.setCacheColorHint(Color.WHITE);
        listView.setDivider(null);
        listView.setBackgroundResource(
                CommonUtil.getResourcesID("torvato_sdk_listview_pop_bg", "drawable", getActivity()));
        listView.setOnItemClickListener(new AccountItemListener());
        // As wide as the account row, and focusable so it takes touches while shown.
        accountPopup = new PopupWindow(listView, accountLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setOutsideTouchable(true);
        // A background together with outside touchable lets a tap outside the popup dismiss it.
        accountPopup.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources()));
        // The adapter shows accountList itself, so a tapped position indexes the same list in
        // AccountItemListener.
        listView.setAdapter(new AccountAdapter(getActivity(), accountList));
    }

    @Override
    protected void onInit() {
        // initViews runs before loginApi is created; both are done before any click can reach
        // loginWithAccount.
        initViews();
        loginApi = new AccountApi(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the login_show_account event through the API when the page is destroyed.
        loginApi.onEvent("login_show_account");
    }

    public void loginWithAccount(String account, String password) {
        // An empty account or password shows a tip and sends no request.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast(CommonUtil.getStringByName("torvato_tips_login_no_name_or_pwd", getActivity()));
            return;
        }
        CommonUtil.hideSystemKeyBoard(getActivity(), loginButton);
        String loadingTips = CommonUtil.getStringByName("torvato_login_ing", getActivity());
        // The typed password rides along in the callbacks so it reaches handleLoginResult together
        // with the server content.
        loginApi.loginByAccount(account, password, new LoginRequestCallback(password), true, loadingTips);
    }

    class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Returns early when isRapidClick reports a repeated tap, so a burst of taps does not
            // send several login requests.
            if (isRapidClick()) {
                return;
            }
            // Both fields are trimmed before validation, so input made only of spaces counts as
            // empty.
            loginWithAccount(accountInput.getText().toString().trim(), passwordInput.getText().toString().trim());
        }
    }

    class AccountPopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The popup is built lazily on the first tap; later taps toggle it between shown and
            // dismissed.
            if (accountPopup == null) {
                showAccountPopup();
            }
            if (!accountPopup.isShowing()) {
                accountPopup.showAsDropDown(accountLayout);
            } else {
                accountPopup.dismiss();
            }
        }
    }

    class AccountItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            accountInput.setText(accountList.get(position).getUserName());
            passwordInput.setText(accountList.get(position).getPassword());
            accountPopup.dismiss();
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            container.showUserLogin();
        }
    }

    class ForgetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            container.showForgetPassword();
        }
    }

    class RegisterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            container.showRegister();
        }
    }

    /**
     * 帐号登录请求
     */
    class LoginRequestCallback implements HttpCallBack {
        final String password;

        LoginRequestCallback(String password) {
            this.password = password;
        }

        @Override
        public void onFail(int code, String msg) {
            // Request failures only show the message; the form keeps its contents for another try.
            showToast(msg);
        }

        @Override
        public void onSuccess(String content) {
            // Hands the raw content to the container's handler with LoginResultCallback as the
            // next step.
            container.getLoginResultHandler().handleResponse(content, new LoginResultCallback(password));
        }
    }

    /**
     * 帐号登录结果
     */
    class LoginResultCallback implements HttpCallBack {
        final String password;

        LoginResultCallback(String password) {
            this.password = password;
        }

        @Override
        public void onFail(int code, String msg) {
            showToast(msg);
        }

        @Override
        public void onSuccess(String content) {
            // The two false flags and the container's forward callback are passed unchanged to
            // handleLoginResult.
            container.getLoginResultHandler().handleLoginResult(content, password, false, false,
                    container.getForwardCallback());
        }
    }

    public AccountLoginPage(Activity context, String tag, LoginContainer container) {
        super(context, tag);
        this.container = container;
    }
}
