/*
 * Outcome of a dialog flow, reported as success or failure with a message.
 */
package com.torvato.sdk.framework.interfaces;

public interface DialogCallback {

    void onSuccess(String msg);

    void onFail(String msg);
}
