/*
 * Static accessors over PrefsStore for SDK strings and flags: the SDK id, the float switch, the
 * login-type flags, and the login skin and scroll message values. Each getter passes its own
 * default, which is returned when the key is absent. Because the class extends GameInfo, callers
 * can also reach GameInfo's static methods through this class name.
 */
package com.torvato.sdk.confuse.init;

import android.content.Context;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.store.PrefsStore;

public class SdkPreferences extends GameInfo {

    public static boolean isFloatingDisabled(Context context) {
            return false;
    }

    /**
     * This is the key for the self-login flag, which is read by isSelfLogin and written by
     * setSelfLogin and defaults to false.
     */
    private static final String SDK_SELF_LOGIN = "sdk_self_login";


    /**
     * This returns an empty string when no scroll message URL is stored; this class has no setter
     * for it.
     */
    public static String getScrollMessageUrl(Context context) {
        return PrefsStore.getStringData(context, "scroll_message_url", "");
    }

    public static void setSdkId(Context context,String sdkid) {
        PrefsStore.setStringData(context, "sdk_id", sdkid);
    }
    /**
     * The default "0" matches the fallback that GameConfigLoader writes when sdk_id is missing
     * from the ini file.
     */
    public static String getSdkId(Context context) {
        return PrefsStore.getStringData(context, "sdk_id", "0");
    }
    /**
     * The switch is kept as a string (GameConfigLoader writes "1" by default), and this class has
     * no getter for it.
     */
    public static void setFloatSwitch(Context context,String switchs) {
        PrefsStore.setStringData(context, "sdk_float_switch", switchs);
    }
    public static boolean isSelfLogin(Context context) {
        return PrefsStore.getBooleanData(context, SDK_SELF_LOGIN, false);
    }

    public static void setSelfLogin(Context context, boolean isSelfLogin) {
        PrefsStore.setBooleanData(context, SDK_SELF_LOGIN, isSelfLogin);
    }

    /**
     * These are the keys for the visitor and WeChat login flags; both read as false when absent.
     */
    private static final String SDK_BOOL_IS_VISITOR = "sdk_boolean_visitor";
    private static final String SDK_BOOL_LOGIN_WECHAT = "sdk_login_wechat";

    /**
     * The skin URL and start-time getters return empty strings when unset, while the logo display
     * flag defaults to true.
     */
    public static String getLoginBgUrl(Context context) {
        return PrefsStore.getStringData(context, "skin_login_bg_url", "");
    }

    public static String getLoginBgStartTime(Context context) {
        return PrefsStore.getStringData(context, "skin_login_bg_starttime", "");
    }

    public static String getLoginLogoUrl(Context context) {
        return PrefsStore.getStringData(context, "skin_login_logo_url", "");
    }

    public static boolean isLoginLogoDisplay(Context context) {
        return PrefsStore.getBooleanData(context, "skin_login_logo_display", true);
    }

    public static void setVisitor(Context context, boolean value) {
        PrefsStore.setBooleanData(context, SDK_BOOL_IS_VISITOR, value);
    }

    public static void setLoginWechat(Context context, boolean value) {
        PrefsStore.setBooleanData(context, SDK_BOOL_LOGIN_WECHAT, value);
    }

    public static String getScrollMessageText(Context context) {
        return PrefsStore.getStringData(context, "scroll_message_text", "");
    }

    public static boolean isVisitor(Context context) {
        return PrefsStore.getBooleanData(context, SDK_BOOL_IS_VISITOR, false);
    }

    public static boolean isLoginWechat(Context context) {
        return PrefsStore.getBooleanData(context, SDK_BOOL_LOGIN_WECHAT, false);
    }
}
