/*
 * Reads the game settings from a properties file through CommonUtil.readProperties and saves them
 * through GameInfo and SdkPreferences. The required keys gid, pid, mid, p_mid and sdkversion only
 * raise a toast when missing, and the value read is still saved. The optional keys take defaults
 * before they are saved.
 */
package com.torvato.sdk.confuse.init;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;

import java.util.Properties;

public class GameConfigLoader {
    /**
     * This is the name of the properties file that load reads; the toast texts point users to
     * assets/ for it.
     */
    public static String configFileName = "torvatoGame.ini";

    public static void load(Context ctx) {
        Properties props = CommonUtil.readProperties(ctx, configFileName);
        // If the file cannot be read, this method writes nothing, so any values saved earlier stay
        // as they were.
        if (props == null) {
            return;
        }
        String gid = props.getProperty("gid");
        String pid = props.getProperty("pid");
        String mid = props.getProperty("mid");
        String pMid = props.getProperty("p_mid");
        String sdkversion = props.getProperty("sdkversion");
        String sdk_float_position = props.getProperty("sdk_float_position");
        String sdk_id = props.getProperty("sdk_id");
        String sdk_float_switch = props.getProperty("sdk_float_switch");
        // A missing required value is only reported with a toast; loading goes on and the null or
        // empty value is passed to GameInfo.
        if (TextUtils.isEmpty(gid)) {
            ToastUtil.showToast(ctx, "check assets/torvatoGame.ini，gid is null!");
        }
        if (TextUtils.isEmpty(pid)) {
            ToastUtil.showToast(ctx, "check assets/torvatoGame.ini，pid is null!");
        }
        if (TextUtils.isEmpty(mid)) {
            ToastUtil.showToast(ctx, "check assets/torvatoGame.ini，mid is null!");
        }
        if (TextUtils.isEmpty(pMid)) {
            ToastUtil.showToast(ctx, "check assets/torvatoGame.ini，p_mid is null!");
        }
        if (TextUtils.isEmpty(sdkversion)) {
            ToastUtil.showToast(ctx, "check assets/torvatoGame.ini，sdkversion is null!");
        }
        // 未配置时使用默认值
        if (TextUtils.isEmpty(sdk_float_position)) {
            sdk_float_position = "2";
        }
        if (TextUtils.isEmpty(sdk_id)) {
            sdk_id = "0";
        }
        if (TextUtils.isEmpty(sdk_float_switch)) {
            sdk_float_switch = "1";
        }

        GameInfo.setGameId(ctx, gid);
        GameInfo.setGamePid(ctx, pid);
        GameInfo.setGameMid(ctx, mid);
        GameInfo.setGamePMid(ctx, pMid);
        GameInfo.setSdkVersion(ctx, sdkversion);
        // The default "2" parses to 2, but a non-numeric value such as "left" makes
        // Integer.parseInt throw NumberFormatException at this point.
        GameInfo.setSdkFloatPosition(ctx, Integer.parseInt(sdk_float_position));
        // The SDK id and the float switch are stored as strings through SdkPreferences, while the
        // float position is stored as an int through GameInfo.
        SdkPreferences.setSdkId(ctx,sdk_id);
        SdkPreferences.setFloatSwitch(ctx,sdk_float_switch);
    }
}
