/*
 * Last step of auto-login: a failure reopens the login dialog, and a success goes to
 * handleLoginResult with the isPhoneLogin flag and callback captured in AutoLoginCallback.
 */
package com.torvato.sdk.confuse.flow;

import com.torvato.sdk.confuse.init.SdkPreferences;
import com.torvato.sdk.framework.http.HttpCallBack;

import org.json.JSONObject;

class AutoLoginResultCallback implements HttpCallBack {
    final AutoLoginRequestCallback loginRequest;

    AutoLoginResultCallback(AutoLoginRequestCallback loginRequest) {
        this.loginRequest = loginRequest;
    }

    @Override
    public void onFail(int errorCode, String content) {
        loginRequest.listener.manager.showLoginDialog(SdkManager.appContext, loginRequest.listener.callback);
    }

    @Override
    public void onSuccess(String content) {
        try {
            // For a wechat login the reply gains data.loginType = "wechat". If data is absent or
            // the JSON cannot be parsed, the content goes on unchanged, because the exception is
            // only printed.
            if (SdkPreferences.isLoginWechat(SdkManager.appContext)) {
                JSONObject responseJson = new JSONObject(content);
                JSONObject dataJson = responseJson.optJSONObject("data");
                if (dataJson != null)
                {
                    dataJson.put("loginType", "wechat");
                    content = responseJson.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginRequest.listener.manager.loginResultHandler.handleLoginResult(content, "", loginRequest.listener.isPhoneLogin, true, loginRequest.listener.callback);
    }
}
