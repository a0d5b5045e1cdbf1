/*
 * Keeps a persistent list of pay orders whose outcome is still unknown and polls the server about
 * them. addPendingOrder saves an order as JSON in SharedPreferences, keyed by its order number,
 * and posts a delayed message to a main-looper Handler. resumeQueries queries every stored order
 * at once and re-posts a delayed query for each one. queryOrder sends a signed request whose reply
 * goes to OrderQueryCallback, and handleOrderSuccess reports a paid order, using a second
 * preference store of finished order numbers. init must run first, because it sets the Activity,
 * preference name and HTTP client that the other methods use.
 */
package com.torvato.sdk.msdk.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.SpUtils;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.pay.PayInfoBean;
import com.torvato.sdk.framework.utils.WebParamsUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.core.http.MReqPublic;
import com.torvato.sdk.core.http.ServerUrls;
import com.torvato.sdk.msdk.utils.SdkLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


/**
 * Process-wide singleton; several methods synchronize on this one instance, so the pending and
 * success stores are updated under a single lock.
 */
public class OrderQueryManager {
    /**
     * Preference file that holds pending orders; init replaces this default with a name scoped by
     * game id and pid.
     */
    String spName = "bh_order_query";
    @SuppressLint("StaticFieldLeak")
    private static volatile OrderQueryManager instance;
    Activity activity;
    private HttpClient httpClient;
    private Handler handler;
    /**
     * Delay before each scheduled query: 1000 * 30 = 30,000 ms, or 30 seconds.
     */
    private int queryDelayMillis = 1000 * 30;
    /**
     * Preference file of order numbers already handled as successful; unlike spName, it is not
     * scoped by game.
     */
    private String successSpKey = "success_order_no";
    /**
     * 1000 * 60 * 60 * 2 = 7,200,000 ms, or two hours.
     */
    int queryTimeoutMillis = 1000 * 60 * 60 * 2;
    private boolean initialized = false;

    private OrderQueryManager() {
        // The handler is bound to the main looper, so delayed query messages are handled on the
        // main thread whatever thread scheduled them.
        handler = new Handler(Looper.getMainLooper(), new OrderQueryHandler(this));
    }

    public static OrderQueryManager getInstance() {
        // Double-checked locking: the volatile field means a thread that sees a non-null instance
        // also sees it fully constructed.
        if (instance == null) {
            synchronized (OrderQueryManager.class) {
                if (instance == null) {
                    instance = new OrderQueryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public synchronized void init(Activity activity) {
        if (!initialized) {
            initialized = true;
        }
        // This runs on every call, not just the first, so a later init swaps the context,
        // preference name and HTTP client. If the game id or pid differs, orders saved under the
        // old name are no longer seen.
        spName = "bh_order_query_" + GameInfo.getGameId(activity) + "_" + GameInfo.getGamePid(activity);
        OUtils.log("OrderQueryManager-sp = " + spName);
        this.activity = activity;
        httpClient = new HttpClient(activity);
        httpClient.setDebug(LogHelper.debugEnabled || SdkLog.debugEnabled);
        OUtils.log("OrderQueryManager-OrderQueryManager init");
    }

    /**
     * @param orderNoM 自己的订单号
     */
    private void scheduleQuery(String orderNoM) {
        scheduleQueryDelayed(orderNoM, queryDelayMillis);
    }

    /**
     * @param order 查询某一个订单
     */
    public void addPendingOrder(PayInfoBean order) {
        try {
            // Orders without their own order number are skipped, because that number is both the
            // storage key and the query id. A null order throws here, and the catch swallows the
            // exception.
            if (TextUtils.isEmpty(order.getOrderNoM())) {
                OUtils.log("OrderQueryManager-order no is empty, order = " + order.toString());
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("money", order.getMoney());
            jsonObject.put("order_no_m", order.getOrderNoM());
            jsonObject.put("order_name", order.getOrderName());
            jsonObject.put("role_id", order.getRoleId());
            jsonObject.put("role_name", order.getRoleName());
            jsonObject.put("role_level", order.getRoleLevel());
            jsonObject.put("server_id", order.getServerId());
            jsonObject.put("server_name", order.getServerName());
            jsonObject.put("payType", "0");
            jsonObject.put("payTime", System.currentTimeMillis());
            // Adding the same order number again overwrites the stored snapshot and schedules
            // another query.
            SpUtils.put(activity, spName, order.getOrderNoM(), jsonObject.toString());
            scheduleQuery(order.getOrderNoM());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key and value are both the order number; isSuccess looks only at the key.
     */
    public synchronized void saveSuccessOrder(String successOrderNo) {
        SpUtils.put(activity, successSpKey, successOrderNo, successOrderNo);
    }

    public synchronized boolean isSuccess(String successOrderNo) {
        return SpUtils.getSp(activity, successSpKey).contains(successOrderNo);
    }

    /**
     * 延迟查询
     */
    final void scheduleQueryDelayed(String orderNoM, int delayMillis) {
        try {
            Message msg = Message.obtain();
            // what 0 is the code that resumeQueries clears with removeMessages(0). obj carries the
            // order number, and arg1 carries the delay, which is also used as the send delay.
            msg.what = 0;
            msg.obj = orderNoM;
            msg.arg1 = delayMillis;
            handler.sendMessageDelayed(msg, msg.arg1);
            OUtils.log("OrderQueryManager-delay query order, orderNoM = " + orderNoM + " " +
                    "delayMillis = " + delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: pending orders are queried right away, then all queued delayed queries are
     * dropped and each stored order gets one new 30-second query. Repeated calls therefore do not
     * stack messages left by earlier ones.
     */
    public void resumeQueries() {
        // 查询所有待查订单
        queryPendingOrders();

        // 再恢复之前的延迟查询任务
        handler.removeMessages(0);
        try {
            Map<String, ?> allDelayMap =
                    SpUtils.getAll(activity, spName);
            if (allDelayMap != null) {
                OUtils.log("OrderQueryManager-order query size = " + allDelayMap.size());
                for (String key : allDelayMap.keySet()) {
                    scheduleQuery(key);
                }
            } else {
                OUtils.log("OrderQueryManager-no need query order");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryPendingOrders() {
        try {
            Map<String, ?> payMap = SpUtils.getAll(this.activity,
                    this.spName);
            if (payMap == null) {
                OUtils.log("OrderQueryManager-no need query order");
                return;
            }
            OUtils.log("OrderQueryManager-order query size = " + payMap.size());
            // Each order is parsed and queried inside its own try, so one bad entry does not stop
            // the rest.
            for (String key : payMap.keySet()) {
                // 查询
                try {
                    String payDataString =
                            SpUtils.get(this.activity, this.spName, key, "");
                    // The value is read again by key; a missing or empty entry is skipped.
                    if (TextUtils.isEmpty(payDataString)) {
                        OUtils.log("OrderQueryManager-payDataString is empty, orderNo = " + key);
                        continue;
                    }
                    JSONObject payData = new JSONObject(payDataString);
                    OUtils.log("OrderQueryManager-query order, payData = " + payDataString);
                    queryOrder(payData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server about one stored order; the reply goes to an OrderQueryCallback that holds
     * this manager and the same payData.
     */
    void queryOrder(JSONObject payData) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("pid", GameInfo.getGamePid(activity));
            params.put("gid", GameInfo.getGameId(activity));
            params.put("access_token", GameInfo.getUserToken(activity));
            params.put("my_order_no", payData.optString("order_no_m"));
            // Timestamp in whole seconds: 1234567 ms becomes "1234".
            params.put("tm", (System.currentTimeMillis() / 1000) + "");
            HttpParams httpParams = new HttpParams();
            httpParams.setUrl(ServerUrls.orderQueryUrl);
            // The params are signed before posting, and setShowLoading(false) keeps the query from
            // showing a loading view.
            httpParams.setParams(WebParamsUtil.signParams(activity, params));
            httpParams.setShowLoading(false);
            httpClient.post(httpParams,
                    new OrderQueryCallback(this, payData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the order was already handled or its success was logged. Returns false
     * when no snapshot exists, the log core is missing or something throws. It neither records the
     * order as successful nor removes it; saveSuccessOrder and removePendingOrder do that.
     */
    public synchronized boolean handleOrderSuccess(String orderNoM) {
        // 对已经完成的订单进行忽略
        try {
            if (isSuccess(orderNoM)) {
                OUtils.log("OrderQueryManager-already success, orderNoM = " + orderNoM);
                return true;
            }
            // 获取订单内容
            String payDataString =
                    SpUtils.get(activity, spName, orderNoM, "");
            if (TextUtils.isEmpty(payDataString)) {
                OUtils.log("OrderQueryManager-payDataString is empty, orderNo = " + orderNoM);
                return false;
            }
            OUtils.log("OrderQueryManager-order play success payData = " + payDataString);
            JSONObject payData = new JSONObject(payDataString);
            PlatformLogCore mPlatformLogCore =
                    IFoxMsdk.getInstance().delegate.getPlatformLogCore();
            try {
                // The server report is built from a fresh JSON copy, and its failure is caught
                // separately, so the local pay log still runs.
                MReqPublic.report2Server(activity, "sdk_pay_success",
                        new JSONObject(payDataString));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a log core, the report has already been sent but the method falls through to
            // false.
            if (mPlatformLogCore != null) {
                Bundle bundle = new Bundle();
                // Missing fields become empty strings; payType falls back to "0", which is the
                // value addPendingOrder stores.
                bundle.putString("money",
                        payData.optString("money", ""));
                bundle.putString("order_no_m",
                        payData.optString("order_no_m", ""));
                bundle.putString("order_name",
                        payData.optString("order_name", ""));
                bundle.putString("role_id",
                        payData.optString("role_id", ""));
                bundle.putString("role_name",
                        payData.optString("role_name", ""));
                bundle.putString("role_level", payData.optString("role_level", ""));
                bundle.putString("server_id",
                        payData.optString("server_id", ""));
                bundle.putString("server_name", payData.optString("server_name", ""));
                bundle.putString("payType", payData.optString("payType", "0"));
                bundle.putString("state", "success");
                OUtils.log("OrderQueryManager-callback log payData = " + payData.toString());
                mPlatformLogCore.LogPayFinish(bundle);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized void removePendingOrder(String orderNo) {
        // 去除任务
        try {
            // Empty or null order numbers are ignored; otherwise the snapshot is deleted, which
            // keeps the order out of later resumeQueries runs. An already queued delayed message
            // is not cancelled.
            if (!TextUtils.isEmpty(orderNo)) {
                SpUtils.remove(activity, spName, orderNo);
                OUtils.log("OrderQueryManager-remove query order, " + orderNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
