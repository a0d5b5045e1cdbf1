// Stand-in for the OkGo 2 HTTP library repackaged under com.torvato.open.http (not served by any registry):
// real requests over java.net.HttpURLConnection on a background thread, callbacks on the Android main thread.
package com.torvato.open.http.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvato.open.http.okgo.cache.CacheMode;
import com.torvato.open.http.okgo.cookie.store.PersistentCookieStore;
import com.torvato.open.http.okgo.request.GetRequest;
import com.torvato.open.http.okgo.request.PostRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OkGo {
    private static OkGo instance;
    private static Application context;

    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public long connectTimeout = 60000L;
    public long readTimeout = 60000L;
    public int retryCount = 3;
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public long cacheTime = -1L;
    public PersistentCookieStore cookieStore;
    private Logger logger;
    private Level logLevel;

    public static void init(Application app) {
        context = app;
    }

    /**
     * Returns null before init in this stub, unlike OkGo 2, which throws IllegalStateException.
     */
    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * Here only isLogException turns on logging, through java.util.logging; OkGo 2 always adds its
     * HTTP logging interceptor, and isLogException governs only exception logs.
     */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        logger = isLogException ? Logger.getLogger(tag) : null;
        logLevel = level;
        return this;
    }

    public void log(String msg) {
        if (logger != null) {
            logger.log(logLevel, msg);
        }
    }

    public OkGo setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public OkGo setReadTimeOut(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /** HttpURLConnection has no write timeout of its own: the read timeout bounds the exchange. */
    public OkGo setWriteTimeOut(long writeTimeout) {
        return this;
    }

    /**
     * Only stored: requests in this stub never read or write a cache, unlike OkGo.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
        return this;
    }
}
