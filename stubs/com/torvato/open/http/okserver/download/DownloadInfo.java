// Stand-in for okserver's DownloadInfo (repackaged OkGo download server): the state of one download task.
package com.torvato.open.http.okserver.download;

import com.torvato.open.http.okgo.request.BaseRequest;
import com.torvato.open.http.okserver.listener.DownloadListener;

/**
 * State is readable only inside this package here, while okserver's DownloadInfo exposes
 * getState().
 */
public class DownloadInfo {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    String url;
    String taskKey;
    String targetPath;
    BaseRequest<?> request;
    DownloadListener listener;
    volatile int state = NONE;
    volatile float progress;
    volatile long totalLength;
    volatile long downloadLength;
    volatile long networkSpeed;

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public float getProgress() {
        return progress;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getNetworkSpeed() {
        return networkSpeed;
    }
}
