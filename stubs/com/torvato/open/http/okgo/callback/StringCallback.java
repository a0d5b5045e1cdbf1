// Stand-in for OkGo 2's StringCallback (repackaged HTTP library): the response body as UTF-8 text.
package com.torvato.open.http.okgo.callback;

import com.torvato.open.http.okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return new String(response.body(), "UTF-8");
    }
}
