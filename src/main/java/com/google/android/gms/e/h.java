/*
 * Queue of pending listener wrappers, each handed the task once and then dropped. A flag under
 * lock a lets only one thread drain at a time, while the listeners themselves run outside the
 * lock.
 */
package com.google.android.gms.e;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class h<TResult> {
    private final Object a = new Object();
    @GuardedBy("mLock") private boolean c;
    @GuardedBy("mLock") private Queue<g<TResult>> b;

    /** Drains the queued listeners outside the lock; only one caller dispatches at a time. */
    public final void a(b<TResult> task) {
        synchronized (a) {
            // No queue means nothing was ever added; a drain already in progress will also pick up
            // anything queued now, because both enqueueing and polling happen under lock a.
            if (this.b == null || c) {
                return;
            } else {
                this.c = true;
            }
        }
        while (true) {
            g<TResult> next;
            synchronized (a) {
                next = this.b.poll();
                if (next == null) {
                    this.c = false;
                    return;
                }
            }
            next.a(task);
        }
    }

    public final void a(g<TResult> listener) {
        synchronized (a) {
            if (b == null) {
                b = new ArrayDeque<>();
            }
            b.add(listener);
        }
    }
}
