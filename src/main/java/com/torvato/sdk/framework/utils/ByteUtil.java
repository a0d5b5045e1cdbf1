/*
 * Splits an int into four bytes, most significant first; for example, 258 gives {0, 0, 1, 2}.
 */
package com.torvato.sdk.framework.utils;

public class ByteUtil {
    public static byte[] intToBytes(int i) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (i % 256);
        int j = i >> 8;
        bytes[2] = (byte) (j % 256);
        int k = j >> 8;
        bytes[1] = (byte) (k % 256);
        bytes[0] = (byte) (k >> 8);
        return bytes;
    }
}
