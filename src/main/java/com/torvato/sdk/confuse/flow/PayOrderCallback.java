/*
 * Handles the create-order reply for SdkManager.userPay. A code of 200 either lets PayChecker take
 * over, with PayRetryCallback to rerun the payment, or records a pending order and opens the pay
 * web dialog. Any other code, an HTTP failure or an exception ends in callback.onFail.
 */
package com.torvato.sdk.confuse.flow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.pay.PayChecker;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfoBean;
import com.torvato.sdk.msdk.controller.OrderQueryManager;

import org.json.JSONObject;

class PayOrderCallback implements HttpCallBack {
    final SdkManager manager;
    final SdkResultCallback callback;
    final Context context;
    final PayInfoBean payOrder;

    PayOrderCallback(SdkManager manager, SdkResultCallback callback, Context context, PayInfoBean payOrder) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.payOrder = payOrder;
    }

    @Override
    public void onFail(int errorCode, String content) {
        callback.onFail(content);
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optInt gives 0 when code is missing, so such a reply goes to the default branch; for
            // example, {"code":500,"msg":"busy"} calls onFail("busy").
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");

            switch (code) {
                case 200:
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    // When interceptPay returns true nothing more happens here; the outcome then
                    // arrives through PayRetryCallback.
                    if (!PayChecker.interceptPay(context,dataJsonObject, new PayRetryCallback(this)))
                    {
                        String orderNo = dataJsonObject.optString("my_order_no","");
                        String strPayUrl = dataJsonObject.optString("status","");
                        String orderExt = dataJsonObject.optString("m_ext", "");
                        // The status field is Base64-decoded to get the pay URL. An empty or
                        // missing field decodes to an empty string and falls back to
                        // ApiConfig.playUrl, while malformed Base64 throws and ends in the catch
                        // below.
                        String url = new String(Base64.decode(strPayUrl.getBytes(), Base64.DEFAULT));
                        if(TextUtils.isEmpty(url)){
                            url = ApiConfig.playUrl;
                        }
                        // The order number and ext are set on a fresh bean, not on payOrder, which
                        // PayRetryCallback reuses for a retry.
                        PayInfoBean payInfoBean = new PayInfoBean();
                        PayInfoBean.copyFrom(payInfoBean,payOrder);
                        payInfoBean.setOrderNoM(orderNo);
                        payInfoBean.setOrderExtM(orderExt);

                        OrderQueryManager.getInstance().addPendingOrder(payInfoBean);
                        manager.showPayWebDialog(context, url, payInfoBean, callback);
                    }
                    break;
                default:
                    callback.onFail(msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("数据解析错误");
        }
    }
}
