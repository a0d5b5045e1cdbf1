/*
 * Click handler on the user login page that switches the container to the WeChat login page.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

class WeChatSwitchListener implements View.OnClickListener {
    final UserLoginPage page;

    WeChatSwitchListener(UserLoginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.container.showWeChatLogin();
    }
}
