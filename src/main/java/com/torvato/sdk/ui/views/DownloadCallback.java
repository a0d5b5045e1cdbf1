/*
 * Bridges download events for one APK to UpdateDialog. Each event is logged and posted to the
 * dialog's handler as a message code: 3 for start, 1 for progress, 0 for success with the File,
 * and 2 for failure with the message. UpdateHandler turns these into UI and notification updates.
 */
package com.torvato.sdk.ui.views;

import com.torvato.open.main.OpenDownloadUtils;
import com.torvato.sdk.msdk.controller.UpdateUtil;

import java.io.File;

class DownloadCallback implements OpenDownloadUtils.OpenDownLoadCallBack {
    final String url;
    final UpdateDialog dialog;
    final String apkName;

    DownloadCallback(UpdateDialog dialog, String url, String apkName) {
        this.dialog = dialog;
        this.url = url;
        this.apkName = apkName;
    }

    @Override
    public void onFail(String msg) {
        dialog.log("下载失败：" + msg);
        dialog.handler.obtainMessage(2, msg).sendToTarget();
        // Failure resets the flag and the start button, so the next press begins a new download
        // instead of pausing.
        dialog.downloading = false;
        dialog.startButton.setText(dialog.getStringByName("torvato_update_start"));
    }

    @Override
    public void onLoading(long loadedSize, long totalSize, long speed, float progressPercent) {
        dialog.log("下载中:" + loadedSize + "/" + totalSize + "  百分比：" + progressPercent + "速度：" + speed);
        if (loadedSize <= totalSize) {
            // Progress travels as one string, e.g. 512000_2097152_102400_24.4, which UpdateHandler
            // splits on underscores; updates where loaded exceeds total are not posted.
            String progressInfo = loadedSize + "_" + totalSize + "_" + speed + "_" + progressPercent;
            dialog.handler.obtainMessage(1, progressInfo).sendToTarget();
        }

    }

    @Override
    public void onStart() {
        dialog.log("下载开始:" + url);
        dialog.handler.obtainMessage(3).sendToTarget();
    }

    @Override
    public void onSuccess(File file) {
        dialog.log("下载成功:" + file.getAbsolutePath().toString());
        // The file size is recorded under the APK name before the success message is posted.
        UpdateUtil.saveDownloadSize(dialog.context, apkName, file.length());
        dialog.handler.obtainMessage(0, file).sendToTarget();
    }
}
