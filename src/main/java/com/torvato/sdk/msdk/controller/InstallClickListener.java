/*
 * Click handler for the install button of the downloaded-update dialog. It cancels the update
 * notification, then launches the package installer for the stored APK file.
 */
package com.torvato.sdk.msdk.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.torvato.sdk.ui.views.UpdateDialog;

import java.io.File;

final class InstallClickListener implements View.OnClickListener {
   final Context context;
   final File apkFile;

   InstallClickListener(Context context, File apkFile) {
      this.context = context;
      this.apkFile = apkFile;
   }

   @Override
   public void onClick(View view) {
      // Uses UpdateDialog's notification id, so whatever notification is shown under that id is
      // removed before installation starts.
      NotificationManager notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancel(UpdateDialog.notificationId);
      UpdateUtil.installApk(this.context, this.apkFile);
   }
}
