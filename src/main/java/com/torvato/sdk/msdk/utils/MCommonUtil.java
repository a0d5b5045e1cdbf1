/*
 * Helpers that track two pending reports. Order success moves an order number from pending to
 * successful in OrderQueryManager. A stored "log_register" flag is set true by recordRegister and
 * false by logRegisterSuccess, and checkLogRegisterStatus resends a register event while it is
 * true. checkLogStatus first asks the server for the order list and then runs the register check.
 */
package com.torvato.sdk.msdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.torvato.open.utils.SpUtils;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.msdk.controller.OrderQueryManager;
import com.torvato.sdk.msdk.controller.PlatformLogCore;
import com.torvato.sdk.core.http.MReqPublic;
import com.torvato.sdk.m.model.constant.MsdkConstant;

public class MCommonUtil extends CommonUtil {
    public static void logOrderSuccess(String orderNo){
        // Save runs before removal, so if the save throws, the order stays pending; exceptions are
        // printed, not rethrown.
        try {
            OrderQueryManager.getInstance().saveSuccessOrder(orderNo);
            OrderQueryManager.getInstance().removePendingOrder(orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logRegisterSuccess(Context context) {
        try {
            SpUtils.put(context, "log_register", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true flag means a register event still has to be reported; the next checkLogRegisterStatus
     * call will resend it.
     */
    public static void recordRegister(Context context) {
        try {
            SpUtils.put(context, "log_register", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkLogStatus(Context context) {
        MReqPublic.orderList(context);
        checkLogRegisterStatus(context);
    }

    /**
     * Missing flag reads as false, so nothing is sent unless recordRegister ran earlier.
     */
    public static void checkLogRegisterStatus(Context context) {
        try {
            boolean regErr = SpUtils.get(context, "log_register", false);
            if (!regErr) return;
            Bundle params = new Bundle();
            PlatformLogCore logCore = IFoxMsdk.getInstance().delegate.getPlatformLogCore();
            try {
                // With no logger, params stay empty but the server report below still goes out.
                if (logCore != null) {
                    params.putString("loginType", "normal");
                    params.putString("state", "success");
                    logCore.LogRegister(params);
                }
            } catch (Exception e) {
                try {
                    // On failure, the exception message goes into the same params, so the server
                    // report carries it under "error".
                    params.putString("error", e.getMessage());
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                // Sent whether or not the logger call worked; the flag is not cleared here, only
                // by logRegisterSuccess.
                MReqPublic.report2Server(context, MsdkConstant.LOG_SDK_LOG_REGISTER_AGAIN, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
