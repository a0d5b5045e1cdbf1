/*
 * Finishes a registration on the handler's thread. It takes the Bundle posted by the register
 * result callbacks and marks the response's data as a new registration with its login type. It
 * then passes everything to the login result handler as a login result, reporting through the
 * container's forward callback.
 */
package com.torvato.sdk.confuse.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterMessageHandler extends Handler {
    final RegisterPage owner;

    RegisterMessageHandler(RegisterPage registerPage) {
        this.owner = registerPage;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        System.out.println("验证注册信息");
        Bundle bundle = (Bundle) message.obj;
        String content = bundle.getString("content");
        String password = bundle.getString("password");
        String loginType = bundle.getString("loginType");
        // A Bundle without "content" is ignored.
        if (content != null) {
            try {
                // The response must hold a "data" object; if parsing or that lookup fails, the
                // forward callback receives the handler's parse error message instead.
                JSONObject json = new JSONObject(content);
                json.getJSONObject("data").put("is_reg", true);
                json.getJSONObject("data").put("loginType", loginType);
                this.owner.container.getLoginResultHandler().handleLoginResult(json.toString(), password, false, false, this.owner.container.getForwardCallback());
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                this.owner.container.getForwardCallback().onFail(this.owner.container.getLoginResultHandler().loginParseErrorMsg);
            }
            return;
        }
    }
}
