// Stand-in for OkGo 2's AbsCallback (repackaged HTTP library): turns the response body into T; every method runs on the main thread.
package com.torvato.open.http.okgo.callback;

import com.torvato.open.http.okhttp3.Call;
import com.torvato.open.http.okhttp3.Response;

/**
 * Only these callbacks exist here; OkGo 2's AbsCallback also has onBefore, onAfter, cache and
 * download-progress callbacks.
 */
public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
