/*
 * Holds two shared executors: a posts each runnable to the main thread's Handler, and b runs it at
 * once on the caller's thread.
 */
package com.google.android.gms.e;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class d {

    public static final Executor a = new a();
    static final Executor b = new i();

    /** Runs tasks on the main thread. */
    private static final class a implements Executor {
        private final Handler a = new Handler(Looper.getMainLooper());

        public a() {
        }

        @Override
        public final void execute(Runnable runnable) {
            a.post(runnable);
        }
    }
}
