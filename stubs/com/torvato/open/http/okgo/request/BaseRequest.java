// Stand-in for OkGo 2's BaseRequest (repackaged HTTP library): runs the request on OkGo's executor, retrying a failed
// connection up to OkGo's retry count, and hands the result to the callback on the Android main thread.
package com.torvato.open.http.okgo.request;

import com.torvato.open.http.okgo.OkGo;
import com.torvato.open.http.okgo.callback.AbsCallback;
import com.torvato.open.http.okgo.model.HttpParams;
import com.torvato.open.http.okhttp3.Call;
import com.torvato.open.http.okhttp3.Response;

import java.io.IOException;
import java.util.LinkedHashMap;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final String method;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public HttpParams getParams() {
        return params;
    }

    public LinkedHashMap<String, String> getHeaders() {
        return headers;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /**
     * Only onSuccess or onError reach the callback here; OkGo 2 also calls onBefore before sending
     * and onAfter when the request is done.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Call call = new Call(this, callback);
        OkGo.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(call, callback);
            }
        });
    }

    private <T> void deliver(final Call call, final AbsCallback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        Response response = null;
        Exception error = null;
        T result = null;
        for (int i = 0; response == null && i <= okGo.retryCount; i++) {
            try {
                response = call.execute();
            } catch (IOException e) {
                okGo.log("request failed (" + (i + 1) + "): " + url + " " + e);
                error = e;
            }
        }
        if (response != null) {
            try {
                if (response.isSuccessful()) {
                    result = callback.convertSuccess(response);
                    error = null;
                } else {
                    error = new IllegalStateException("HTTP " + response.code() + " " + response.message());
                }
            } catch (Exception e) {
                error = e;
            }
        }
        final Response res = response;
        final Exception err = error;
        final T value = result;
        okGo.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (err == null) {
                    callback.onSuccess(value, call, res);
                } else {
                    callback.onError(call, res, err);
                }
            }
        });
    }
}
