// Stand-in for the ByteDance AppLog SDK's game events: records each event in AppLog.events.
package com.bytedance.applog;

/**
 * Nothing leaves the app here, whereas the SDK uploads these game events.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("register", method, isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.record("login", method, isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        AppLog.record("purchase", type, name, id, num, channel, currency, isSuccess, amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.record("create_gamerole", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.record("update_level", level);
    }
}
