/*
 * One-time SDK startup that runs on the first init call and returns at once on every later call.
 * It creates a session id and reads the config properties, which set the debug flags used by later
 * steps. It then loads the app config, starts the action reporter and the third-party bridges, and
 * schedules the OAID read through InitTask on a Handler. The order matters: debug flags are set
 * before WebView debugging and before the bridges start.
 */
package com.torvato.sdk.msdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.torvato.open.utils.Constants;
import com.torvato.sdk.confuse.ads.AdManager;
import com.torvato.sdk.confuse.ads.BuglyBridge;
import com.torvato.sdk.confuse.ads.JPushBridge;
import com.torvato.sdk.confuse.ads.OaidBridge;
import com.torvato.sdk.confuse.ads.ShuzilmBridge;
import com.torvato.sdk.confuse.ads.UmengBridge;
import com.torvato.sdk.confuse.ads.WxBridge;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.confuse.crash.CrashReporter;
import com.torvato.sdk.confuse.actionlog.GameActionReporter;
import com.torvato.sdk.confuse.init.GameConfigLoader;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.model.GameIniLoader;

import java.util.Properties;
import java.util.Random;

/************************************************************
 *
 * 功能描述: sdk初始化
 ************************************************************/
public class SdkInitializer {

    /**
     * Guarded by the synchronized init; it is set before any step runs.
     */
    private static boolean initialized = false;
    /**
     * Public and replaced wholesale by init, so code that read it earlier keeps the old empty
     * instance.
     */
    public static Properties properties = new Properties();

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        // Set before the work, so if a later step throws, init is not retried on the next call.
        initialized = true;

        //生成sessionId
        try {
            // Millis followed by a five-digit number from 10000 to 99999; for example, a random
            // draw of 42 gives 10042 appended to the millis.
            SessionData.sessionId = System.currentTimeMillis() + "" + (new Random().nextInt(90000) + 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {//基础配置
            properties = CommonUtil.readProperties(application.getApplicationContext(), GameConfigLoader.configFileName);
            // Only the exact text "1" turns a flag on; a missing key falls back to "0", which is
            // off.
            LogHelper.setDebug("1".equals(properties.getProperty("sdk_id", "0")));
            Constants.isDebug = "1".equals(properties.getProperty("sdk_debug", "0"));

            GameIniLoader.loadAppConfig(application);

            // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT), hence the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(Constants.isDebug);//注意，这句话一定要在webview任何使用之前调用
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GameActionReporter.getInstance().init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These steps are not wrapped in try, so an exception here stops the rest, and the flag
        // above prevents a retry.
        BuglyBridge.init(application);
        OaidBridge.initEntry(application.getApplicationContext());

        // 稍后再读取oaid
        new Handler().postDelayed(new InitTask(application), 10);

        AdManager.loadCache(application);

        WxBridge.loadAppId();

        ShuzilmBridge.init(application);

        UmengBridge.init(application);

        JPushBridge.init(application, null, null);

        CrashReporter.getInstance().init(application);

    }

}
