/*
 * On a confirmed phone registration, bundles the raw response, the password and login type "phone"
 * and hands them to the register page's handler, the same shape AccountRegisterResultCallback
 * sends for accounts.
 */
package com.torvato.sdk.confuse.login;

import android.os.Bundle;

import com.torvato.sdk.framework.http.HttpCallBack;

class PhoneRegisterResultCallback implements HttpCallBack {
    final PhoneRegisterCallback outer;

    PhoneRegisterResultCallback(PhoneRegisterCallback registerCallback) {
        this.outer = registerCallback;
    }

    public void onFail(int code, String message) {
        this.outer.owner.showToast(message);
    }

    public void onSuccess(String response) {
        Bundle bundle = new Bundle();
        bundle.putString("content", response);
        bundle.putString("password", this.outer.pwd);
        bundle.putString("loginType", "phone");
        // Sent as message 1 after a 500 ms delay, for RegisterMessageHandler to finish the login.
        this.outer.owner.handler.sendMessageDelayed(this.outer.owner.handler.obtainMessage(1, bundle), 500L);
    }
}
