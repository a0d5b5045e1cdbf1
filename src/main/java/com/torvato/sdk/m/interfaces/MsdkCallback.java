/*
 * Generic result callback: a Bundle on success, a message on failure.
 */
package com.torvato.sdk.m.interfaces;

import android.os.Bundle;

public interface MsdkCallback {

    void onSuccess(Bundle bundle);

    void onFail(String msg);
}
