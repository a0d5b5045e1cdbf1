/*
 * Applies download events to UpdateDialog on the handler's thread, keyed by message.what. Code 3
 * opens the notification, and 1 updates the texts, progress bar and notification. Code 0 checks
 * the finished file and offers installation, and 2 reports the failure and removes the
 * notification.
 */
package com.torvato.sdk.ui.views;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.msdk.controller.UpdateUtil;
import com.torvato.sdk.m.model.MConfigManager;

import java.io.File;

class UpdateHandler extends Handler {
    final UpdateDialog dialog;

    UpdateHandler(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                File file = (File) message.obj;
                // A missing or empty file counts as a failed download and leaves the dialog open.
                if ((file == null) || (file.length() <= 0L)) {
                    UpdateUtil.showToast(dialog.context, dialog.getStringByName("torvato_update_fail"));
                } else {
                    UpdateUtil.showToast(dialog.context, dialog.getStringByName("torvato_update_complete") + file.getAbsoluteFile().toString());
                    // The dialog closes only after the install dialog has been requested.
                    UpdateUtil.showInstallDialog(dialog.forceUpdate, dialog.context, file);
                    dialog.dismiss();
                }
                break;
            case 1:
                String info = (String) message.obj;
                if (!TextUtils.isEmpty(info)) {
                    String[] arr = info.split("_");
                    // Only the four-part form written by DownloadCallback.onLoading is used;
                    // anything else is ignored.
                    if ((arr != null) && (arr.length == 4)) {
                        long speed = Long.parseLong(arr[2]);
                        String downloadSize = dialog.formatSize(Long.parseLong(arr[0]));
                        String totalSize = dialog.formatSize(Long.parseLong(arr[1]));
                        String speedText = dialog.formatSize(speed) + "/s";
                        // For example, 512000_2097152_102400_24.4 gives 500KB/2MB, 100KB/s and
                        // progress 24, since the float percent is truncated.
                        dialog.progress = ((int) Float.parseFloat(arr[3]));
                        dialog.sizeText.setText(downloadSize + "/" + totalSize);
                        dialog.speedText.setText(speedText);
                        dialog.progressBar.setValue(dialog.progress);
                        if (dialog.notificationManager != null) {
                            String contentText;
                            int textId = CommonUtil.getResourcesID("update_text", "id", dialog.context);
                            int progressId = CommonUtil.getResourcesID("update_progress", "id", dialog.context);
                            // The label is chosen in order: 100 percent reads as done, a zero
                            // speed reads as paused, and otherwise the network, sizes and speed
                            // are shown.
                            if (dialog.progress == 100) {
                                contentText = "已完成";
                            } else if ("0B/s".endsWith(speedText)) {
                                contentText = "已暂停";
                            } else {
                                contentText = dialog.networkType + "   " + downloadSize + "/" + totalSize + "   " + speedText;
                            }
                            dialog.remoteViews.setTextViewText(textId, contentText);
                            dialog.remoteViews.setProgressBar(progressId, 100, dialog.progress, false);
                            dialog.notification.contentView = dialog.remoteViews;
                            dialog.notificationManager.notify(UpdateDialog.notificationId, dialog.notification);
                        }
                    }
                }
                break;
            case 2:
                String msg = (String) message.obj;
                UpdateUtil.showToast(dialog.context, dialog.getStringByName("torvato_update_fail") + ":" + msg);
                if (dialog.notificationManager != null) {
                    // The notification is removed on failure, but a later start message builds a
                    // new one.
                    dialog.notificationManager.cancel(UpdateDialog.notificationId);
                }
                break;
            case 3:
                // initNotification runs first, so the start state is stored under the derived
                // notificationId rather than the default 1000.
                dialog.initNotification();
                MConfigManager.setUpdateStartState(dialog.context, UpdateDialog.notificationId + "", true);
            default:
                break;
        }
    }
}
