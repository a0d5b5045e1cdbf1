/*
 * Keeps game, user and role details in the shared preferences store behind PrefsStore, one fixed
 * key per field. Every string getter reads through get, which returns an empty string for a key
 * that was never written, and every string setter writes through set. A few fields are written as
 * int or boolean values instead, and the real-name flags are kept per user id. Several fields can
 * only be written here, with no getter in this class.
 */
package com.torvato.sdk.confuse.game;

import android.content.Context;

import com.torvato.sdk.confuse.store.PrefsStore;

/**
 * 游戏及用户信息（SharedPreferences存储）
 * 游戏ID、渠道、游戏key、用户、角色及初始化数据
 */
public class GameInfo {
    /**
     * Key names in the preference store; renaming one leaves values saved under the old name
     * unreachable through this class.
     */
    private static final String GAME_ID = "game_id";
    private static final String GAME_PID = "game_pid";
    private static final String GAME_MID = "game_mid";
    private static final String GAME_PMID = "game_p_mid";
    private static final String GAME_KEY = "game_key";
    private static final String SDK_VERSION = "sdk_version";
    private static final String SDK_FLOAT_POSITION = "sdk_float_position";
    private static final String SDK_SPECIAL = "sdk_special";
    private static final String INIT_GAME_DATA = "init_game_data";

    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_VNAME = "user_vname";
    private static final String USER_PASSWORD = "user_password";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_PHONE = "user_phone";

    private static final String ROLE_ID = "role_id";
    private static final String ROLE_NAME = "role_name";
    private static final String ROLE_LEVEL = "role_level";
    private static final String ROLE_SERVER_ID = "role_server_id";
    private static final String ROLE_SERVER_NAME = "role_server_name";
    private static final String ROLE_VIP = "role_vip";
    private static final String ROLE_PARTY_NAME = "role_party_name";
    private static final String ROLE_BALANCE = "role_balance";
    private static final String ROLE_EXTRA = "role_extra";

    /**
     * Missing keys read as "", so callers cannot tell an unset value from one saved as empty.
     */
    private static String get(Context context, String key) {
        return PrefsStore.getStringData(context, key, "");
    }

    private static void set(Context context, String key, String value) {
        // No checks are made here; whatever string the caller passes is handed to PrefsStore under
        // the key.
        PrefsStore.setStringData(context, key, value);
    }

    /*游戏信息*/
    public static String getGameId(Context context) {
        return get(context, GAME_ID);
    }

    public static void setGameId(Context context, String gameId) {
        set(context, GAME_ID, gameId);
    }

    public static String getGamePid(Context context) {
        return get(context, GAME_PID);
    }

    public static void setGamePid(Context context, String pid) {
        set(context, GAME_PID, pid);
    }

    public static String getGameMid(Context context) {
        return get(context, GAME_MID);
    }

    public static void setGameMid(Context context, String mid) {
        set(context, GAME_MID, mid);
    }

    public static String getGamePMid(Context context) {
        return get(context, GAME_PMID);
    }

    public static void setGamePMid(Context context, String pMid) {
        set(context, GAME_PMID, pMid);
    }

    public static String getGameKey(Context context) {
        return get(context, GAME_KEY);
    }

    public static void setGameKey(Context context, String gameKey) {
        set(context, GAME_KEY, gameKey);
    }

    /**
     * The SDK version is stored like any other field, as a string supplied by the caller.
     */
    public static String getSdkVersion(Context context) {
        return get(context, SDK_VERSION);
    }

    public static void setSdkVersion(Context context, String sdkVersion) {
        set(context, SDK_VERSION, sdkVersion);
    }

    /*悬浮球位置*/
    public static void setSdkFloatPosition(Context context, int position) {
        // Written as an int straight through the preferences editor; apply makes the value visible
        // in memory at once and writes it to disk in the background.
        PrefsStore.getPrefs(context).edit().putInt(SDK_FLOAT_POSITION, position).apply();
    }

    /*SDK特殊状态*/
    public static void setSdkSpecial(Context context, boolean special) {
        // Stored as a boolean, so the string get cannot read it back.
        PrefsStore.setBooleanData(context, SDK_SPECIAL, special);
    }

    /*平台初始化数据*/
    public static String getInitGameData(Context context) {
        // Whatever initialisation data the caller saved, as one string; empty before the first
        // save.
        return get(context, INIT_GAME_DATA);
    }

    public static void setInitGameData(Context context, String data) {
        set(context, INIT_GAME_DATA, data);
    }

    /*用户信息*/
    public static String getUserId(Context context) {
        return get(context, USER_ID);
    }

    public static void setUserId(Context context, String userId) {
        set(context, USER_ID, userId);
    }

    public static String getUserName(Context context) {
        return get(context, USER_NAME);
    }

    public static void setUserName(Context context, String userName) {
        set(context, USER_NAME, userName);
    }

    public static String getUserVname(Context context) {
        return get(context, USER_VNAME);
    }

    public static void setUserVname(Context context, String vname) {
        set(context, USER_VNAME, vname);
    }

    public static String getUserPassword(Context context) {
        return get(context, USER_PASSWORD);
    }

    public static void setUserPassword(Context context, String password) {
        set(context, USER_PASSWORD, password);
    }

    public static String getUserToken(Context context) {
        return get(context, USER_TOKEN);
    }

    public static void setUserToken(Context context, String token) {
        set(context, USER_TOKEN, token);
    }

    /**
     * The phone number is write-only in this class.
     */
    public static void setPhoneNumber(Context context, String phone) {
        set(context, USER_PHONE, phone);
    }

    /*实名认证信息（按用户ID存储）*/
    public static void setUserAdult(Context context, String userId, boolean adult) {
        // Keys are the user id plus a suffix, e.g. user id 1001 gives 1001_adult, 1001_auth,
        // 1001_age and 1001_guard, so each user on the device has separate real-name values.
        PrefsStore.setBooleanData(context, userId + "_adult", adult);
    }

    public static void setUserAuth(Context context, String userId, boolean auth) {
        PrefsStore.setBooleanData(context, userId + "_auth", auth);
    }

    public static void setUserAge(Context context, String userId, int age) {
        // Age is an int written straight through the editor, like the float position.
        PrefsStore.getPrefs(context).edit().putInt(userId + "_age", age).apply();
    }

    public static void setUserGuard(Context context, String userId, boolean guard) {
        PrefsStore.setBooleanData(context, userId + "_guard", guard);
    }

    /*角色信息*/
    public static String getRoleId(Context context) {
        // There is one set of role fields for the whole store, so saving a new role overwrites the
        // previous role's values.
        return get(context, ROLE_ID);
    }

    public static void setRoleId(Context context, String roleId) {
        set(context, ROLE_ID, roleId);
    }

    public static String getRoleName(Context context) {
        return get(context, ROLE_NAME);
    }

    public static void setRoleName(Context context, String roleName) {
        set(context, ROLE_NAME, roleName);
    }

    public static String getRoleLevel(Context context) {
        return get(context, ROLE_LEVEL);
    }

    public static void setRoleLevel(Context context, String roleLevel) {
        set(context, ROLE_LEVEL, roleLevel);
    }

    public static String getRoleServerId(Context context) {
        return get(context, ROLE_SERVER_ID);
    }

    public static void setRoleServerId(Context context, String serverId) {
        set(context, ROLE_SERVER_ID, serverId);
    }

    public static String getRoleServerName(Context context) {
        return get(context, ROLE_SERVER_NAME);
    }

    public static void setRoleServerName(Context context, String serverName) {
        set(context, ROLE_SERVER_NAME, serverName);
    }

    /**
     * The remaining role fields are write-only here; nothing in this class reads vip, party name,
     * balance or extra back.
     */
    public static void setRoleVip(Context context, String vip) {
        set(context, ROLE_VIP, vip);
    }

    public static void setRolePartyName(Context context, String partyName) {
        set(context, ROLE_PARTY_NAME, partyName);
    }

    public static void setRoleBalance(Context context, String balance) {
        set(context, ROLE_BALANCE, balance);
    }

    public static void setRoleExtra(Context context, String extra) {
        set(context, ROLE_EXTRA, extra);
    }
}
