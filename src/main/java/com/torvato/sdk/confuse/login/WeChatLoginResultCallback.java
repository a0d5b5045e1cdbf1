/*
 * Final step of the WeChat login chain: tags the reply's data object with loginType "wechat" and
 * hands it to the LoginResultHandler together with the container's forward callback.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

import org.json.JSONObject;

class WeChatLoginResultCallback implements HttpCallBack {
    final WeChatExchangeCallback exchangeCallback;

    WeChatLoginResultCallback(WeChatExchangeCallback exchangeCallback) {
        this.exchangeCallback = exchangeCallback;
    }

    @Override
    public void onSuccess(String content) {
        // If the reply is not JSON or has no "data" object, the original text is passed on
        // unchanged. For example, {"data":{"uid":1}} gains "loginType":"wechat" inside data, while
        // {"code":1} stays as it is.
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
        exchangeCallback.codeCallback.page.container.getLoginResultHandler().handleLoginResult(
                finalContent,
                "",
                false,
                false,
                exchangeCallback.codeCallback.page.container.getForwardCallback());
    }

    @Override
    public void onFail(int code, String msg) {
        exchangeCallback.codeCallback.page.showToast(msg);
    }
}
