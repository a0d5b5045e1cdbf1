// Stand-in for okserver's DownloadManager (repackaged OkGo download server): real file downloads into
// <external storage>/download/ (or the folder set by setTargetFolder), keyed by task tag, with pause and resume; listener calls on the Android main thread.
package com.torvato.open.http.okserver.download;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.torvato.open.http.okgo.OkGo;
import com.torvato.open.http.okgo.request.BaseRequest;
import com.torvato.open.http.okserver.listener.DownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    /**
     * Tasks live only in this map and are lost when the process ends; okserver's DownloadManager
     * also stores them in its database and reloads them.
     */
    private final Map<String, DownloadInfo> tasks = new HashMap<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private String targetFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download" + File.separator;

    DownloadManager() {
    }

    /** Folder (ending with a separator) for the files of tasks added after this call. */
    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    /** Adds (or resumes) the task: fileName in the download folder (from the url when empty), taskTag its key. */
    public synchronized void addTask(String fileName, String taskTag, BaseRequest<?> request, final DownloadListener listener) {
        final DownloadInfo info;
        if (tasks.containsKey(taskTag)) {
            info = tasks.get(taskTag);
        } else {
            info = new DownloadInfo();
            info.url = request.getUrl();
            info.taskKey = taskTag;
            if (TextUtils.isEmpty(fileName)) {
                fileName = Uri.parse(info.url).getLastPathSegment();
            }
            info.targetPath = targetFolder + (TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName);
            tasks.put(taskTag, info);
        }
        info.request = request;
        info.listener = listener;
        if (info.state == DownloadInfo.FINISH) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(info);
                }
            });
        } else if (info.state != DownloadInfo.WAITING && info.state != DownloadInfo.DOWNLOADING) {
            info.state = DownloadInfo.WAITING;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdd(info);
                }
            });
            threadPool.getExecutor().execute(new DownloadTask(this, info));
        }
    }

    public synchronized void pauseTask(String taskTag) {
        DownloadInfo info = tasks.get(taskTag);
        if (info != null && (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING)) {
            info.state = DownloadInfo.PAUSE;
        }
    }

    /** Forgets the task (a running one stops); the file stays. */
    public synchronized void removeTask(String taskTag) {
        DownloadInfo info = tasks.remove(taskTag);
        if (info != null) {
            info.state = DownloadInfo.NONE;
        }
    }

    void post(Runnable runnable) {
        OkGo.getInstance().mainHandler.post(runnable);
    }
}
