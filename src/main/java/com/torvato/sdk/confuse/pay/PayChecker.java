/*
 * interceptPay reads the auth object from order data and opens the auth web dialog. check wraps an
 * auth string from login data into the same shape and reuses interceptPay without a callback.
 */
package com.torvato.sdk.confuse.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.framework.web.SdkWebManager;

import org.json.JSONObject;

/**
 * 支付前实名认证检查
 * 服务器返回 auth:{state:1, url, back} 时先打开认证页，认证结果交给回调决定是否重新支付
 */
public class PayChecker {

    /**
     * 下单返回需要认证时拦截支付
     *
     * @return true 表示支付已拦截，由callback决定是否重试
     */
    public static boolean interceptPay(Context context, JSONObject data, DialogCallback callback) {
        JSONObject auth = data == null ? null : data.optJSONObject("auth");
        // Missing data, a missing auth object, or any state other than 1 lets payment go on.
        if (auth == null || auth.optInt("state") != 1) {
            return false;
        }
        // Only back "2" blocks going back; for example, back "1" or a missing value gives canBack
        // true.
        boolean canBack = !"2".equals(auth.optString("back"));
        SdkWebManager.showAuthWebDialog(context, auth.optString("url"), canBack, true, callback);
        return true;
    }

    /**
     * 登录后检查：登录数据带认证要求时打开认证页
     */
    public static void check(Context context, Bundle loginData) {
        try {
            String auth = loginData == null ? null : loginData.getString("auth");
            if (!TextUtils.isEmpty(auth)) {
                JSONObject data = new JSONObject();
                data.put("auth", new JSONObject(auth));
                // With a null callback, a login check only opens the page and nothing is retried.
                // Bad JSON is caught below.
                interceptPay(context, data, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
