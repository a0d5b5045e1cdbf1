// Stand-in for the ByteDance AppLog SDK (not served by any registry): keeps what it is told so that it can be read back.
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLog {

    /** 收到的事件，按顺序："名称 参数..." */
    public static final List<String> events = new ArrayList<>();
    public static InitConfig config;
    public static IOaidObserver oaidObserver;
    public static String userUniqueId;

    static void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        events.add(sb.toString());
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init", initConfig.aid, initConfig.channel);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        record("setUserUniqueID", id);
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }
}
