/*
 * Result contract with a payload-free success and a message on failure.
 */
package com.torvato.sdk.framework.interfaces;

public interface ResultCallback {

    void onSuccess();

    void onFail(String msg);
}
