/*
 * Loads network images through a lazily created singleton that holds the application context, so a
 * passed Activity is not retained. Each load creates a new OpenImageUtils and hands it the
 * caller's callback wrapped in an ImageCallbackAdapter. The static overload wraps an ImageView in
 * ImageViewCallback.
 */
package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torvato.open.main.OpenImageUtils;

/**
 * 网络图片加载
 */
public class ImageUtil {
    private static volatile ImageUtil instance;
    private Context context;

    private ImageUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageUtil getInstance(Context context) {
        // Double-checked locking on a volatile field creates one instance; the context given on
        // the first call is the one kept, and later contexts are ignored.
        if (instance == null) {
            synchronized (ImageUtil.class) {
                if (instance == null) {
                    instance = new ImageUtil(context);
                }
            }
        }
        return instance;
    }

    /** 将网络图片显示到ImageView上
     * @param activity 上下文
     * @param imageView 显示图片的View
     * @param url 图片地址
     */
    public static void loadImage(Activity activity, ImageView imageView, String url) {
        getInstance(activity).loadImage(url, new ImageViewCallback(imageView));
    }

    /** 加载网络图片
     * @param url 图片地址
     * @param callback 加载回调（主线程）
     */
    public void loadImage(String url, ImageCallback callback) {
        new OpenImageUtils(context).loadBitmap(url, new ImageCallbackAdapter(this, callback));
    }

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap, String url);

        void onFail(String errMsg);
    }
}
