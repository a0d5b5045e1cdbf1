/*
 * Handles the server's reply to an order-creation request and starts payment. PayChecker may first
 * hold back a code-200 reply that has data, and payment then resumes through PayDialogCallback.
 * Otherwise the order is registered with OrderQueryManager and paid either by platformCore or
 * through a web pay dialog, depending on the decoded status field. Every other outcome ends in
 * onPayFail.
 */
package com.torvato.sdk.msdk.controller;

import android.text.TextUtils;
import android.util.Base64;

import com.torvato.sdk.confuse.pay.PayChecker;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.pay.PayInfoBean;
import com.torvato.sdk.msdk.utils.WebDialogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 支付订单回调
 */
class PayOrderCallback implements HttpCallBack {
    final PlatformManager manager;
    final HashMap params;

    PayOrderCallback(PlatformManager manager, HashMap params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A missing code reads as 0 and a missing msg as an empty string, so a reply without a
            // code fails with an empty message.
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if (code == 200) {
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    manager.gameCallback.onPayFail("支付数据为空");
                    return;
                }
                // When PayChecker takes over, nothing else happens here; payment continues only
                // from the dialog callback.
                if (PayChecker.interceptPay(manager.appContext, data, new PayDialogCallback(this))) {
                    return;
                }
                String orderNoM = data.optString("my_order_no");
                String orderMData = data.optString("partner_data");
                String services = data.optString("status");
                String servicesDecoded = "";
                if (!TextUtils.isEmpty(services)) {
                    // The status field is Base64-decoded using the platform's default charset; an
                    // empty field leaves the decoded text empty.
                    byte[] bytes = Base64.decode(services.getBytes(), Base64.DEFAULT);
                    servicesDecoded = new String(bytes);
                }
                // The order fields come from the original request params, not from the reply. A
                // value that is not a String fails the cast and ends in the parse-error failure.
                PayInfoBean bean = new PayInfoBean();
                bean.setMoney((String) params.get("money"));
                bean.setOrderNo((String) params.get("order_no"));
                bean.setOrderName((String) params.get("order_name"));
                bean.setOrderExt((String) params.get("order_ext"));
                bean.setRoleId((String) params.get("role_id"));
                bean.setRoleName((String) params.get("role_name"));
                bean.setRoleLevel((String) params.get("role_level"));
                bean.setServerId((String) params.get("server_id"));
                bean.setServerName((String) params.get("server_name"));
                bean.setOrderNoM(orderNoM);
                bean.setOrderExtM("");
                // The order is stored for polling before either pay path starts.
                OrderQueryManager.getInstance().addPendingOrder(bean);
                if (TextUtils.isEmpty(servicesDecoded)) {
                    // These keys are added to the caller's own params map, which is then passed to
                    // platformCore.
                    params.put("order_no_m", orderNoM);
                    params.put("order_cch_data", orderMData);
                    manager.platformCore.mUserPay(manager.appContext, params);
                } else {
                    WebDialogUtil.showPayDialog(manager.appContext, servicesDecoded, bean,
                            new PayResultForwarder(this));
                }
            } else {
                manager.gameCallback.onPayFail(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.gameCallback.onPayFail("数据解析错误");
        }
    }

    @Override
    public void onFail(int code, String msg) {
        manager.gameCallback.onPayFail(msg);
    }
}
