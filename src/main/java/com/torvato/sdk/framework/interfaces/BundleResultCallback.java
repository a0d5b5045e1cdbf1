/*
 * Result contract whose success carries a Bundle and whose failure carries only a message.
 */
package com.torvato.sdk.framework.interfaces;

import android.os.Bundle;

public interface BundleResultCallback {

    void onSuccess(Bundle bundle);

    void onFail(String msg);
}
