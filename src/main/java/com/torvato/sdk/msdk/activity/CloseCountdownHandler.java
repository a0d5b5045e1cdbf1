/*
 * Handler that, for every message it dispatches, first runs the normal handling, then shows a
 * short no-network, closing-soon toast on the activity's context and posts message 0 to the
 * activity's closeHandler one second later.
 */
package com.torvato.sdk.msdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 关闭倒计时Handler
 */
class CloseCountdownHandler extends Handler {
    final SdkCustomerServiceActivity activity;

    CloseCountdownHandler(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        Toast.makeText(activity.context, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT).show();
        activity.closeHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
