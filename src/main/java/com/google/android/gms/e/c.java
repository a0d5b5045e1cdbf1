/*
 * Producer side of a task: it owns one j, hands it out as a b, and forwards every completion call
 * to it.
 */
package com.google.android.gms.e;

public class c<TResult> {

    private final j<TResult> a = new j<>();

    public b<TResult> a() {
        return a;
    }

    public void a(Exception e) {
        a.a(e);
    }

    public void a(TResult result) {
        a.a(result);
    }

    public boolean b(Exception e) {
        return a.b(e);
    }

    public boolean b(TResult result) {
        return a.b(result);
    }
}
