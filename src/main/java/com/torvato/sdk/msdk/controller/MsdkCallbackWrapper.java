/*
 * Wraps the game's callback so that each SDK event also runs the manager's own bookkeeping. Init
 * success replays lifecycle calls that were deferred through the manager's pending flags. Failures
 * other than user cancellations are reported as error events. Login and switch success pass the
 * bundle to the manager's post-login step. Exit success tears down logging and any unfinished
 * update notification before the process is ended.
 */
package com.torvato.sdk.msdk.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.confuse.ads.UmengBridge;
import com.torvato.sdk.ui.views.UpdateDialog;

class MsdkCallbackWrapper implements IFoxMsdkCallback {
    final MsdkManager controller;
    final IFoxMsdkCallback callback;

    MsdkCallbackWrapper(MsdkManager manager, IFoxMsdkCallback foxCallback) {
        controller = manager;
        callback = foxCallback;
    }

    @Override
    public void onExitGameFail() {
        callback.onExitGameFail();
    }

    @Override
    public void onExitGameSuccess() {
        // Each cleanup step has its own try block, so a failure in log teardown does not stop the
        // notification cleanup or the game's exit callback.
        try {
            if (controller.logCore != null) {
                controller.logCore.LogDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //清除更新
            int updateNotifyId = UpdateDialog.notificationId;
            controller.logDebug("清除下载框");
            // The stored flag is looked up with the notification id as its string key; for
            // example, id 5 becomes the key "5".
            boolean updateStartState = MConfigManager.getUpdateStartState(controller.context, updateNotifyId + "");
            if (updateStartState) {
                controller.logDebug("开始下载，同时没有下载完成，需要取消通知栏");
                NotificationManager notificationManager = ((NotificationManager) controller.context.getSystemService(Context.NOTIFICATION_SERVICE));
                notificationManager.cancel(updateNotifyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The game is told about the exit before the bridge is told that the process is being
        // killed.
        callback.onExitGameSuccess();
        UmengBridge.notifyKillProcess(controller.context);

    }

    @Override
    public void onInitFail(String s) {
        controller.hideInitSplash();
        controller.reportEvent("error_init", s);
        callback.onInitFail(s);
    }

    @Override
    public void onInitSuccess() {
        controller.hideInitSplash();
        callback.onInitSuccess();
        if (controller.logCore != null) {
            controller.logCore.LogInit(controller.context);
            // sdkReady only becomes true when a log core exists.
            controller.sdkReady = true;
        }
        // Start and resume calls that arrived before init finished are replayed here in the order
        // start, then resume. Each flag is cleared so each call runs only once.
        if (controller.startPending && controller.platform != null) {
            controller.platform.onStart();
            controller.startPending = false;
        }
        if (controller.resumePending && controller.platform != null) {
            controller.platform.onResume();
            controller.resumePending = false;
        }
        if (controller.startLogPending && controller.logCore != null) {
            controller.logCore.LogStart();
            controller.startLogPending = false;
        }
        if (controller.resumeLogPending && controller.logCore != null) {
            controller.logCore.LogResume();
            controller.resumeLogPending = false;
        }
        controller.initSdkModules();
    }

    @Override
    public void onLoginFail(String s) {
        // A user cancellation is not reported as an error; only other failure messages become
        // error events.
        if (!"login_cancel".equals(s)) {
            controller.reportEvent("error_login", s);
        }
        callback.onLoginFail(s);
    }

    @Override
    public void onLoginSuccess(Bundle bundle) {
        callback.onLoginSuccess(bundle);
        // The game gets the bundle before the manager's post-login step runs.
        controller.afterLogin(bundle);
    }

    @Override
    public void onLogoutFail(String s) {
        callback.onLogoutFail(s);
    }

    @Override
    public void onLogoutSuccess() {
        callback.onLogoutSuccess();
        // Pending messages with what == 0 are removed from the shared handler on logout.
        MsdkManager.callbackHandler.removeMessages(0);
        controller.logCore.LogLogoutSuccess();
        UmengBridge.notifyProfileSignOff(controller.context);
    }

    @Override
    public void onPayFail(String s) {
        if (!"pay_cancel".equals(s)) {
            controller.reportEvent("error_pay", s);
        }
        callback.onPayFail(s);
    }

    @Override
    public void onPaySuccess(Bundle bundle) {
        callback.onPaySuccess(bundle);
        // The order number is read from the bundle, defaulting to empty, and checked with
        // OrderQueryManager. Pay-finish is logged only when that order is not already marked
        // successful.
        boolean isOrderDone = OrderQueryManager.getInstance().isSuccess(bundle.getString("order_no_m", ""));
        if (!isOrderDone) {
            controller.logCore.LogPayFinish(bundle);
        }
    }

    @Override
    public void onUserSwitchFail(String s) {
        if (!"switch_cancel".equals(s)) {
            controller.reportEvent("error_switch", s);
        }
        callback.onUserSwitchFail(s);
    }

    @Override
    public void onUserSwitchSuccess(Bundle bundle) {
        callback.onUserSwitchSuccess(bundle);
        controller.afterLogin(bundle);
    }
}
