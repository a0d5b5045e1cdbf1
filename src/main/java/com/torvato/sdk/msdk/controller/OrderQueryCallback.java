/*
 * Handles the response to one pending order's status query for OrderQueryManager. A code of 200
 * with data.play equal to 1 tells the manager the order succeeded. Separately, the order is
 * deleted from the manager's preferences once it is older than the query timeout. Three separate
 * try blocks let the timeout cleanup run even if the response cannot be parsed. onFail only logs,
 * so cleanup happens only after a response reaches onSuccess.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.SpUtils;
import com.torvato.sdk.framework.http.HttpCallBack;

import org.json.JSONObject;

class OrderQueryCallback implements HttpCallBack {

    final OrderQueryManager manager;
    final JSONObject order;

    OrderQueryCallback(OrderQueryManager manager, JSONObject order) {
        this.manager = manager;
        this.order = order;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        OUtils.log("OrderQueryManager-code = " + code + " errorMsg = " + errorMsg);
    }

    @Override
    public void onSuccess(String content) {
        try {
            OUtils.log("OrderQueryManager-" + order.optString("order_no_m") + " content = " + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject response = new JSONObject(content);
            if (response.optInt("code") == 200) {
                JSONObject jObj = response.optJSONObject("data");
                if (jObj != null) {
                    int isOk = jObj.optInt("play");
                    if (isOk == 1) {
                        // Any other play value leaves the order pending for later queries.
                        manager.handleOrderSuccess(order.optString("order_no_m"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing payTime reads as 0, so the elapsed time equals the current epoch
            // milliseconds and the order is removed unless queryTimeoutMillis is larger than that.
            long payTime = order.optLong("payTime", 0);
            if (System.currentTimeMillis() - payTime > manager.queryTimeoutMillis) {
                // The preference key is the order number, in the manager's own preferences file.
                SpUtils.remove(manager.activity, manager.spName, order.optString("order_no_m"));
                OUtils.log("OrderQueryManager-order timeout, remove " + order.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
