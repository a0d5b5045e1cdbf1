/*
 * Request settings with defaults of debug off, a 60000 ms timeout and 3 retries. Only debug has a
 * setter, so timeout and retry keep their defaults.
 */
package com.torvato.open.http;

/**
 * 网络请求属性：调试日志、连接超时（毫秒）、失败重试次数
 */
public class OpenHttpParams {
    private boolean debug = false;
    private long timeOut = 60000L;
    private int retry = 3;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public int getRetry() {
        return retry;
    }
}
