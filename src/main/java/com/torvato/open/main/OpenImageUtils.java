/*
 * Downloads an image by URL with OkGo and hands either the bitmap or the error text to an
 * OpenImageCallback.
 */
package com.torvato.open.main;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvato.open.http.okgo.OkGo;
import com.torvato.open.http.okgo.callback.BitmapCallback;
import com.torvato.open.http.okhttp3.Call;
import com.torvato.open.http.okhttp3.Response;

/**
 * 网络图片加载：后台下载，主线程回调
 */
public class OpenImageUtils {
    private Context context;

    public OpenImageUtils(Context context) {
        this.context = context;
    }

    /** 加载网络图片
     * @param imgUrl 图片地址
     * @param callback 加载回调（主线程）
     */
    public void loadBitmap(final String imgUrl, final OpenImageCallback callback) {
        // Each request is tagged with the context given to the constructor, so all requests from
        // one helper share a tag.
        OkGo.get(imgUrl)
                .tag(context)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        // Returns the requested URL along with the bitmap, so one callback used
                        // for several loads can match each result to its URL.
                        callback.onSuccess(bitmap, imgUrl);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the exception's message reaches the caller, and that message may be
                        // null.
                        callback.onFail(e.getMessage());
                    }
                });
    }

    public interface OpenImageCallback {
        /**
         * 加载成功
         *
         * @param bitmap 图片
         * @param imgUrl 图片地址
         */
        void onSuccess(Bitmap bitmap, String imgUrl);

        /**
         * 加载失败
         *
         * @param error 错误信息
         */
        void onFail(String error);
    }
}
