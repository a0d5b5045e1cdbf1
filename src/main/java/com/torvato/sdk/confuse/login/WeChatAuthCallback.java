/*
 * Reads the result of the WeChat authorization started by WeChatLoginView, reports it to the
 * server, and continues the login only when the result carries a code.
 */
package com.torvato.sdk.confuse.login;

import android.text.TextUtils;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.core.http.MReqPublic;

import org.json.JSONObject;

class WeChatAuthCallback implements TorvatoCallback {
    final WeChatLoginView page;

    WeChatAuthCallback(WeChatLoginView page) {
        this.page = page;
    }

    @Override
    public void callback(JSONObject data) {
        OUtils.log("wxLogin result = " + data.toString());
        MReqPublic.report2Server(this.page.getActivity(), "sdk_wx_auth_callback", data);
        // A missing errCode reads as -5 and a missing respType as 0, so either falls through to
        // the general failure toast. Example: errCode 0, respType 1 and wxCode "abc" continues the
        // login; errCode -2 shows the cancel toast, and -4 the refused toast.
        int errCode = data.optInt("errCode", -5);
        int respType = data.optInt("respType");
        String wxCode = data.optString("wxCode");
        if (errCode == 0 && respType == 1 && !TextUtils.isEmpty(wxCode)) {
            this.page.loginWithWeChat(wxCode);
        } else if (errCode == -2) {
            this.page.showToast("取消登录");
        } else if (errCode == -4) {
            this.page.showToast("授权拒接");
        } else {
            this.page.showToast("登录失败");
        }
    }
}
