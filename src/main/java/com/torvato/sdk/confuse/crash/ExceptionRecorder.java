/*
 * Records an uncaught exception's stack trace in the "bh_caught" preferences, keyed by the current
 * time in milliseconds. It then hands the crash on to the handler that CrashReporter saved.
 */
package com.torvato.sdk.confuse.crash;

import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.SpUtils;
import com.torvato.sdk.framework.utils.CommonUtil;

class ExceptionRecorder implements Thread.UncaughtExceptionHandler {

    final CrashReporter owner;

    ExceptionRecorder(CrashReporter owner) {
        this.owner = owner;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // A null throwable is not recorded, but it is still forwarded.
            if (throwable != null) {
                String stackTraceString = CommonUtil.handleExceptionMsg(throwable);
                OUtils.log("throwable-" + stackTraceString);
                String nowTime= String.valueOf(System.currentTimeMillis());
                SpUtils.put(owner.context, "bh_caught", nowTime, stackTraceString);
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (owner.defaultHandler != null) {
                owner.defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

}
