// Stand-in for Google Play services' Preconditions (com.google.android.gms.common.internal.y): its two checks.
package com.google.android.gms.common.internal;

public final class y {

    /** checkState */
    public static void a(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /** checkNotNull */
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
