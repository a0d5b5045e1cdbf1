/*
 * Starts file downloads through the system DownloadManager and reports each finished file's path
 * to a callback. A lazily created singleton holds the application context and registers a receiver
 * for the download-complete broadcast in its constructor. download enqueues a request that saves
 * into the app's external Downloads folder, named after the URL's last path segment. It then
 * stores the callback under the returned download id. When the broadcast arrives, the receiver
 * resolves the downloaded file's URI to a path, calls the matching callback and drops it from the
 * map.
 */
package com.torvato.sdk.framework.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.msdk.controller.UpdateUtil;

import org.json.JSONObject;

public class DownloadHelper {
     /**
      * Volatile so the double-checked lock in getInstance never hands another thread a half-built
      * instance.
      */
     private static volatile DownloadHelper instance;

    private Context context;
    /**
     * Pending callbacks keyed by DownloadManager id: added after enqueue in download, removed by
     * the receiver once that id completes.
     */
    private LongSparseArray<TorvatoCallback> callbacks = new LongSparseArray<>();
     private DownloadHelper(Context context){
        // The application context is kept, so the singleton does not pin an Activity, and the
        // receiver is registered on it.
        this.context=context.getApplicationContext();
        IntentFilter filter=new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        this.context.registerReceiver(new DownloadCompleteReceiver(),filter);

     }


    /**
     * 通过uri获取文件的绝对路径
     */
    private static String getFilePathFromUri(Context context, Uri uri) {
        // A null URI gives null. File or scheme-less URIs give their path, content URIs are
        // queried for the data column, and any other scheme or an exception also gives null.
        if (null == uri) {
            return null;
        }
        String filePath = null;
        try {
            String scheme = uri.getScheme();
            if (scheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE
                    .equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA},
                        null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    // Closed whether or not a row was found.
                    cursor.close();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return filePath;
    }


    public static DownloadHelper getInstance(Context context) {
            // Double-checked locking: only the first call's context is used, and later contexts
            // are ignored.
            if (instance == null) {
                synchronized (DownloadHelper.class) {
                    if (instance == null) {
                        instance = new DownloadHelper(context);
                    }
                }
            }
            return instance;
        }


    //开始下载，回调按downloadId保存，下载完成后返回文件路径
    public   void  download(JSONObject config, TorvatoCallback callback)  {
        try {
            // optString yields an empty string for a missing url; the Request constructor then
            // rejects it and the catch reports CODE_ERROR.
            DownloadManager.Request request=new DownloadManager.Request(Uri.parse(config.optString("url")));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("下载");
            request.setDescription("正在下载");
            // Mobile and Wi-Fi are both allowed above, but not while roaming.
            request.setAllowedOverRoaming(false);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, getFileNameFromUrl(config.optString("url")));

            OUtils.log("getFileNameOfUrl(config.optString(\"url\")) = "+getFileNameFromUrl(config.optString("url")));
            OUtils.log("Environment.DIRECTORY_DOWNLOADS = "+Environment.DIRECTORY_DOWNLOADS);
            OUtils.log("UpdateManager.getSDPath = "+ UpdateUtil.getDownloadDir(context));

            DownloadManager manager;
            manager = (DownloadManager) context.getSystemService(
                    context.DOWNLOAD_SERVICE);
            long completeDownloadId = manager.enqueue(request);
            // Stored under the id the completion broadcast will carry, so the receiver can find
            // this callback.
            callbacks.append(completeDownloadId,callback);
            OUtils.log("开始下载 completeDownloadId = "+completeDownloadId);

        }catch ( Exception e){
            e.printStackTrace();
            OUtils.callback(callback, TorvatoCallback.CODE_ERROR, e.getMessage());
        }

    }


    /**
     * Null or empty input gives "default". Otherwise it returns the text after the last slash: a
     * URL with no slash comes back whole, and a query stays attached ("x/a.apk?v=2" gives
     * "a.apk?v=2").
     */
    public static  String getFileNameFromUrl(String url){
        String res="default";
        try {
            if(!TextUtils.isEmpty(url)){
                res=url.substring(url.lastIndexOf("/")+1);
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
        return res;
    }

      /**
       * Inner (non-static) so it can reach this instance's callbacks map.
       */
      class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // -1 when the broadcast carries no id.
                    long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    OUtils.log("下载完成 completeDownloadId = "+completeDownloadId+" intent = "+intent.toString());

                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                    // getUriForDownloadedFile returns null for an unsuccessful download, which
                    // makes filePath null and selects CODE_ERROR below.
                    Uri uri = downloadManager.getUriForDownloadedFile(completeDownloadId);
                    String filePath=  getFilePathFromUri(context, uri);
                    OUtils.log("filePath = "+filePath);

                    OUtils.callback(callbacks.get(completeDownloadId),filePath == null ? TorvatoCallback.CODE_ERROR : TorvatoCallback.CODE_DOWNLOADED,"filePath",filePath);//下载失败时没有文件
                    // Removed after the call, so each id's callback fires at most once.
                    callbacks.remove(completeDownloadId);
                }
            }catch ( Exception e){
                e.printStackTrace();
            }

        }
    }
}
