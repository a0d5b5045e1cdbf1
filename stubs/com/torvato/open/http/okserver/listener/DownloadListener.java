// Stand-in for okserver's DownloadListener (repackaged OkGo download server): every method runs on the Android main thread.
package com.torvato.open.http.okserver.listener;

import com.torvato.open.http.okserver.download.DownloadInfo;

public abstract class DownloadListener {

    public void onAdd(DownloadInfo downloadInfo) {
    }

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
