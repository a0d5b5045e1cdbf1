/*
 * Pairs a listener with the executor it must run on; when notified of a finished task, it checks
 * under lock b that a listener is set, then schedules an f on that executor.
 */
package com.google.android.gms.e;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class e<TResult> implements g<TResult> {

    private final Executor a;
    final Object b = new Object();

    @GuardedBy("mLock")
    a<TResult> c;

    public e(Executor executor, a<TResult> listener) {
        this.a = executor;
        this.c = listener;
    }

    @Override
    public final void a(b<TResult> task) {
        synchronized (b) {
            if (c == null) {
                return;
            }
        }
        a.execute(new f(this, task));
    }
}
