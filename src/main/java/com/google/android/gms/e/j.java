/*
 * Task implementation that stores one outcome, a result or an exception, behind lock a and
 * notifies listeners through an h queue. Registering a listener enqueues it, then dispatches at
 * once if the task is already complete, so late listeners still run. Each setter records the
 * outcome under the lock and drains the queue after releasing it. The a setters call a() before
 * recording; the b setters return false and change nothing when the task is already complete.
 */
package com.google.android.gms.e;

import com.google.android.gms.common.internal.y;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class j<TResult> extends b<TResult> {

    private final Object a = new Object();
    private final h<TResult> b = new h<>();

    @GuardedBy("mLock") private boolean c;
    @GuardedBy("mLock") private Exception e;
    @GuardedBy("mLock") private TResult d;

    @GuardedBy("mLock")
    private final void a() {
        y.a(!c, "Task is already complete");
    }

    /** Dispatches right away when the task has already completed. */
    private final void b() {
        synchronized (a) {
            if (!c) {
                return;
            }
        }
        // Dispatch happens after the lock is released, so listeners are not called while lock a is
        // held.
        b.a(this);
    }

    @Override
    public final b<TResult> a(a<TResult> listener) {
        return a(com.google.android.gms.e.d.a, listener);
    }

    @Override
    public final b<TResult> a(Executor executor, a<TResult> listener) {
        b.a(new e(executor, listener));
        b();
        return this;
    }

    public final void a(Exception exception) {
        y.a(exception, "Exception must not be null");
        synchronized (a) {
            a();
            c = true;
            e = exception;
        }
        b.a(this);
    }

    public final void a(TResult result) {
        synchronized (a) {
            a();
            c = true;
            d = result;
        }
        b.a(this);
    }

    public final boolean b(Exception exception) {
        y.a(exception, "Exception must not be null");
        synchronized (a) {
            if (c) {
                return false;
            }
            c = true;
            e = exception;
        }
        b.a(this);
        return true;
    }

    public final boolean b(TResult result) {
        synchronized (a) {
            if (c) {
                return false;
            }
            c = true;
            d = result;
        }
        b.a(this);
        return true;
    }
}
