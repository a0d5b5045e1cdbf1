/*
 * Registration page with two tabs: a normal tab that registers an account name and password, and a
 * phone tab that registers a phone number, password and SMS code. Tab listeners swap the visible
 * layout. The register buttons trim their fields and pass them to registerNormal or registerPhone,
 * which validate locally before calling AccountApi. The code button starts a countdown and
 * requests an SMS code. onInit binds the views before creating the AccountApi, and the container
 * calls onDestroy each time the page is shown, which resets it to the normal tab and fills in any
 * empty fields.
 */
package com.torvato.sdk.confuse.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.confuse.account.AccountApi;
import com.torvato.sdk.confuse.ui.BaseView;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.framework.view.common.CountDownView;

public class RegisterPage extends BaseView {
    private AccountApi registerApi;
    private RelativeLayout backLayout;
    private RelativeLayout registerLayout;
    private RelativeLayout registerLayoutSecond;
    private TextView phoneTabLine;
    private TextView phoneTab;
    private TextView normalTabLine;
    private TextView normalTab;
    private EditText phonePasswordInput;
    private EditText phoneCodeInput;
    private EditText phoneNumberInput;
    @SuppressLint("HandlerLeak")
    public Handler handler = new RegisterMessageHandler(this);
    private LinearLayout phoneTabLayout;
    private LinearLayout normalTabLayout;
    /**
     * Left package-private, as are codeTimer, the clear icons and container, so helper classes in
     * this package can use them; SendCodeRequestCallback reads codeTimer and container directly.
     */
    EditText normalAccountInput;
    private EditText normalPasswordInput;
    /**
     * Created at most once: either in initViews when the phone layout is visible, or later in
     * showPhoneTab. SendCodeListener starts it and SendCodeRequestCallback stops it.
     */
    CountDownView codeTimer;
    private ImageView phoneAgreementCheck;
    private ImageView normalAgreementCheck;
    private TextView codeButton;
    private TextView phoneAgreementText;
    private TextView normalAgreementText;
    private Button phoneRegisterButton;
    private Button normalRegisterButton;
    ImageView phoneClearIcon;
    ImageView normalClearIcon;
    private ImageView phoneEyeIcon;
    private ImageView normalEyeIcon;
    /**
     * True while the password text is shown in clear; each eye listener reads it, switches the
     * transformation and then flips it.
     */
    private boolean normalPasswordVisible = true;
    private boolean phonePasswordVisible = true;
    /**
     * Both agreement flags start checked. The agreement listeners flip them, and the register
     * methods refuse to submit while the matching flag is false.
     */
    private boolean phoneAgreementChecked = true;
    private boolean normalAgreementChecked = true;
    private boolean registerEnabled = true;
    LoginContainer container;

    /**
     * Asks the server for an account name through NameRequestCallback; it is called only from
     * showNormalTab, and only when the account field is empty.
     */
    private void fetchRegisterAccount() {
        registerApi.getUserName(new NameRequestCallback(this), true);
    }

    /**
     * View.post queues RandomNameSetter to run on the UI thread, whichever thread calls this
     * method.
     */
    final void postRandomName() {
        normalAccountInput.post(new RandomNameSetter(this));
    }

    private void initViews() {
        // Every view is looked up by resource name through CommonUtil.getResourcesID, so these
        // casts hold only while the layout keeps these names and widget types.
        phoneNumberInput = (EditText) findView(CommonUtil.getResourcesID(
                "login_regist_phonenumber_input", "id", getActivity()));
        phoneCodeInput = (EditText) findView(CommonUtil.getResourcesID(
                "login_regist_idcode_input", "id", getActivity()));
        codeButton = (TextView) findView(CommonUtil.getResourcesID(
                "login_regist_idcode_tv", "id", getActivity()));
        phoneTab = (TextView) findView(CommonUtil.getResourcesID(
                "login_regist_tvphone", "id", getActivity()));
        phoneTabLine = (TextView) findView(CommonUtil.getResourcesID(
                "login_regist_tvphone_line", "id", getActivity()));
        normalTab = (TextView) findView(CommonUtil.getResourcesID(
                "login_regist_tvnormal", "id", getActivity()));
        phoneTabLayout = (LinearLayout) findView(CommonUtil.getResourcesID(
                "login_regist_phone_btn_rl", "id", getActivity()));
        normalTabLayout = (LinearLayout) findView(CommonUtil.getResourcesID(
                "login_regist_normal_btn_rl", "id", getActivity()));
        phoneAgreementCheck = (ImageView) findView(CommonUtil.getResourcesID(
                "login_regist_checkBox", "id", getActivity()));
        phoneAgreementText = (TextView) findView(CommonUtil.getResourcesID(
                "login_regist_agreement_tips", "id", getActivity()));
        normalAgreementText = (TextView) findView(CommonUtil.getResourcesID(
                "login_regist_agreement_tips2", "id", getActivity()));
        backLayout = (RelativeLayout) findView(CommonUtil.getResourcesID(
                "login_regist_back", "id", getActivity()));
        registerLayout = (RelativeLayout) findView(CommonUtil.getResourcesID(
                "login_regist_rl_rl", "id", getActivity()));
        registerLayoutSecond = (RelativeLayout) findView(CommonUtil
                .getResourcesID("login_regist_rl_rl2", "id", getActivity()));
        phonePasswordInput = (EditText) findView(CommonUtil.getResourcesID(
                "login_regist_password_input", "id", getActivity()));
        normalAccountInput = (EditText) findView(CommonUtil.getResourcesID(
                "login_regist_normalaccount_input", "id", getActivity()));
        normalPasswordInput = (EditText) findView(CommonUtil.getResourcesID(
                "login_regist_normalpassword_input", "id", getActivity()));
        phoneRegisterButton = (Button) findView(CommonUtil.getResourcesID(
                "login_regist_entergame", "id", getActivity()));
        normalRegisterButton = (Button) findView(CommonUtil.getResourcesID(
                "login_regist_normal_entergame", "id", getActivity()));
        normalTabLine = (TextView) findView(CommonUtil.getResourcesID(
                "login_regist_tvnormal_line", "id", getActivity()));
        normalAgreementCheck = (ImageView) findView(CommonUtil
                .getResourcesID("login_regist_normal_checkBox", "id", getActivity()));
        normalClearIcon = (ImageView) findView(CommonUtil.getResourcesID(
                "login_regist_normal_phone_clear", "id", getActivity()));
        phoneClearIcon = (ImageView) findView(CommonUtil.getResourcesID(
                "login_regist_phone_clear", "id", getActivity()));
        normalEyeIcon = (ImageView) findView(CommonUtil
                .getResourcesID("login_regist_normal_eye", "id", getActivity()));
        phoneEyeIcon = (ImageView) findView(CommonUtil
                .getResourcesID("login_regist_phone_eye", "id", getActivity()));

        normalAccountInput.setOnFocusChangeListener(new AccountFocusListener(this));
        phoneNumberInput.setOnFocusChangeListener(new PhoneNumberFocusListener(this));
        phoneAgreementCheck.setOnClickListener(new PhoneAgreementListener());
        normalAgreementCheck.setOnClickListener(new NormalAgreementListener());

        // If the phone layout is hidden at this point, the timer stays null and showPhoneTab
        // creates it instead.
        if (phoneTabLayout.getVisibility() == View.VISIBLE && codeTimer == null) {
            codeTimer = new CountDownView(
                    codeButton, 60, getActivity());
        }
        phoneTab.setOnClickListener(new ShowPhoneTabListener());
        normalTab.setOnClickListener(new ShowNormalTabListener());
        phoneRegisterButton.setOnClickListener(new PhoneRegisterListener());
        normalRegisterButton.setOnClickListener(new NormalRegisterListener());
        codeButton.setOnClickListener(new SendCodeListener());
        backLayout.setOnClickListener(new BackListener());
        normalClearIcon.setOnClickListener(new NormalClearListener());
        phoneClearIcon.setOnClickListener(new PhoneClearListener());
        normalEyeIcon.setOnClickListener(new NormalPasswordToggleListener());
        phoneEyeIcon.setOnClickListener(new PhonePasswordToggleListener());

        phoneAgreementText.setOnClickListener(new OpenUrlClickListener(this));
        normalAgreementText.setOnClickListener(new UrlClickListener(this));
    }

    /**
     * Always opens the normal tab, whichever tab was shown before.
     */
    private void showInitialTab() {
        showNormalTab();
    }

    private void showNormalTab() {
        System.out.println("普通注册。。。");
        registerApi.onEvent("reg_show_name");
        normalTab.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID("torvato_login_text_black", "color",
                        getActivity())));
        phoneTab.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID("torvato_login_text_gray_dark",
                        "color", getActivity())));
        normalTabLayout.setVisibility(View.VISIBLE);
        normalTabLine.setVisibility(View.VISIBLE);
        phoneTabLayout.setVisibility(View.GONE);
        phoneTabLine.setVisibility(View.GONE);
        // Both register layouts are made visible on either tab.
        registerLayout.setVisibility(View.VISIBLE);
		registerLayoutSecond.setVisibility(View.VISIBLE);
		// Only empty fields are filled, so values the user typed survive switching tabs. An empty
		// account triggers a server name request, and an empty password gets
		// CommonUtil.getRandNumber(6).
		if (normalAccountInput != null && TextUtils.isEmpty(normalAccountInput.getText())) {
		    fetchRegisterAccount();
		}
		if (normalPasswordInput != null && TextUtils.isEmpty(normalPasswordInput.getText())) {
			normalPasswordInput.setText(CommonUtil.getRandNumber(6));
		}
	}

    private void showPhoneTab() {
        registerApi.onEvent("reg_show_phone");
        // Created here when initViews skipped it, so the timer exists before the phone tab's code
        // button becomes visible.
        if (codeTimer == null) {
            codeTimer = new CountDownView(
                    codeButton, 60, getActivity());
        }
        phoneTab.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID("torvato_login_text_black", "color",
                        getActivity())));
        normalTab.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID("torvato_login_text_gray_dark",
                        "color", getActivity())));
        normalTabLayout.setVisibility(View.GONE);
        normalTabLine.setVisibility(View.GONE);
        phoneTabLayout.setVisibility(View.VISIBLE);
        phoneTabLine.setVisibility(View.VISIBLE);
        registerLayout.setVisibility(View.VISIBLE);
        registerLayoutSecond.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInit() {
        super.onInit();
        initViews();
        // Created after initViews. showNormalTab and showPhoneTab both use it, so neither may run
        // before onInit completes.
        registerApi = new AccountApi(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LoginContainer.switchPage calls this each time it shows the page, so the page reopens on
        // the normal tab with any empty fields refilled.
        showInitialTab();
    }

    /**
     * 普通方式注册
     */
    private void registerNormal(String account, String password) {
        // Checks run in this order and stop at the first failure with a single toast: both fields
        // present, account length 6 to 20, password length 6 to 20, agreement checked. For
        // example, account "abc" with password "123456" fails the second check and shows the
        // name-limit message.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast(CommonUtil.getStringByName("torvato_tips_login_no_name_or_pwd",
                    getActivity()));
        } else if (account.length() < 6 || account.length() > 20) {
            showToast(CommonUtil.getStringByName(
                    "torvato_tips_name_limit", getActivity()));
        } else if (password.length() < 6 || password.length() > 20) {
            showToast(CommonUtil.getStringByName("torvato_tips_pwd_limit",
                    getActivity()));
        } else if (!normalAgreementChecked) {
            showToast(CommonUtil.getStringByName("torvato_agreement_tips",
                    getActivity()));
        } else {
            // Before the request, ToastUtil.saveView is handed the root view and a file name built
            // from the account, so "player01" gives "player01.png". The password is handed to
            // AccountRegisterCallback along with the request.
            ToastUtil.saveView(getActivity(), getRootView(), account + ".png");
            registerApi.registerByAccount(account, password,
                    new AccountRegisterCallback(this, password), true);
        }
    }

    @Override
    protected View createRootView() {
        return inflateLayout(CommonUtil.getResourcesID("torvato_login_by_register",
                "layout", getActivity()));
    }

    /**
     * 手机号方式注册
     */
    private void registerPhone(String phone, String password, String code) {
        // Same order as registerNormal, plus a check for an empty code right after the first one.
        // The phone number is held to the same 6 to 20 length rule and shares the name-limit
        // message.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            showToast(CommonUtil.getStringByName(
                    "torvato_tips_login_no_name_or_pwd", getActivity()));
        } else if (TextUtils.isEmpty(code)) {
            showToast(CommonUtil.getStringByName(
                    "torvato_common_toast_vcode_is_null", getActivity()));
        } else if (phone.length() < 6 || phone.length() > 20) {
            showToast(CommonUtil.getStringByName("torvato_tips_name_limit",
                    getActivity()));
        } else if (password.length() < 6 || password.length() > 20) {
            showToast(CommonUtil.getStringByName("torvato_tips_pwd_limit",
                    getActivity()));
        } else if (!phoneAgreementChecked) {
            showToast(CommonUtil.getStringByName(
                    "torvato_agreement_tips", getActivity()));
        } else {
            // Same ToastUtil.saveView call as registerNormal, with the file named after the phone
            // number.
            ToastUtil.saveView(getActivity(), getRootView(), phone + ".png");
            registerApi.registerByMobile(phone, password, code, new PhoneRegisterCallback(this, password), true);
        }
    }

    class PhonePasswordToggleListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When the password is shown, it switches to masked text and the closed-eye icon; when
            // masked, it switches to plain text and the open-eye icon. The flag flips afterwards.
            if (phonePasswordVisible) {
                phonePasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                phoneEyeIcon.setImageResource(getResourceId("torvato_login_icon_eye_close", "drawable"));
            } else {
                phonePasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                phoneEyeIcon.setImageResource(getResourceId("torvato_login_icon_eye_open", "drawable"));
            }
            phonePasswordVisible = !phonePasswordVisible;
        }
    }

    class NormalPasswordToggleListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same toggle as the phone password, acting on the normal tab's password field and eye
            // icon.
            if (normalPasswordVisible) {
                normalPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                normalEyeIcon.setImageResource(getResourceId("torvato_login_icon_eye_close", "drawable"));
            } else {
                normalPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                normalEyeIcon.setImageResource(getResourceId("torvato_login_icon_eye_open", "drawable"));
            }
            normalPasswordVisible = !normalPasswordVisible;
        }
    }

    class PhoneClearListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears only the phone number; the password and code fields keep their text.
            phoneNumberInput.setText("");
        }
    }

    class NormalClearListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears only the account name, and the password keeps its text. If the field is still
            // empty when the normal tab is next shown, showNormalTab asks the server for a new
            // name.
            normalAccountInput.setText("");
        }
    }

    class BackListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Returns to the user login page. This page's fields keep their values, since the
            // container reuses the same page object.
            container.showUserLogin();
        }
    }

    class ShowNormalTabListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // isRapidClick drops repeated taps, so a burst of clicks switches the tab only once.
            if (isRapidClick()) {
                return;
            }
            showNormalTab();
        }
    }

    class ShowPhoneTabListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }
            showPhoneTab();
        }
    }

    class NormalRegisterListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }
            // Fields are trimmed, so input made only of spaces counts as empty, and a padded value
            // is checked by its trimmed length.
            String normalAccountStr = normalAccountInput.getText().toString().trim();
            String normalPasswordStr = normalPasswordInput.getText().toString().trim();
            registerNormal(normalAccountStr, normalPasswordStr);
        }
    }

    class PhoneRegisterListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }
            // The number, password and code are all trimmed before the checks in registerPhone.
            String phoneNumberStr = phoneNumberInput.getText().toString().trim();
            String phonePasswordStr = phonePasswordInput.getText().toString().trim();
            String codeStr = phoneCodeInput.getText().toString().trim();
            registerPhone(phoneNumberStr, phonePasswordStr, codeStr);
        }
    }

    class SendCodeListener implements android.view.View.OnClickListener {
        // enclosing page, reached by the SMS code request callbacks
        final RegisterPage owner = RegisterPage.this;

        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }
            // Unlike the register fields, the number is not trimmed here, and only emptiness is
            // checked before sending.
            String phoneNumberStr = phoneNumberInput.getText().toString();
            if (TextUtils.isEmpty(phoneNumberStr)) {
                showToast(CommonUtil.getStringByName("torvato_common_input_phone", getActivity()));
            } else {
                CommonUtil.hideSystemKeyBoard(getActivity(), v);
                // The countdown starts before the request goes out; if the request fails,
                // SendCodeRequestCallback.onFail stops it again.
                codeTimer.start();
                registerApi.requestSmsCode(phoneNumberStr, "reg", "", new SendCodeRequestCallback(this), true);
            }
        }
    }

    class NormalAgreementListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The flag flips first; the icon and text colour then follow its new value.
            normalAgreementChecked = !normalAgreementChecked;
            if (normalAgreementChecked) {
                normalAgreementCheck.setImageResource(CommonUtil.getResourcesID(
                        "torvato_agreement_checked", "drawable", getActivity()));
                normalAgreementText.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID(
                        "torvato_regist_agreement_text", "color", getActivity())));
            } else {
                normalAgreementCheck.setImageResource(CommonUtil.getResourcesID(
                        "torvato_agreement_unchecked", "drawable", getActivity()));
                normalAgreementText.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID(
                        "torvato_login_text_black", "color", getActivity())));
            }
        }
    }

    class PhoneAgreementListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same flip-then-repaint order as the normal tab's agreement listener, applied to the
            // phone tab's check icon and text.
            phoneAgreementChecked = !phoneAgreementChecked;
            if (phoneAgreementChecked) {
                phoneAgreementCheck.setImageResource(CommonUtil.getResourcesID(
                        "torvato_agreement_checked", "drawable", getActivity()));
                phoneAgreementText.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID(
                        "torvato_regist_agreement_text", "color", getActivity())));
            } else {
                phoneAgreementCheck.setImageResource(CommonUtil.getResourcesID(
                        "torvato_agreement_unchecked", "drawable", getActivity()));
                phoneAgreementText.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID(
                        "torvato_login_text_black", "color", getActivity())));
            }
        }
    }


    /**
     * BackListener and the SMS callbacks use this container to switch pages and to reach the
     * shared LoginResultHandler.
     */
    public RegisterPage(Activity context, String tag, LoginContainer container) {
        super(context, tag);
        this.container = container;
    }
}
