// Stand-in for okserver's DownloadThreadPool (repackaged OkGo download server): at most three downloads at a time.
package com.torvato.open.http.okserver.download;

import com.torvato.open.http.okserver.task.ExecutorWithListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool {
    private final ExecutorWithListener executor =
            new ExecutorWithListener(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public ExecutorWithListener getExecutor() {
        return executor;
    }
}
