/*
 * Finishes the SdkCustomerServiceActivity it holds when any message arrives, whatever the
 * message's what or delay.
 */
package com.torvato.sdk.msdk.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭客服页面Handler
 */
class CloseHandler extends Handler {
    final SdkCustomerServiceActivity activity;

    CloseHandler(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.finish();
    }
}
