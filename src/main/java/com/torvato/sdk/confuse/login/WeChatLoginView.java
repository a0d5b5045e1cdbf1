/*
 * WeChat login page. Its button sends a login request through WxBridge with the configured appId,
 * and WeChatAuthCallback turns the result into a call to loginWithWeChat. From there the reply
 * travels through WeChatCodeCallback, WeChatExchangeCallback and WeChatLoginResultCallback to the
 * container's forward callback, which reports the result and closes the dialog on success.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.torvato.sdk.confuse.account.AccountApi;
import com.torvato.sdk.confuse.ads.WxBridge;
import com.torvato.sdk.confuse.ui.BaseView;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.msdk.controller.MsdkCore;

import org.json.JSONObject;

public class WeChatLoginView extends BaseView implements View.OnClickListener {
    private AccountApi api;
    private Button wxLoginButton;
    private View wxBackView;
    LoginContainer container;

    /**
     * Sends the code from WeChat with the "wechat" login type; WeChatCodeCallback takes the reply.
     */
    protected void loginWithWeChat(String code) {
        api.loginByThird("wechat", code, new WeChatCodeCallback(this));
    }

    private void initViews() {
        wxLoginButton = (Button) findView(CommonUtil.getResourcesID("login_wx", "id", getActivity()));
        wxBackView = findView(CommonUtil.getResourcesID("login_wx_back", "id", getActivity()));

        wxLoginButton.setOnClickListener(this);
        wxBackView.setOnClickListener(new WeChatBackListener(this));

        //强制微信版本
        if (MsdkCore.defaultMode == 2) {
            wxBackView.setVisibility(View.GONE);
        } else {
            wxBackView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected View createRootView() {
        return inflateLayout(CommonUtil.getResourcesID("torvato_login_wx", "layout", getActivity()));
    }

    @Override
    protected void onInit() {
        // Views are bound before the AccountApi is created. Both onDestroy and loginWithWeChat use
        // api, so neither may run before onInit.
        initViews();
        api = new AccountApi(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs each time LoginContainer.switchPage shows this page, so the show event is reported
        // once per display.
        api.onEvent("login_show_wx");
    }

    @Override
    public void onClick(View v) {
        // Repeated taps are dropped, so a burst of clicks dispatches only one authorization
        // request.
        if (isRapidClick()) {
            return;
        }

        // Only the login button is handled here; the back view has its own listener.
        if (wxLoginButton == v) {
            try {
                JSONObject wxData = new JSONObject();
                wxData.putOpt("method", "login");
                wxData.putOpt("appId", WxBridge.appId);
                WxBridge.dispatch(this.getActivity(), wxData, new WeChatAuthCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public WeChatLoginView(Activity context, String tag, LoginContainer container) {
        super(context, tag);
        this.container = container;
    }
}
