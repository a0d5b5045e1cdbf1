/*
 * Completes login after the response is parsed: it may show a web dialog described by the result,
 * then always hands a reduced bundle to the caller's login callback. Problems with the dialog
 * never block the login, because any exception while reading the dialog JSON is caught and logged.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.msdk.utils.WebDialogUtil;

import org.json.JSONObject;

/**
 * 登录对话框回调
 */
class LoginDialogCallback implements MsdkCallback {
    final LoginCallback parent;

    LoginDialogCallback(LoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String dialogData = bundle.getString("dialog");
        if (!TextUtils.isEmpty(dialogData)) {
            try {
                JSONObject json = new JSONObject(dialogData);
                String targetUrl = JsonUtil.getString(json, "target_url");
                String touchBack = JsonUtil.getString(json, "touch_back_close");
                // The dialog closes on back or outside touch unless touch_back_close is exactly
                // "2"; null or any other value gives true.
                boolean touchBackClose = !"2".equals(touchBack);
                WebDialogUtil.showWebDialog(parent.manager.appContext, targetUrl, touchBackClose,
                        true, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only token and cch_data are passed on; no other key of the parsed bundle is forwarded.
        Bundle resultBundle = new Bundle();
        resultBundle.putString("token", bundle.getString("token"));
        resultBundle.putString("cch_data", bundle.getString("cch_data"));
        parent.callback.onSuccess(resultBundle);
    }

    @Override
    public void onFail(String errorMsg) {
        parent.callback.onFail(errorMsg);
    }
}
