package com.torvato.sdk.confuse.flow;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.app.login.AutoLoginDialog;

class AutoLoginCallback implements AutoLoginDialog.AutoLoginListener {
    final SdkManager manager;
    final SdkResultCallback callback;
    final String account;
    final String password;
    final boolean autoLogin;

    AutoLoginCallback(SdkManager manager, SdkResultCallback callback, String account, String password, boolean autoLogin) {
        this.manager = manager;
        this.callback = callback;
        this.account = account;
        this.password = password;
        this.autoLogin = autoLogin;
    }

    @Override
    public void autoEnd() {
        String requestToken = GameInfo.getUserToken(SdkManager.appContext);
        String loadingTips = CommonUtil.getStringByName("torvato_login_ing", SdkManager.appContext);
        manager.accountService.loginByToken(account, password, requestToken, new AutoLoginRequestCallback(AutoLoginCallback.this), false, loadingTips);
    }

    @Override
    public void clickSwitch() {
        manager.showLoginDialog(SdkManager.appContext, callback);
    }
}
