/*
 * Handles a paid-order list response. On a code-200 reply it walks the data array and builds a
 * Bundle of payment fields for each order. Depending on the order's force flag and
 * OrderQueryManager's success record, it sends that Bundle to MReqPublic.report2Server or to the
 * log core's LogPayFinish. Each item runs in its own try block, so a bad entry is skipped while
 * the rest still proceed; request failures are only logged.
 */
package com.torvato.sdk.core.http;

import android.content.Context;
import android.os.Bundle;

import com.torvato.open.utils.OUtils;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.msdk.controller.OrderQueryManager;
import com.torvato.sdk.msdk.controller.PlatformLogCore;

import org.json.JSONArray;
import org.json.JSONObject;

final class PayResultCallBack implements HttpCallBack {
    /**
     * Used only when an order is forwarded to report2Server.
     */
    final Context context;

    PayResultCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(int code, String msg) {
        OUtils.log("请求失败" + code + msg);
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // Any other code, or a missing one (optInt yields 0), ends handling silently.
            if (root.optInt("code") != 200) return;
            JSONArray data = root.optJSONArray("data");
            if (data == null || data.length() <= 0) return;
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject item = data.optJSONObject(i);
                    if (item == null) continue;
                    // Looked up for each item; when it is null the item is skipped, even one that
                    // would have gone to report2Server.
                    PlatformLogCore log = IFoxMsdk.getInstance().delegate.getPlatformLogCore();
                    if (log == null) continue;
                    Bundle extras = new Bundle();
                    extras.putString("money", item.optString("paid_money", ""));
                    extras.putString("order_no_m", item.optString("my_order_no", ""));
                    extras.putString("order_name", item.optString("goods_name", ""));
                    extras.putString("role_id", item.optString("role_id", ""));
                    extras.putString("role_name", item.optString("role_name", ""));
                    extras.putString("role_level", item.optString("role_level", ""));
                    extras.putString("server_id", item.optString("server_id", ""));
                    extras.putString("server_name", item.optString("server_name", ""));
                    // An absent payType defaults to "0" and every other field to an empty string;
                    // state is always "success".
                    extras.putString("payType", item.optString("payType", "0"));
                    extras.putString("state", "success");
                    String orderNo = item.optString("my_order_no", "");
                    // A missing force field counts as true. Example: force false with isSuccess
                    // true goes to report2Server, while force absent or isSuccess false goes to
                    // LogPayFinish.
                    boolean isForce = item.optBoolean("force", true);
                    // 非强制且已成功的订单仅上报服务器，其余交给日志核心处理
                    if (!isForce && OrderQueryManager.getInstance().isSuccess(orderNo)) {
                        try {
                            MReqPublic.report2Server(context, "sdk_pay_succeed", extras);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Stores the success record as the string "true" or "false"; if the
                            // lookup throws, the Bundle is still passed on without succeed.
                            extras.putString("succeed", OrderQueryManager.getInstance().isSuccess(orderNo) + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            log.LogPayFinish(extras);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
