// Stand-in for the AndPermission library repackaged under com.torvato.open.permission (not served by any
// registry): checks the real Android permissions, asks for the missing ones with Activity.requestPermissions,
// and answers when the Activity's onRequestPermissionsResult is passed on to onRequestPermissionsResult here.
package com.torvato.open.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AndPermission {
    private static final HashMap<Integer, Request> pending = new HashMap<>();
    private static int nextCode = 0x3A00;

    public static Options with(Context context) {
        return new Options(context);
    }

    /** 被拒绝且不再提示的权限 */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** Activity.onRequestPermissionsResult 的结果 */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requests complete only when the host Activity forwards its result here, unlike the
        // library, whose own Activity receives it; codes not in pending are ignored.
        Request request = pending.remove(requestCode);
        if (request == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        request.finish(denied);
    }

    public static class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public Runtime runtime() {
            return new Runtime(context);
        }
    }

    public static class Runtime {
        private final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            return new Request(context, permissions);
        }

        public Setting setting() {
            return new Setting(context);
        }
    }

    public static class Request {
        private final Context context;
        private final String[] permissions;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public Request onGranted(Action<List<String>> action) {
            granted = action;
            return this;
        }

        public Request onDenied(Action<List<String>> action) {
            denied = action;
            return this;
        }

        public void start() {
            final List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // With a Context that is not an Activity, missing permissions go straight to onDenied
            // with no prompt, whereas the library asks for them through its own Activity whatever
            // Context it is given.
            if (!missing.isEmpty() && context instanceof Activity) {
                int code = nextCode++;
                pending.put(code, this);
                ((Activity) context).requestPermissions(missing.toArray(new String[0]), code);
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    finish(missing);
                }
            });
        }

        void finish(List<String> deniedPermissions) {
            if (deniedPermissions.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(deniedPermissions);
            }
        }
    }
}
