/*
 * Builds the login home page from the torvato_login_user layout and wires four clickable views to
 * the container. The account, quick phone and register views each call the matching show method on
 * the container. The login_user_wx view gets a WeChatSwitchListener built with this page instead.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.view.View;

import com.torvato.sdk.confuse.ui.BaseView;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 登录首页：帐号登录、手机快速登录、微信登录、注册
 */
public class UserLoginPage extends BaseView {
    LoginContainer container;

    /**
     * IDs are looked up by name at runtime, so each of the four names must exist as an id resource
     * in the app package; getIdentifier returns 0 for a missing name.
     */
    private void initViews() {
        findView(CommonUtil.getResourcesID("login_user_account", "id", getActivity()))
                .setOnClickListener(new AccountClickListener());
        findView(CommonUtil.getResourcesID("login_user_phone", "id", getActivity()))
                .setOnClickListener(new PhoneClickListener());
        findView(CommonUtil.getResourcesID("login_user_wx", "id", getActivity()))
                .setOnClickListener(new WeChatSwitchListener(this));
        findView(CommonUtil.getResourcesID("login_user_regist", "id", getActivity()))
                .setOnClickListener(new RegisterClickListener());
    }

    @Override
    protected View createRootView() {
        return inflateLayout(CommonUtil.getResourcesID("torvato_login_user", "layout", getActivity()));
    }

    @Override
    protected void onInit() {
        super.onInit();
        initViews();
    }

    class AccountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            container.showAccountLogin();
        }
    }

    class PhoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            container.showQuickPhoneLogin();
        }
    }

    class RegisterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            container.showRegister();
        }
    }

    public UserLoginPage(Activity context, String tag, LoginContainer container) {
        super(context, tag);
        // Assigned after super(context, tag); the listeners read container only when clicked, so
        // they see this value even though it is set last.
        this.container = container;
    }
}
