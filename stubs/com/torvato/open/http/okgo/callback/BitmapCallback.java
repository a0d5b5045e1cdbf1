// Stand-in for OkGo 2's BitmapCallback (repackaged HTTP library): the response body decoded as an image.
package com.torvato.open.http.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvato.open.http.okhttp3.Response;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        byte[] body = response.body();
        return BitmapFactory.decodeByteArray(body, 0, body.length);
    }
}
