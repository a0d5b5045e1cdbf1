// Stand-in for the Umeng game analytics SDK (not served by any registry): records every call in events and keeps
// the pre-properties, so that what it was told can be read back.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UMGameAgent extends MobclickAgent {

    /** 收到的调用，按顺序："方法 参数..." */
    public static final List<String> events = new ArrayList<>();
    private static JSONObject preProperties = new JSONObject();

    /**
     * Each tracking method only appends its name and arguments to events, dropping any Context;
     * nothing is sent, unlike the Umeng SDK, which reports these calls to its servers.
     */
    private static void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        events.add(sb.toString());
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("setPageCollectionMode", mode);
    }

    public static void init(Context context) {
        record("init");
    }

    public static void bonus(double coin, int trigger) {
        record("bonus", coin, trigger);
    }

    public static void bonus(String item, int num, double price, int trigger) {
        record("bonus", item, num, price, trigger);
    }

    public static void buy(String item, int number, double price) {
        record("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        record("use", item, number, price);
    }

    public static void pay(double money, double coin, int source) {
        record("pay", money, coin, source);
    }

    public static void exchange(double currencyAmount, String currencyType, double virtualAmount, int channel, String orderId) {
        record("exchange", currencyAmount, currencyType, virtualAmount, channel, orderId);
    }

    public static void startLevel(String level) {
        record("startLevel", level);
    }

    public static void finishLevel(String level) {
        record("finishLevel", level);
    }

    public static void failLevel(String level) {
        record("failLevel", level);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent", eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("onEvent", eventId, map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        record("onEventValue", eventId, map, du);
    }

    public static void onProfileSignIn(String id) {
        record("onProfileSignIn", id);
    }

    public static void onProfileSignIn(String provider, String id) {
        record("onProfileSignIn", provider, id);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        record("setCatchUncaughtExceptions", enable);
    }

    public static void setLocation(double latitude, double longitude) {
        record("setLocation", latitude, longitude);
    }

    public static void setSessionContinueMillis(long interval) {
        record("setSessionContinueMillis", interval);
    }

    public static void setTraceSleepTime(boolean enable) {
        record("setTraceSleepTime", enable);
    }

    public static synchronized void registerPreProperties(Context context, JSONObject properties) {
        if (properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                preProperties.put(key, properties.opt(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void unregisterPreProperty(Context context, String property) {
        preProperties.remove(property);
    }

    public static synchronized void clearPreProperties(Context context) {
        preProperties = new JSONObject();
    }

    public static synchronized JSONObject getPreProperties(Context context) {
        try {
            return new JSONObject(preProperties.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
