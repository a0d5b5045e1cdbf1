/*
 * Runnable posted by e that, under e's lock, calls e's listener with the task if one is still set.
 */
package com.google.android.gms.e;

final class f implements Runnable {

    private final b a;
    private final e b;

    f(e entry, b task) {
        this.b = entry;
        this.a = task;
    }

    @Override
    public final void run() {
        synchronized (b.b) {
            if (b.c != null) {
                b.c.a(a);
            }
        }
    }
}
