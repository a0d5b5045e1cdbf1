/*
 * Builds and shows two dialogs: a tips dialog with one OK button and an exit confirmation with
 * confirm and cancel buttons. Each wires the shared listener classes with the dialog and the
 * caller's callback, which receives onSuccess or onFail.
 */
package com.torvato.sdk.msdk.utils;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

public class MViewUtil extends ToastUtil {
    public static void showTips(Context context, String message, ResultCallback callback) {
        // Defaults to not cancelable, so the back key cannot close the tips dialog.
        showTips(context, message, false, callback);
    }

    public static void showTips(Context context, String message, boolean cancelable, ResultCallback callback) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.setCancelable(cancelable);
        // Touching outside never closes it, even when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        // The dismiss listener is set before show so any close, not just the button, reaches the
        // callback.
        dialog.setOnDismissListener(new DismissListener(dialog, callback));
        dialog.setTitle("提示")//弹窗标题
                .setMessage(message)//弹窗内容
                .setPositiveButton("确定", new OkClickListener(dialog, callback));
        dialog.show();
    }

    /**
     * No dismiss listener is set here, so the callback only hears from the two buttons.
     */
    public static void showAndoridExit(Context context, ResultCallback callback) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.setTitle("退出游戏")
                .setMessage("还有更精彩的内容等着您，确定现在退出游戏吗？")
                .setPositiveButton("确定", new ConfirmClickListener(dialog, callback))
                .setNegativeButton("取消", new CancelClickListener(dialog, callback));
        dialog.show();
    }


}
