// Stand-in for okserver's DownloadService (repackaged OkGo download server): hands out the one DownloadManager.
package com.torvato.open.http.okserver.download;

public class DownloadService {
    private static DownloadManager downloadManager;

    /**
     * Unlike okserver's DownloadService, no Android service is started here; this only creates the
     * manager once.
     */
    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }
}
