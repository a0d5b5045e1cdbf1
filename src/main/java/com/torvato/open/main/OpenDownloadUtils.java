/*
 * Wraps a shared DownloadManager in a lazily created singleton and converts its task events into
 * OpenDownLoadCallBack calls. A download is queued under a tag and URL. Progress is rounded to a
 * two-decimal percentage, and completion is checked against the file on disk. pause works by the
 * tag given to download, while a missing-file failure removes the task by its URL.
 */
package com.torvato.open.main;

import com.torvato.open.http.okgo.OkGo;
import com.torvato.open.http.okgo.request.GetRequest;
import com.torvato.open.http.okserver.download.DownloadInfo;
import com.torvato.open.http.okserver.download.DownloadManager;
import com.torvato.open.http.okserver.download.DownloadService;
import com.torvato.open.http.okserver.listener.DownloadListener;
import com.torvato.open.http.okserver.task.ExecutorWithListener;

import java.io.File;

public class OpenDownloadUtils {
    public final String DOWNLOAD_FAIL_NOT_EXIST = "下载已完成，但下载文件丢失，请重新下载";
    private static OpenDownloadUtils instance;
    private DownloadManager downloadManager;

    private OpenDownloadUtils() {
        printLog("初始化");
        downloadManager = DownloadService.getDownloadManager();
        // Registers a listener with an empty body, so the end of all tasks triggers nothing here.
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(new ExecutorWithListener.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {
            }
        });
    }

    /**
     * Double-checked locking: the lock is only taken while no instance exists, and the inner check
     * stops two threads that raced past the first check from both constructing one.
     */
    public static OpenDownloadUtils getInstance() {
        if (instance == null) {
            synchronized (OpenDownloadUtils.class) {
                if (instance == null) {
                    instance = new OpenDownloadUtils();
                }
            }
        }
        return instance;
    }

    public void download(String path, final OpenDownLoadCallBack callback) {
        // Uses the empty string as the tag, so every download started this way shares that tag for
        // pause.
        download("", path, callback);
    }

    public void download(String tag, String path, final OpenDownLoadCallBack callback) {

        GetRequest getRequest = OkGo.get(path);
        downloadManager.addTask(tag, path, getRequest, new DownloadListener() {
            @Override
            public void onAdd(DownloadInfo downloadInfo) {
                super.onAdd(downloadInfo);
                // Calls super first so the library's own add handling runs before the caller is
                // told the task started.
                callback.onStart();
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                long currentSize = downloadInfo.getDownloadLength();
                long totalSize = downloadInfo.getTotalLength();
                long networkSpeed = downloadInfo.getNetworkSpeed();
                // Scales by 10000, rounds, then divides by 100. A progress of 0.123456 becomes
                // 1234.56, rounds to 1235 and is reported as 12.35.
                float progress = Math.round(downloadInfo.getProgress() * 10000) * 1.0f / 100;
                callback.onLoading(currentSize, totalSize, networkSpeed, progress);
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                String targetPath = downloadInfo.getTargetPath();
                File file = new File(targetPath);
                // Success is reported only if the target file still exists when the finish event
                // arrives.
                if (file.exists()) {
                    callback.onSuccess(file);
                } else {
                    // Drops the stale task, keyed by URL, so a later download of the same URL can
                    // start afresh.
                    downloadManager.removeTask(downloadInfo.getUrl());
                    callback.onFail(DOWNLOAD_FAIL_NOT_EXIST);
                }
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                callback.onFail(errorMsg);
            }
        });
    }

    /**
     * Takes the same tag that was passed to download.
     */
    public void pause(String tag) {
        downloadManager.pauseTask(tag);
    }

    public void printLog(String str) {
        System.out.println("openHttp-->" + str);
    }

    public interface OpenDownLoadCallBack {

        void onSuccess(File file);

        void onFail(String msg);

        void onStart();

        void onLoading(long currentSize, long totalSize, long networkSpeed, float progress);
    }

}
