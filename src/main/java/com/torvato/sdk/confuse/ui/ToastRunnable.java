package com.torvato.sdk.confuse.ui;

import android.widget.Toast;

/**
 * 提示信息Runnable
 */

class ToastRunnable implements Runnable {

    /**
     * 所属视图
     */
    final BaseView owner;

    /**
     * 消息
     */
    final String message;

    /** Runnable
     * @param owner 所属视图
     * @param message 消息
     */
    ToastRunnable(BaseView owner, String message){
        this.owner=owner;
        this.message=message;
    }

    @Override
    public void run() {
        // Reads owner.activity when run on the UI thread, not when posted.
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
