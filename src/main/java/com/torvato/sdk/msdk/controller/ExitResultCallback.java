/*
 * Passes the result of the default exit screen started by ExitRunnable to the manager's game
 * callback, mapping success and failure onto the matching exit-game callbacks.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

 class ExitResultCallback  implements ResultCallback {
    final ExitRunnable parent;

     ExitResultCallback(ExitRunnable runnable) {
        parent = runnable;
    }

    @Override
    public void onFail(String message) {
        parent.controller.msdkCallback.onExitGameFail();
    }

    @Override
    public void onSuccess() {
        parent.controller.msdkCallback.onExitGameSuccess();
    }
}
