/*
 * Back control on the WeChat page that returns to the container's user login page; WeChatLoginView
 * hides it when MsdkCore.defaultMode is 2.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

class WeChatBackListener implements View.OnClickListener {
    final WeChatLoginView page;

    WeChatBackListener(WeChatLoginView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.container.showUserLogin();
    }
}
