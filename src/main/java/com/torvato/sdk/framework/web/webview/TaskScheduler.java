/*
 * Runs tasks on the main thread after a delay through one shared Handler; cancel removes every
 * pending post of that same Runnable instance.
 */
package com.torvato.sdk.framework.web.webview;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时任务（网页加载超时）
 */
public class TaskScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
