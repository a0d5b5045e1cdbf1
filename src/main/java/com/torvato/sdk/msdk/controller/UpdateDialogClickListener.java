/*
 * Negative-button handler for the install dialog built by UpdateUtil.showInstallDialog. When the
 * update is forced, it only shows a toast and leaves the dialog open. Otherwise it dismisses the
 * dialog, so the forced case combines with that dialog being non-cancelable.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.view.View;

import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

final class UpdateDialogClickListener implements View.OnClickListener {
   final AlertDialogBuilder dialog;
   final Context context;
   final boolean forceUpdate;

   UpdateDialogClickListener(boolean forceUpdate, Context context, AlertDialogBuilder dialog) {
      this.forceUpdate = forceUpdate;
      this.context = context;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if(this.forceUpdate) {
         UpdateUtil.showToast(this.context, "\u4e3a\u4e86\u66f4\u597d\u7684\u6e38\u620f\u4f53\u9a8c\uff0c\u5f53\u524d\u7248\u672c\u9700\u8981\u66f4\u65b0\u540e\u624d\u80fd\u7ee7\u7eed\u6e38\u620f.");
      } else {
         this.dialog.dismiss();
      }

   }
}
