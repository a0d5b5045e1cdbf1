/*
 * Wraps one Dialog built from named layout, style and view resources. The chainable setters change
 * the views at once rather than collecting options for later. Callers configure it and then call
 * show. A click runs only the listener given, so that listener must call dismiss to close the
 * dialog.
 */
package com.torvato.sdk.confuse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * SDK提示弹窗：标题、内容、确定/取消两个按钮
 * 取消按钮默认隐藏，设置取消按钮或setShowNegative(true)后显示
 */
public class AlertDialogBuilder {
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public AlertDialogBuilder(Context context) {
        // Resources are looked up by name at run time, so the host app must ship a style, a layout
        // and four view ids with these names.
        dialog = new Dialog(context, CommonUtil.getResourcesID("torvato_alert_dialog", "style", context));
        dialog.setContentView(CommonUtil.getResourcesID("torvato_alert_dialog", "layout", context));
        titleView = (TextView) dialog.findViewById(CommonUtil.getResourcesID("torvato_alert_title", "id", context));
        messageView = (TextView) dialog.findViewById(CommonUtil.getResourcesID("torvato_alert_message", "id", context));
        positiveButton = (Button) dialog.findViewById(CommonUtil.getResourcesID("torvato_alert_positive", "id", context));
        negativeButton = (Button) dialog.findViewById(CommonUtil.getResourcesID("torvato_alert_negative", "id", context));
    }

    public AlertDialogBuilder setTitle(String title) {
        titleView.setText(title);
        // Setting a title also forces its view to be visible.
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        // Giving a negative button always makes it visible; a later setShowNegative(false) can
        // hide it again.
        return setShowNegative(true);
    }

    /** 是否显示取消按钮 */
    public AlertDialogBuilder setShowNegative(boolean show) {
        // Uses GONE rather than INVISIBLE, so the hidden button also frees its space.
        negativeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * Each call shows the same Dialog instance, so it can be shown again after dismiss with all
     * its settings kept.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
