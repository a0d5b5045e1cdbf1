/*
 * Captures uncaught exceptions and sends them to the server on a later start. init installs
 * ExceptionRecorder as the process-wide handler and keeps the previous handler for chaining.
 * ExceptionRecorder stores each stack trace in the "bh_caught" preferences under its millisecond
 * timestamp. The same init then resends every stored record through MReqPublic.report2Server, and
 * CaughtReportCallback removes each record after a successful upload.
 */
package com.torvato.sdk.confuse.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.torvato.open.utils.SpUtils;
import com.torvato.sdk.core.http.MReqPublic;

import java.util.Map;

public class CrashReporter {
    @SuppressLint("StaticFieldLeak")
    private static volatile CrashReporter instance;
    Context context;
    private Thread.UncaughtExceptionHandler uncaughtHandler = new ExceptionRecorder(this);
    /**
     * The handler that was installed before init. ExceptionRecorder forwards every crash to it.
     */
    Thread.UncaughtExceptionHandler defaultHandler;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    //防止初始化多次对象
                    synchronized (CrashReporter.class) {
                        instance = new CrashReporter();
                    }
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        try {
            this.context = context;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
            // Entries left from earlier runs: each key is the crash time in ms and each value is
            // the stack trace text.
            Map<String, ?> data = SpUtils.getSp(context, "bh_caught").getAll();
            if (data != null) {
                for (String key : data.keySet()) {
                    try {
                        // A value that is not a String throws here, and the inner catch lets the
                        // remaining entries still be sent.
                        reportCaughtError(key, (String) data.get(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportCaughtError(String key, String throwableContent) {
        try {
            Bundle bundle = new Bundle();
            // The key is sent as error_time and is also given to the callback, so that exact entry
            // can be deleted after success.
            bundle.putString("error_time", key);
            bundle.putString("throwable", throwableContent);
            MReqPublic.report2Server(context, "sdk_caught", bundle, new CaughtReportCallback(this, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
