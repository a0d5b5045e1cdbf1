/*
 * Single-method callback that carries one result message string back to the caller.
 */
package com.torvato.sdk.m.interfaces;

public interface MsdkHandleCallback {
    void callback(String resultMsg);
}
