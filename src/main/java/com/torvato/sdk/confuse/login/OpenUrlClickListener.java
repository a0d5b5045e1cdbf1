/*
 * Opens the agreement page from ApiConfig.agreementUrl in RegisterPage's activity through
 * WebLauncher. When the URL is empty or null, it shows the torvato_tips_url_not_exit toast instead
 * and opens nothing.
 */
package com.torvato.sdk.confuse.login;

import android.text.TextUtils;
import android.view.View;

import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.debug.WebLauncher;
import com.torvato.sdk.framework.utils.CommonUtil;

class OpenUrlClickListener implements View.OnClickListener {
    final RegisterPage form;

    OpenUrlClickListener(RegisterPage form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        if(TextUtils.isEmpty(ApiConfig.agreementUrl)){
            form.showToast(CommonUtil.getStringByName("torvato_tips_url_not_exit", form.getActivity()));
        }else{
            WebLauncher.openWebUrl(form.getActivity(), ApiConfig.agreementUrl);
        }
    }
}
