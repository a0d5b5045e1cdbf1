/*
 * Handles the result of an ad app download started by AdUtils.openOrDownload. On success it clears
 * the saved retry record, reports the downloaded event (code 9), arms the later jump into the
 * installed app and hands the file to UpdateUtil for install.
 */
package com.torvato.sdk.confuse.ads;

import android.app.Activity;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.sdk.framework.utils.SharedPrefsUtil;
import com.torvato.sdk.msdk.controller.UpdateUtil;

import java.io.File;

import org.json.JSONObject;

final class AdDownloadCallback implements TorvatoCallback {
    final Activity activity;
    final JSONObject ad_data;

    AdDownloadCallback(Activity activity, JSONObject ad_data) {
        this.activity = activity;
        this.ad_data = ad_data;
    }

    @Override
    public void callback(JSONObject obj) {
        if (obj.optInt("code") != 9) {//下载失败：不报告下载完成，保留待重试的下载
            return;
        }
        try {
            SharedPrefsUtil.putString(activity, "torvato_download", "download_ad", "");
            ad_data.put("code", 9);
            AdManager.upload(activity, ad_data, ad_data);
            // pendingJumpData and lastShowTime are read by AdUtils.jumpToAppIfNeeded, which
            // launches the app on a later resume if it falls within jump_interval minutes of this
            // moment.
            AdUtils.pendingJumpData = ad_data;
            AdUtils.lastShowTime = System.currentTimeMillis();
            File apkFile = new File(obj.optString("filePath"));
            UpdateUtil.installApk(activity, apkFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
