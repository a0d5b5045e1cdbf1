/*
 * Runnable that starts the game exit. When the manager has a platform, the platform handles the
 * exit; otherwise a default exit screen is shown, and ExitResultCallback passes on its result.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.msdk.utils.MViewUtil;

 class ExitRunnable  implements Runnable {
    final MsdkManager controller;
    final Context context;

     ExitRunnable(MsdkManager manager, Context ctx) {
        controller = manager;
        context = ctx;
    }

    @Override
    public void run() {
        if (controller.platform != null) {
            controller.platform.doExitGame(context);
        } else {//没有渠道，显示默认退出界面
            MViewUtil.showAndoridExit(context, new ExitResultCallback(this));
        }
    }
}
