/*
 * Static helpers over AndPermission. requestPermission asks for runtime permissions and passes the
 * granted or denied list to the caller's callback. setPermission opens the permission settings
 * screen and reports back when the user returns. hasAlwaysDeniedPermission lets a caller decide,
 * after a denial, whether to send the user to settings instead of asking again.
 */
package com.torvato.open.main;

import android.content.Context;

import com.torvato.open.permission.Action;
import com.torvato.open.permission.AndPermission;
import com.torvato.open.permission.Setting;

import java.util.List;

public class OpenPermissionUtils {
    /**
     * 请求权限
     * @param context 上下文
     * @param callback 回调
     * @param permissions 权限
     */
    public static void requestPermission(Context context, OpenPermissionCallback callback, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Receives the list the library reports as granted, passed on unchanged.
                        callback.onSuccess(permissions);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Receives the denied permissions; these can be handed to
                        // hasAlwaysDeniedPermission.
                        callback.onFail(permissions);

                    }
                })
                .start();
    }
    /**
     * Only the return from the settings screen triggers the callback, and it always calls
     * onSuccess. Whether permissions actually changed must be checked separately.
     */
    public static void setPermission(Context context, OpenPermissionSettingsCallback callback) {
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        callback.onSuccess();
                    }
                })
                .start();
    }
    /**
     * Delegates to the library for the given denied list.
     */
    public static boolean hasAlwaysDeniedPermission(Context context,  List<String> deniedPermissions) {
        return AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions);
    }
    public interface OpenPermissionCallback{
        void onSuccess(List<String> permissions);
        void onFail(List<String> permissions);
    }
    public interface OpenPermissionSettingsCallback{
        void onSuccess();
        void onFail();
    }
}
