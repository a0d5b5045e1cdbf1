package com.torvato.sdk.confuse.login;

import android.view.View;

class WeChatSwitchListener implements View.OnClickListener {
    final UserLoginPage container;

    WeChatSwitchListener(UserLoginPage container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        this.container.container.showWeChatLogin();
    }
}
