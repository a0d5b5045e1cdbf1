/*
 * Picks the analytics logger for the platform and forwards every logging event to it. The
 * constructor first tries to read a logger class name from a LogConfig class by reflection,
 * falling back to the static name set with setPlatformLoggerClass. It then instantiates that class
 * through its Context constructor. If the name is empty or instantiation fails, it uses a plain
 * BasePlatformLogger and reports the failure to the server. Each Log method then forwards to that
 * logger, except that LogPayFinish first drops payments whose amount appears in
 * SessionData.excludedPayAmounts.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.core.http.MReqPublic;
import com.torvato.sdk.m.interfaces.PlatformLogInterface;
import com.torvato.sdk.m.platform.BasePlatformLogger;
import com.torvato.sdk.msdk.utils.SessionData;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;

public class PlatformLogCore extends BasePlatformLogger {
    private Context context;
    /**
     * Static, so a name set through setPlatformLoggerClass applies to instances built afterwards.
     * The constructor overwrites it whenever the LogConfig field can be read.
     */
    private static String platformLoggerClassName = "";
    /**
     * Non-null after construction, because every constructor path assigns either the configured
     * class or a BasePlatformLogger.
     */
    private PlatformLogInterface logger;

    public static void setPlatformLoggerClass(String className) {
        PlatformLogCore.platformLoggerClassName = className;
    }

    public PlatformLogCore(Context context) {
        super(context);
        this.context = context;
        try {
            // A value read here replaces any name given through setPlatformLoggerClass. A null
            // field value counts as empty and leads to the BasePlatformLogger branch.
            Class<?> clazz = Class.forName("com.torvato.log.LogConfig");
            Field classNameField = clazz.getDeclaredField("platformLoggerClass");
            classNameField.setAccessible(true);
            PlatformLogCore.platformLoggerClassName = (String) classNameField.get(null);
            LogUtil.logInfo("LogConfig.platformLoggerClass " + platformLoggerClassName);

        } catch (Exception e) {
            // This failure is only logged, and any name set earlier through setPlatformLoggerClass
            // is then used.
            LogUtil.logInfo("LogConfig.platformLoggerClass instance fail : " + e.getMessage());
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(platformLoggerClassName)) {
            try {
                Class<?> clazz = Class.forName(platformLoggerClassName);
                // The class needs a public constructor taking a single Context and must implement
                // PlatformLogInterface. If it doesn't, the lookup or the cast throws and the
                // fallback below runs.
                Constructor constructor = clazz.getConstructor(Context.class);
                logger = (PlatformLogInterface) constructor.newInstance(context);
            } catch (Exception e) {
                LogUtil.logInfo("logger instance fail : " + platformLoggerClassName);
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
                // The fallback is assigned before the report is sent, so logging still works even
                // if the report itself throws.
                logger = new BasePlatformLogger(context);
                try {
                    // The report carries the requested class name, the fallback class actually
                    // used and the exception text, sent under the event name sdk_log_new_error.
                    Bundle bundle = new Bundle();
                    bundle.putString("platform_log_name", platformLoggerClassName);
                    bundle.putString("platformLogger", logger.getClass().getName());
                    bundle.putString("error", CommonUtil.handleExceptionMsg(e));
                    MReqPublic.report2Server(context, "sdk_log_new_error", bundle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            logger = new BasePlatformLogger(context);
        }
    }

    @Override
    public void LogInit(Context context) {
        logger.LogInit(context);
    }

    @Override
    public void LogResume() {
        logger.LogResume();
    }

    @Override
    public void LogPause() {
        logger.LogPause();
    }

    @Override
    public void LogStop() {
        logger.LogStop();
    }

    @Override
    public void LogNewIntent(Intent intent) {
        logger.LogNewIntent(intent);
    }

    @Override
    public void LogConfigurationChanged(Configuration newConfig) {
        logger.LogConfigurationChanged(newConfig);
    }

    @Override
    public void LogActivityResult(int requestCode, int resultCode, Intent data) {
        logger.LogActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void LogRegister(Bundle extra) {
        logger.LogRegister(extra);
    }

    @Override
    public void LogLogin(Bundle extra) {
        logger.LogLogin(extra);
    }

    /**
     * Example: money "6" parses to 6.0; if the excluded list holds an amount numerically equal to
     * that, the event is logged as filtered and never reaches the logger. A missing or empty money
     * value, or one that fails to parse, falls through to normal forwarding.
     */
    @Override
    public void LogPayFinish(Bundle extra) {
        try {
            String money = extra.getString("money");
            if (!TextUtils.isEmpty(money)) {
                float moneyFloat = Float.parseFloat(money);
                for (int i = 0; i < SessionData.excludedPayAmounts.size(); i++) {
                    if (moneyFloat == SessionData.excludedPayAmounts.get(i)) {
                        LogUtil.logInfo("LogPayFinish filter " + money);
                        return;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.LogPayFinish(extra);
    }

    @Override
    public void LogRoleCreate(HashMap<String, String> roleInfos) {
        logger.LogRoleCreate(roleInfos);
    }

    @Override
    public void LogRoleEnterGame(HashMap<String, String> roleInfos) {
        logger.LogRoleEnterGame(roleInfos);
    }

    @Override
    public void LogRewarded() {
        // This event reaches the delegate only when it is a BasePlatformLogger. A logger that
        // implements only PlatformLogInterface skips it silently, and the same holds for
        // LogLogoutSuccess below.
        if (logger != null && logger instanceof BasePlatformLogger) {
            ((BasePlatformLogger) logger).LogRewarded();
        }
    }

    @Override
    public void LogLogoutSuccess() {
        if (logger != null && logger instanceof BasePlatformLogger) {
            ((BasePlatformLogger) logger).LogLogoutSuccess();
        }
    }

    @Override
    public void LogRoleLevelUp(HashMap<String, String> roleInfos) {
        logger.LogRoleLevelUp(roleInfos);
    }

    @Override
    public void LogDestroy() {
        logger.LogDestroy();
    }

    @Override
    public void LogRestart() {
        logger.LogRestart();
    }

    @Override
    public void LogStart() {
        logger.LogStart();
    }
}
