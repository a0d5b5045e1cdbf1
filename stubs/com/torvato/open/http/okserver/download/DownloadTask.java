// Stand-in for okserver's DownloadTask (repackaged OkGo download server): streams one url into its file, resuming a
// paused download with a Range request, and reports progress (about five times a second), finish or error.
package com.torvato.open.http.okserver.download;

import com.torvato.open.http.okhttp3.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

class DownloadTask implements Runnable {
    private final DownloadManager manager;
    private final DownloadInfo info;

    DownloadTask(DownloadManager manager, DownloadInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        if (info.state != DownloadInfo.WAITING) {
            return;
        }
        info.state = DownloadInfo.DOWNLOADING;
        File file = new File(info.targetPath);
        long start = info.downloadLength > 0 && file.length() == info.downloadLength ? info.downloadLength : 0;
        if (start > 0) {
            info.request.headers("Range", "bytes=" + start + "-");
        } else {
            info.request.getHeaders().remove("Range");
        }
        try {
            HttpURLConnection conn = new Call(info.request, null).connect();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            long length = conn.getContentLengthLong();
            info.totalLength = length < 0 ? -1 : start + length;
            info.downloadLength = start;
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, start > 0);
            try {
                byte[] buf = new byte[8192];
                long lastTime = System.currentTimeMillis();
                long lastLength = start;
                for (int n; info.state == DownloadInfo.DOWNLOADING && (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    info.downloadLength += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 200) {
                        info.networkSpeed = (info.downloadLength - lastLength) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastLength = info.downloadLength;
                        progress();
                    }
                }
            } finally {
                out.close();
                in.close();
                conn.disconnect();
            }
            info.networkSpeed = 0;
            if (info.state != DownloadInfo.DOWNLOADING) {
                progress();
                return;
            }
            if (info.totalLength < 0) {
                info.totalLength = info.downloadLength;
            }
            info.state = DownloadInfo.FINISH;
            progress();
            manager.post(new Runnable() {
                @Override
                public void run() {
                    info.listener.onFinish(info);
                }
            });
        } catch (final Exception e) {
            info.state = DownloadInfo.ERROR;
            info.networkSpeed = 0;
            manager.post(new Runnable() {
                @Override
                public void run() {
                    info.listener.onError(info, "下载失败:" + e.getMessage(), e);
                }
            });
        }
    }

    private void progress() {
        info.progress = info.totalLength > 0 ? info.downloadLength * 1f / info.totalLength : 0;
        manager.post(new Runnable() {
            @Override
            public void run() {
                info.listener.onProgress(info);
            }
        });
    }
}
