/*
 * When tapped, opens the user agreement page in the web view, or shows a toast when ApiConfig has
 * no agreement URL.
 */
package com.torvato.sdk.confuse.login;

import android.text.TextUtils;
import android.view.View;

import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.debug.WebLauncher;
import com.torvato.sdk.framework.utils.CommonUtil;

class UrlClickListener implements View.OnClickListener {
    final RegisterPage owner;

    UrlClickListener(RegisterPage registerPage) {
        this.owner = registerPage;
    }

    public void onClick(View view) {
        // The URL is read at click time, so a value set after this listener was created still
        // applies.
        if (TextUtils.isEmpty(ApiConfig.agreementUrl)) {
            this.owner.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", this.owner.getActivity()));
            return;
        }
        WebLauncher.openWebUrl(this.owner.getActivity(), ApiConfig.agreementUrl);
    }
}
