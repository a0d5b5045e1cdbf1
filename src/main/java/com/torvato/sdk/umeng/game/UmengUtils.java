/*
 * Maps JSON-described requests onto Umeng game analytics calls. Each public static method takes a
 * Context, a JSONObject of parameters and a TorvatoCallback, reads its fields with the opt
 * getters, and forwards them to UMGameAgent or UMConfigure; the callback is unused by every method
 * here. The shared signature lets all of them be invoked the same way. An absent key falls back to
 * the opt default (0, NaN, false or an empty string) instead of raising an error.
 */
package com.torvato.sdk.umeng.game;

import android.content.Context;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UmengUtils {
    /**
     * Set before the SDK calls and cleared again if they throw, so a failed initialization can be
     * retried while a successful one is skipped on later calls.
     */
    private static boolean initialized = false;

    public static void applicationInit(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        if (initialized) {
            return;
        }

        initialized = true;

        try {
            // The umengLog value is applied only when the key is present, so leaving it out keeps
            // the library's own log setting.
            if (jsonObject.has("umengLog")) {
                UMConfigure.setLogEnabled(jsonObject.optBoolean("umengLog"));
            }
            // The device type is fixed to phone. A missing appKey or channel is passed as an empty
            // string.
            UMConfigure.init(context, jsonObject.optString("appKey"), jsonObject.optString("channel"), UMConfigure.DEVICE_TYPE_PHONE, null);

            UMGameAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            String[] deviceInfo = UMConfigure.getTestDeviceInfo(context);
            // Used only for logging, with index 0 labelled as the device id and index 1 as the
            // MAC.
            OUtils.log("UmengUtils-device_id = " + deviceInfo[0] + " mac = " + deviceInfo[1]);
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }

    public static void activityOnCreate(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        // Unlike applicationInit this has no guard, so every call reaches UMGameAgent.init.
        UMGameAgent.init(context);
    }

    public static void bonus(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        // The trigger id applies to both forms. coin is checked first and wins when both coin and
        // item are present; with neither key nothing is recorded. Example: {trigger:2, item:"gem",
        // num:3, price:1.5} records 3 gem at 1.5 with point 2.
        int pointId = jsonObject.optInt("trigger");
        if (jsonObject.has("coin")) {
            UMGameAgent.bonus(jsonObject.optDouble("coin"), pointId);
        } else if (jsonObject.has("item")) {
            UMGameAgent.bonus(jsonObject.optString("item"), jsonObject.optInt("num"), jsonObject.optDouble("price"), pointId);
        }
    }

    public static void buy(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        // The quantity key here is number, whereas bonus reads num.
        UMGameAgent.buy(jsonObject.optString("item"), jsonObject.optInt("number"), jsonObject.optDouble("price"));
    }

    public static void clearPreProperties(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.clearPreProperties(context);
    }

    public static void exchange(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        // channel here is an int read with optInt, unlike the string channel in applicationInit;
        // absent values become 0, NaN or empty strings.
        UMGameAgent.exchange(jsonObject.optDouble("currencyAmount"), jsonObject.optString("currencyType"), jsonObject.optDouble("virtualAmount"), jsonObject.optInt("channel"), jsonObject.optString("orderId"));
    }

    public static void failLevel(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.failLevel(jsonObject.optString("level"));
    }

    public static void finishLevel(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.finishLevel(jsonObject.optString("level"));
    }

    public static JSONObject getPreProperties(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        // The only method that returns a value; it hands back the library's JSONObject.
        return UMGameAgent.getPreProperties(context);
    }

    public static void onEvent(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        String eventID = jsonObject.optString("eventID");
        // Picks one overload by key priority: label, then map, then the bare event. Example:
        // {eventID:"e", label:"x", map:{...}} sends only the label.
        if (jsonObject.has("label")) {
            UMGameAgent.onEvent(context, eventID, jsonObject.optString("label"));
        } else if (jsonObject.has("map")) {
            Object object = jsonObject.opt("map");
            UMGameAgent.onEvent(context, eventID, toMap(object));
        } else {
            UMGameAgent.onEvent(context, eventID);
        }
    }

    public static void onEventValue(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        String eventID = jsonObject.optString("eventID");
        Object object = jsonObject.opt("map");
        // du is read with optInt and defaults to 0; a missing map reaches the library as an empty
        // map through toMap.
        UMGameAgent.onEventValue(context, eventID, toMap(object), jsonObject.optInt("du"));
    }

    // 事件属性：游戏传来的 Map，或 JSON 里嵌套的 JSONObject
    private static Map<String, String> toMap(Object object) {
        // A JSONObject is copied key by key, with each value turned into a string by optString;
        // for example {"lv":3} becomes lv to "3". Any other non-null object is cast to a map as it
        // is, and null yields an empty map.
        if (object instanceof JSONObject) {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject json = (JSONObject) object;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        }
        return object == null ? new HashMap<String, String>() : (Map<String, String>) object;
    }

    public static void onKillProcess(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.onKillProcess(context);
    }

    public static void onPause(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.onPause(context);
    }

    public static void onProfileSignIn(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        String id = jsonObject.optString("id");
        // With a provider the two-argument sign-in is used; otherwise only the id is sent, which
        // is empty when absent.
        if (jsonObject.has("provider")) {
            // provider: 账号来源标识
            UMGameAgent.onProfileSignIn(jsonObject.optString("provider"), id);
        } else {
            UMGameAgent.onProfileSignIn(id);
        }

    }

    public static void onProfileSignOff(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.onProfileSignOff();
    }

    public static void onResume(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.onResume(context);
    }

    public static void pay(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.pay(jsonObject.optDouble("money"), jsonObject.optDouble("coin"), jsonObject.optInt("source"));
    }

    public static void registerPreProperties(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        // optJSONObject gives null when propertics is missing or not an object, and that null is
        // passed on.
        UMGameAgent.registerPreProperties(context, jsonObject.optJSONObject("propertics"));
    }

    public static void setCatchUncaughtExceptions(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.setCatchUncaughtExceptions(jsonObject.optBoolean("isEnable"));
    }

    public static void setLocation(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        // Missing coordinates become NaN through optDouble.
        UMGameAgent.setLocation(jsonObject.optDouble("latitude"), jsonObject.optDouble("longitude"));
    }

    public static void setPlayerLevel(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.setPlayerLevel(jsonObject.optInt("level"));
    }

    public static void setSessionContinueMillis(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        // Defaults to 30000 ms when interval is absent, so an empty object sets a 30 second
        // session gap.
        UMGameAgent.setSessionContinueMillis(jsonObject.optLong("interval", 30000L));
    }

    public static void setTraceSleepTime(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.setTraceSleepTime(jsonObject.optBoolean("enable"));
    }

    public static void startLevel(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.startLevel(jsonObject.optString("level"));
    }

    public static void unregisterPreProperty(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.unregisterPreProperty(context, jsonObject.optString("property"));
    }

    public static void use(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        UMGameAgent.use(jsonObject.optString("item"), jsonObject.optInt("number"), jsonObject.optDouble("price"));
    }
}
