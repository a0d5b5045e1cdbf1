/*
 * Helpers for the in-app update flow. prepareUpdate derives a local APK name from the download
 * URL; if a complete file is already on disk it goes straight to the install prompt, and otherwise
 * it shows UpdateDialog to download the file. Completeness is judged by a byte count stored per
 * APK name in the update_pref SharedPreferences. Installation hands the file to the system package
 * installer, through a FileProvider URI on Android 7 and later.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.open.permission.FileProvider;
import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;
import com.torvato.sdk.ui.views.UpdateDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateUtil {
   /**
    * Stores a byte count under the APK name; prepareUpdate later compares it with the file's
    * length. commit writes synchronously.
    */
   public static void saveDownloadSize(Context context, String apkName, long size) {
      SharedPreferences.Editor editor = context.getSharedPreferences("update_pref", Context.MODE_PRIVATE).edit();
      editor.putLong(apkName, size).commit();
   }

   public static void showToast(Context context, String content) {
      Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
   }

   /**
    * Returns 0 for an APK name that was never recorded.
    */
   public static long getDownloadSize(Context context, String apkName) {
      return context.getSharedPreferences("update_pref", Context.MODE_PRIVATE).getLong(apkName, 0L);
   }

   public static void prepareUpdate(Context context, boolean forceUpdate, String updateMessage, String downloadUrl) {
      String apkName = getApkFileName(downloadUrl);
      String apkPath = getDownloadDir(context) + apkName;
      File apkFile = new File(apkPath);
      // reuse a finished download whose size matches the recorded one
      if(apkFile.exists() && getDownloadSize(context, apkName) == apkFile.length()) {
         showInstallDialog(forceUpdate, context, apkFile);
      } else {
         (new UpdateDialog(context, forceUpdate, updateMessage, downloadUrl)).show();
      }

   }

   /**
    * Keeps the text after the last slash and strips every non-word character before adding .apk.
    * For example, ".../game-1.2.apk" gives "game12apk.apk". A URL ending in a slash gets a
    * timestamped name, and a null or empty URL gives null.
    */
   public static String getApkFileName(String url) {
      if(url != null && !"".equals(url)) {
         String name = url.substring(url.lastIndexOf("/") + 1);
         return !TextUtils.isEmpty(name)?name.replaceAll("[^\\w]", "") + ".apk":getTimeStamp() + "_update.apk";
      } else {
         return null;
      }
   }

   /**
    * Returns the app's external Downloads files directory with a trailing separator, trying to
    * create it first. Returns null when external storage is not mounted.
    */
   public static String getDownloadDir(Context context) {
      if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
         // 更新包放在应用自己的外部文件目录（FileProvider 的 files_download），不放共享的 download 目录
         File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

         try {
            if(!dir.exists() || dir.isDirectory()) {
               dir.mkdirs();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return dir.getAbsolutePath() + File.separator;
      } else {
         return null;
      }
   }

   /**
    * Builds an ACTION_VIEW intent for the APK in a new task. From Android 7 it uses the package
    * name plus .TorvatoFileProvider as the authority and grants read permission; earlier versions
    * use a plain file URI. Any exception is printed and swallowed, so a failed launch fails
    * silently.
    */
   public static void installApk(Context context, File apkFile) {
      try {
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         Uri uri;
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".TorvatoFileProvider";
            uri = FileProvider.getUriForFile(context, authority, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         }else {
            uri = Uri.fromFile(apkFile);
         }
         intent.setDataAndType(uri, "application/vnd.android.package-archive");
         context.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Only a non-null file whose path ends in .apk gets the prompt; other files get a toast. For
    * forced updates, back and outside touches cannot cancel the dialog.
    */
   public static void showInstallDialog(boolean forceUpdate, Context context, File apkFile) {
      if(apkFile != null) {
         if(apkFile.getAbsolutePath().endsWith(".apk")) {
            AlertDialogBuilder alertBuilder = new AlertDialogBuilder(context);
            alertBuilder.setTitle("更新提示").setMessage("更新包已经下载完成，请继续安装。").setPositiveButton("确定", new InstallClickListener(context, apkFile)).setNegativeButton("取消", new UpdateDialogClickListener(forceUpdate, context, alertBuilder));
            if(forceUpdate) {
               alertBuilder.setCancelable(false);
               alertBuilder.setCanceledOnTouchOutside(false);
            }

            alertBuilder.show();
         } else {
            showToast(context, "\u6e38\u620f\u5b89\u88c5\u5305\u5df2\u7834\u57d9\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
         }
      } else {
         showToast(context, "游戏安装包不存在");
      }

   }

   /**
    * Fourteen-digit local time stamp in yyyyMMddHHmmss form, used for fallback APK names.
    */
   public static String getTimeStamp() {
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
      return format.format(new Date());
   }
}
