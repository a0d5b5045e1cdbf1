package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

import org.json.JSONObject;

class WeChatLoginResultCallback implements HttpCallBack {
    final WeChatExchangeCallback callback;

    WeChatLoginResultCallback(WeChatExchangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        String finalContent = content;
        try {
            JSONObject root = new JSONObject(content);
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                data.put("loginType", "wechat");
                finalContent = root.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.callback.page.container.getLoginApi().handleLoginResult(
                finalContent,
                "",
                Boolean.valueOf(false),
                false,
                callback.callback.page.container.getForwardCallback());
    }

    @Override
    public void onFail(int code, String msg) {
        callback.callback.page.showToast(msg);
    }
}
