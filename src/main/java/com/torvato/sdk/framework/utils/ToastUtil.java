/*
 * Mixes UI helpers: thread-aware toasts, rounded-corner bitmaps, and saving a view snapshot as a
 * PNG into the public Pictures directory followed by a media scan broadcast.
 */
package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class ToastUtil {

    // 在主线程弹出Toast
    public static void showToast(final Context context, final String msg) {
        // Toasts need a Looper thread, so off the main thread the call is posted to a Handler on
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // 生成圆角图片
    public static Bitmap createRoundCornerImage(Bitmap source, int radius) {
        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        // The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
        // where the mask is opaque, so corners outside the radius, given in pixels, stay
        // transparent.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), rect, paint);
        return target;
    }

    // 把界面截图保存到相册目录（注册后保存账号密码）
    public static void saveView(Activity activity, View view, String fileName) {
        try {
            // A view that has not been laid out has zero size and Bitmap.createBitmap would reject
            // it, so it is skipped.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless and ignores the quality value; a file with the same name is
                // overwritten.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // The scan broadcast makes the new image visible to gallery apps; failures anywhere,
            // such as missing storage permission, are only printed.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
