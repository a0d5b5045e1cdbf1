/*
 * Runs an in-app update: it shows the notice, lets the user start, pause or hide an APK download,
 * and mirrors progress in an ongoing notification. Both buttons go through
 * checkNetworkAndDownload, which starts at once on Wi-Fi, asks first on other networks and stops
 * with a toast when offline. startDownload hands the file to OpenDownloadUtils with a
 * DownloadCallback, whose events reach UpdateHandler through handler. That handler fills the
 * texts, progress bar and notification, and on success shows the install dialog. The downloading
 * flag, progress and the static notificationId are shared by these classes.
 */
package com.torvato.sdk.ui.views;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.torvato.open.http.okserver.download.DownloadService;
import com.torvato.open.main.OpenDownloadUtils;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.msdk.controller.UpdateUtil;
import com.torvato.sdk.m.views.common.LoadingLineWithText;

public class UpdateDialog extends Dialog {
    /**
     * Shared by every instance and read by UpdateHandler; it stays 1000 until initNotification
     * derives it from the game ids.
     */
    public static int notificationId = 1000;
    TextView sizeText;
    TextView speedText;
    private TextView noticeText;
    Button startButton;
    private Button hideButton;
    LoadingLineWithText progressBar;
    private View loadingView;
    /**
     * Last whole percent from a progress message, reused when pauseDownload redraws the
     * notification.
     */
    int progress;
    /**
     * Null until the start message triggers initNotification, so the notification code paths check
     * it first.
     */
    NotificationManager notificationManager;
    Notification notification;
    RemoteViews remoteViews;
    /**
     * Set by startDownload and cleared by a pause or a failure; UpdateStartClickListener uses it
     * to choose between pause and start.
     */
    boolean downloading = false;
    /**
     * Network name from the last checkNetworkAndDownload, shown at the start of the notification's
     * progress text.
     */
    String networkType = "";
    /**
     * Bound to the Looper of the thread that constructs the dialog, so download events posted from
     * the callback are handled there.
     */
    Handler handler = new UpdateHandler(this);
    Context context;
    /**
     * When true, the back key cannot dismiss the dialog, and hiding it goes to the home screen
     * instead of closing it.
     */
    boolean forceUpdate;
    String downloadUrl;
    private String notice;

    public UpdateDialog(Context context, boolean forceUpdate, String notice, String downloadUrl) {
        super(context);
        this.context = context;
        this.forceUpdate = forceUpdate;
        this.downloadUrl = downloadUrl;
        this.notice = notice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", this.context));
        this.setContentView(CommonUtil.getResourcesID("torvato_update_dialog_content", "layout", this.context));
        this.noticeText = (TextView)this.findViewById(CommonUtil.getResourcesID("update_notice", "id", this.context));
        this.sizeText = (TextView)this.findViewById(CommonUtil.getResourcesID("update_size", "id", this.context));
        this.speedText = (TextView)this.findViewById(CommonUtil.getResourcesID("update_speed", "id", this.context));
        this.startButton = (Button)this.findViewById(CommonUtil.getResourcesID("update_start", "id", this.context));
        this.hideButton = (Button)this.findViewById(CommonUtil.getResourcesID("update_hide", "id", this.context));
        this.progressBar = (LoadingLineWithText)this.findViewById(CommonUtil.getResourcesID("update_progress", "id", this.context));
        this.loadingView = this.findViewById(CommonUtil.getResourcesID("update_loadingview", "id", this.context));
        // An empty notice leaves the layout's default text in place.
        if (!TextUtils.isEmpty(this.notice)) {
            this.noticeText.setText(this.notice);
        }

        this.startButton.setOnClickListener(new UpdateStartClickListener(this));
        this.hideButton.setOnClickListener(new UpdateHideClickListener(this));
        this.setCanceledOnTouchOutside(false);
        // Only a forced update blocks the back key; touching outside never closes the dialog.
        if (this.forceUpdate) {
            this.setCancelable(false);
        }

    }

    final String getStringByName(String str) {
        // Returns an empty string when there is no context.
        return this.context != null ? CommonUtil.getStringByName(str, this.context) : "";
    }

    final void log(String str) {
        Log.i("torvato_UpdateDialog->", str);
    }

    public void pauseDownload(String url) {
        log("暂停下载");
        // Before the first start message there is no notification to update, so only the download
        // is paused.
        if (notificationManager != null) {
            int textId = CommonUtil.getResourcesID("update_text", "id", context);
            int progressId = CommonUtil.getResourcesID("update_progress", "id", this.context);
            remoteViews.setTextViewText(textId, "已暂停");
            // Redraws the bar at the last known progress out of 100, with the paused label.
            remoteViews.setProgressBar(progressId, 100, progress, false);
            notification.contentView = remoteViews;
            notificationManager.notify(notificationId, notification);
        }
        OpenDownloadUtils.getInstance().pause(url);
    }

    final void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        this.context.startActivity(intent);
    }

    void initNotification() {
        this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notification = new Notification();
        this.notification.icon = android.R.drawable.stat_sys_download;
        // Ongoing means the user cannot swipe the notification away while the download runs.
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
        this.notification.tickerText = "游戏更新";
        this.notification.when = System.currentTimeMillis();
        this.notification.defaults = Notification.DEFAULT_LIGHTS;
        int layoutId = CommonUtil.getResourcesID("torvato_update_notification", "layout", this.context);
        int iconId = CommonUtil.getResourcesID("update_icon", "id", this.context);
        int nameId = CommonUtil.getResourcesID("update_name", "id", this.context);
        this.remoteViews = new RemoteViews(this.context.getPackageName(), layoutId);
        // 应用图标可能不是BitmapDrawable（如自适应图标），画到位图上
        Drawable icon = CommonUtil.getAppIcon(this.context);
        // Intrinsic sizes can be -1 for drawables without one, and createBitmap needs positive
        // sizes, so each side is at least 1 pixel.
        Bitmap appIcon = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, appIcon.getWidth(), appIcon.getHeight());
        icon.draw(new Canvas(appIcon));
        this.remoteViews.setImageViewBitmap(iconId, appIcon);
        this.remoteViews.setTextViewText(nameId, CommonUtil.getAppName(this.context));
        this.notification.contentView = this.remoteViews;

        Intent launchIntent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
        // Tapping the notification opens the app's launch activity.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.notification.contentIntent = contentIntent;
        String id = GameInfo.getGameId(this.context) + GameInfo.getGamePid(this.context) + GameInfo.getGameMid(this.context);
        log("通知栏任务ID：" + id);
        // Notification id: game ids without letters and zeros, at most 8 digits
        String notificationStringId = id.replaceAll("[a-zA-Z]", "").replaceAll("0", "");
        String idPrifix = notificationStringId.length() > 8 ? notificationStringId.substring(0, 8) : notificationStringId;
        // For example, ids ab102, 30 and 7 give ab102307, then 102307 without letters, then 12337
        // without zeros. Eight digits always fit an int; an id left with no characters makes
        // parseInt throw.
        notificationId = Integer.parseInt(idPrifix);
        log("启动通知栏进度框:" + notificationId);
        // The first notify posts only the name and icon; UpdateHandler adds progress text and bar
        // as updates arrive.
        this.notificationManager.notify(notificationId, this.notification);
    }

    public void startDownload(String url) {
        loadingView.setVisibility(View.VISIBLE);
        this.downloading = true;
        // The label switches to the stop text, so the next press of the button pauses.
        this.startButton.setText(getStringByName("torvato_update_stop"));
        log("准备下载：" + url);
        String downloadDir = UpdateUtil.getDownloadDir(context);//存储根目录
        if (!TextUtils.isEmpty(downloadDir)) {
            String apkName = UpdateUtil.getApkFileName(url);
            String saveFilePath = downloadDir + apkName;//存储文件地址
            log("存储位置：" + saveFilePath);
            // The download manager's target folder is set to downloadDir before the download is
            // queued under the APK name.
            DownloadService.getDownloadManager().setTargetFolder(downloadDir);
            OpenDownloadUtils.getInstance().download(apkName, url, new DownloadCallback(this, url, apkName));
        } else {
            UpdateUtil.showToast(this.context, getStringByName("torvato_update_fail"));
        }
    }

    public void checkNetworkAndDownload(String url) {
        networkType = CommonUtil.getNetWorkTypeName(this.context);
        // NO_NETWORK and UNKNOWN both count as offline.
        if (!"NO_NETWORK".equals(networkType) && !"UNKNOWN".equals(networkType)) {
            if ("WIFI".equals(networkType)) {
                startDownload(url);
            } else {
                // On any other network, a non-cancelable prompt asks first; its buttons close it
                // and then either start the download or do nothing.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setTitle("下载提示")
                        .setMessage("您当前出于移动网络，继续下载游戏吗?")
                        .setPositiveButton("继续", new DialogContinueClickListener(this, alertDialogBuilder, url))
                        .setNegativeButton("取消", new DialogCancelClickListener(this, alertDialogBuilder));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
            }
        } else {
            ToastUtil.showToast(this.context, "当前无网络");
        }

    }

    /**
     * Uses 1024-based units and truncates, e.g. 1536 gives 1KB and 3145728 gives 3MB. Sizes under
     * 1024 are shown in bytes, so 0 gives 0B.
     */
    public String formatSize(long size) {
        String fileSize;
        if (size >= 1073741824L) {
            fileSize = (int)(size / 1073741824L) + "GB";
        } else if (size >= 1048576L) {
            fileSize = (int)size / 1048576 + "MB";
        } else if (size >= 1024L) {
            fileSize = (int)size / 1024 + "KB";
        } else {
            fileSize = (int)size + "B";
        }

        return fileSize;
    }
}
