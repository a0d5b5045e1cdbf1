/*
 * Implements the platform logger hooks by forwarding game events to the AppLog analytics SDK
 * through GameReportHelper and JRTTUtils. Registration, login, payment and role creation are also
 * mirrored to the server via MReqPublic.report2Server, under event names such as "reg_success" or
 * "pay_fail". Each reporting method catches its own exceptions so nothing escapes to the game.
 * When register, login or pay fails, the exception text is put in the Bundle under "log_error" and
 * sent as the matching fail event. LogInit delegates to JRTTUtils.init, where AppLog is
 * configured. Lifecycle hooks other than resume and pause are empty.
 */
package com.torvato.log.jrtt;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.core.http.MReqPublic;
import com.torvato.sdk.m.platform.BasePlatformLogger;
import com.torvato.sdk.msdk.utils.MCommonUtil;

import java.util.HashMap;

public class JRTTSdk extends BasePlatformLogger {

    static final String TAG = "JRTTSdk-";
    /**
     * Context given to the constructor; every report uses it, not the context passed to LogInit.
     */
    private Context mContext;

    public JRTTSdk(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public void LogInit(Context context) {
        try {
            JRTTUtils.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void LogRoleEnterGame(HashMap<String, String> params) {

    }

    @Override
    public void LogRegister(Bundle reportData) {
        try {
            String loginType = reportData.getString("loginType", "");
            try {
                OUtils.log(TAG + "今日头条LOG：上报注册" + reportData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Not wrapped in its own try: a failure here or in bindUid skips the success reports
            // and sends "reg_fail" instead.
            GameReportHelper.onEventRegister(loginType, true);
            JRTTUtils.bindUid(mContext);

            try {
                MCommonUtil.logRegisterSuccess(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                MReqPublic.report2Server(mContext, "reg_success", reportData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            try {
                reportData.putString("log_error", MCommonUtil.handleExceptionMsg(e));
                MReqPublic.report2Server(mContext, "reg_fail", reportData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void LogLogin(Bundle reportData) {
        try {
            String loginType = reportData.getString("loginType", "");
            // Only the state "success" reports anything. Any other or missing state returns with
            // no success or fail report.
            String state = reportData.getString("state");
            if ("success".equals(state)) {
                try {
                    OUtils.log(TAG + "今日头条LOG：上报登录" + reportData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GameReportHelper.onEventLogin(loginType, true);

                try {
                    JRTTUtils.bindUid(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MReqPublic.report2Server(mContext, "login_success", reportData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            try {
                reportData.putString("log_error", MCommonUtil.handleExceptionMsg(e));
                MReqPublic.report2Server(mContext, "login_fail", reportData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void LogLogoutSuccess() {
        // Clears the AppLog user id; JRTTUtils.unBindUid catches its own errors.
        JRTTUtils.unBindUid(mContext);
    }

    @Override
    public void LogPayFinish(Bundle reportData) {
        try {
            try {
                OUtils.log(TAG + "上报支付" + reportData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String payType = reportData.getString("payType", "");
            String money = reportData.getString("money");
            String order_no_m = reportData.getString("order_no_m");
            // The amount is truncated to whole units: money "6.99" parses to 6.99f and casts to 6.
            // A missing money value makes parseFloat throw, which skips the success steps and
            // reports "pay_fail".
            GameReportHelper.onEventPurchase("购买道具", reportData.getString("order_name"), order_no_m, 1, payType, "¥", true, (int) Float.parseFloat(money));

            // Runs only after the purchase event is sent. An exception here or in orderCallback
            // still leads to "pay_fail", even though the purchase event already went out.
            MCommonUtil.logOrderSuccess(order_no_m);
            MReqPublic.orderCallback(mContext, order_no_m);

            try {
                MReqPublic.report2Server(mContext, "pay_success", reportData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            try {
                reportData.putString("log_error", MCommonUtil.handleExceptionMsg(e));
                MReqPublic.report2Server(mContext, "pay_fail", reportData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void LogRoleCreate(HashMap<String, String> params) {
        try {
            String roleId = params.get("role_id");
            OUtils.log(TAG + "今日头条LOG：上报角色创建 roleId = " + roleId);
            try {
                GameReportHelper.onEventCreateGameRole(roleId);
            } catch (Exception e) {
                // An SDK failure is recorded in params under "error" and is still sent with the
                // "role_create" report. A null message is stored as null, which HashMap accepts.
                params.put("error", e.getMessage());
                e.printStackTrace();
            }
            try {
                MReqPublic.report2Server(mContext, "role_create", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LogRoleLevelUp(HashMap<String, String> params) {
        try {
            // A missing or non-numeric role_level throws NumberFormatException, so AppLog gets
            // nothing. Level-ups have no server report at all.
            int level = Integer.parseInt(params.get("role_level"));
            OUtils.log(TAG + "今日头条LOG：上报角色创建 level = " + level);
            GameReportHelper.onEventUpdateLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LogResume() {
        try {
            // Resume and pause only notify AppLog and write a local log line; nothing is sent to
            // the server.
            AppLog.onResume(mContext);
            OUtils.log(TAG + "LogResume()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LogPause() {
        try {
            AppLog.onPause(mContext);
            OUtils.log(TAG + "LogPause()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LogStart() {

    }

    @Override
    public void LogRestart() {

    }

    @Override
    public void LogStop() {

    }

    @Override
    public void LogDestroy() {

    }

    @Override
    public void LogActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void LogConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void LogNewIntent(Intent intent) {

    }

    @Override
    public void LogRewarded() {

    }
}
