/*
 * Listener for AutoLoginDialog, set up by SdkManager.autoLogin. When the dialog reports autoEnd,
 * it logs in with the stored token; when the user clicks switch, it opens the full login dialog
 * instead. Its package-private fields are read by AutoLoginRequestCallback and
 * AutoLoginResultCallback further down the chain.
 */
package com.torvato.sdk.confuse.flow;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.app.login.AutoLoginDialog;

class AutoLoginCallback implements AutoLoginDialog.AutoLoginListener {
    final SdkManager manager;
    final SdkResultCallback callback;
    final String account;
    final String vname;
    final boolean isPhoneLogin;

    AutoLoginCallback(SdkManager manager, SdkResultCallback callback, String account, String vname, boolean isPhoneLogin) {
        this.manager = manager;
        this.callback = callback;
        this.account = account;
        this.vname = vname;
        this.isPhoneLogin = isPhoneLogin;
    }

    @Override
    public void autoEnd() {
        // The token is read again here rather than passed in, so it reflects what GameInfo holds
        // when the dialog ends, not what userLogin checked earlier.
        String requestToken = GameInfo.getUserToken(SdkManager.appContext);
        String loadingTips = CommonUtil.getStringByName("torvato_login_ing", SdkManager.appContext);
        manager.accountService.loginByToken(account, vname, requestToken, new AutoLoginRequestCallback(AutoLoginCallback.this), false, loadingTips);
    }

    @Override
    public void clickSwitch() {
        manager.showLoginDialog(SdkManager.appContext, callback);
    }
}
