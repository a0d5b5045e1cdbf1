/*
 * Result contract that tells a Bundle success apart from failure and cancellation, both with a
 * message.
 */
package com.torvato.sdk.framework.interfaces;

import android.os.Bundle;

public interface SdkResultCallback {

    void onSuccess(Bundle bundle);

    void onFail(String msg);

    void onCancel(String msg);
}
