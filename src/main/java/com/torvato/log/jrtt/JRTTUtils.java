/*
 * Sets up the AppLog analytics SDK and binds or clears the user id it reports under. init reads
 * the app id through MsdkBean from the SDK properties file, and the channel from the "mid" key of
 * the game properties file. It then starts AppLog with auto start enabled, sets isInit, and
 * registers an observer that saves any non-empty OAID into the "ext_data" preferences. Each method
 * catches its own exceptions and sends a failure event with the exception text: "init_fail",
 * "bind_uid_fail" or "unbind_uid_fail".
 */
package com.torvato.log.jrtt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.core.http.MReqPublic;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.m.model.bean.MsdkBean;
import com.torvato.sdk.msdk.utils.MCommonUtil;

import java.util.Properties;

public class JRTTUtils {
    /**
     * Set only after AppLog.init returns without throwing. It stays false if reading the
     * properties or init fails, and nothing here resets it.
     */
    public static boolean isInit = false;
    //TAG
    private static final String TAG = "JRTTUtils-";

    /**
     * 初始化
     */
    public static void init(final Context context) {
        try {
            Properties torvatoProp = CommonUtil.readProperties(context, "torvatoMsdk.ini");
            MsdkBean msdkBean = MsdkBean.inflactBean(context, torvatoProp);
            String appName = msdkBean.getPropValue("jrttAppName");
            String aid = msdkBean.getPropValue("jrttAid");
            Properties torvatoGame = CommonUtil.readProperties(context, "torvatoGame.ini");
            // A missing "mid" key gives an empty channel rather than null.
            String channel = torvatoGame.getProperty("mid", "");
            InitConfig config = new InitConfig(aid, channel);
            config.setUriConfig(0); // 0表示中国
            config.setLogger(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {
                    //请尽可能详细地输出日志
                    OUtils.log(TAG + s);
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
            config.setEnablePlay(true);
            config.setAutoStart(true);
            AppLog.init(context, config);
            isInit = true;
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(Oaid oaid) {
                    // Null or empty ids are logged and dropped, so a previously saved value is
                    // kept.
                    if (oaid == null) {
                        OUtils.log(TAG + "oaid is null");
                        return;
                    }
                    if (TextUtils.isEmpty(oaid.id)) {
                        OUtils.log(TAG + "oaid is empty");
                        return;
                    }
                    OUtils.log(TAG + "jrtt.oaid = " + oaid.id);

                    SharedPreferences sp = context.getSharedPreferences("ext_data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    // The key is the tag plus "oaid", i.e. "JRTTUtils-oaid". It sits beside, and
                    // does not overwrite, the "oaid" entry MSAManager keeps in the same
                    // preferences file.
                    edit.putString(TAG + "oaid", oaid.id);
                    edit.apply();
                }
            });
            // Reached only when every step above succeeded; any exception goes to the catch and
            // the "init_fail" report instead.
            OUtils.log(TAG + "init jrttAppName = " + appName + " jrttAid = " + aid + " jrttChannel = " + channel);
        } catch (Exception e) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("log_error", MCommonUtil.handleExceptionMsg(e));
                MReqPublic.report2Server(context, "init_fail", bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * 绑定uid
     */
    public static void bindUid(Context context) {

        try {
            String userName = MConfigManager.getUserName(context);
            // With no stored user name AppLog keeps whatever id it had, and no failure is
            // reported.
            if (TextUtils.isEmpty(userName)) {
                OUtils.log(TAG + "bindUid username is empty");
                return;
            }
            AppLog.setUserUniqueID(userName);
        } catch (Exception e) {

            try {
                Bundle bundle = new Bundle();
                bundle.putString("log_error", MCommonUtil.handleExceptionMsg(e));
                MReqPublic.report2Server(context, "bind_uid_fail", bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * 解绑uid
     */
    public static void unBindUid(Context context) {
        try {
            // Passing null clears the unique id that bindUid set.
            AppLog.setUserUniqueID(null);
        } catch (Exception e) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("log_error", MCommonUtil.handleExceptionMsg(e));
                MReqPublic.report2Server(context, "unbind_uid_fail", bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }
}
