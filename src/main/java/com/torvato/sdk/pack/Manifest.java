/*
 * Holds the name of a custom broadcast permission as a constant.
 */
package com.torvato.sdk.pack;

public final class Manifest {

    public static final class permission {

        public static final String KW_SDK_BROADCAST = "com.torvato.sdk.pack.permission.KW_SDK_BROADCAST";

    }

}
