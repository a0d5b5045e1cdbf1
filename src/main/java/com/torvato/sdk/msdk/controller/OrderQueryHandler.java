/*
 * Polls a stored payment order from delayed handler messages, where obj holds the order number and
 * arg1 the current delay. Each message loads the saved pay data from preferences and queries the
 * order. It then reschedules with a doubled delay until the time since payTime passes the
 * manager's timeout.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.SpUtils;

import org.json.JSONObject;

class OrderQueryHandler implements Handler.Callback {
    final OrderQueryManager queryManager;

    OrderQueryHandler(OrderQueryManager queryManager) {
        this.queryManager = queryManager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            String orderNo = (String) msg.obj;
            String payDataString = SpUtils.get(queryManager.activity, queryManager.spName, orderNo,"");
            // No stored data means the order was never saved or has been removed; polling ends
            // without rescheduling.
            if (TextUtils.isEmpty(payDataString)) {
                OUtils.log("OrderQueryManager-payDataString is empty, orderNo = " + orderNo);
                return true;
            }
            JSONObject payData = new JSONObject(payDataString);
            OUtils.log("OrderQueryManager-query order, payData = " + payDataString);
            queryManager.queryOrder(payData);
            // A missing payTime becomes 0, so the elapsed time exceeds the timeout and polling
            // stops after one query.
            long payTime = payData.optLong("payTime", 0);
            // Stop polling once the order is older than the query timeout; otherwise retry with a doubled delay.
            if (System.currentTimeMillis() - payTime > queryManager.queryTimeoutMillis) {
                return true;
            }
            // Example: a message with arg1 5000 schedules the next query 10000 ms later.
            queryManager.scheduleQueryDelayed(orderNo, msg.arg1 * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
