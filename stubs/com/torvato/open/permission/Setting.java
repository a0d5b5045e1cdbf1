// Stand-in for the AndPermission library repackaged under com.torvato.open.permission (not served by any
// registry): opens the app's system settings page and calls back when one of the app's Activities resumes again.
package com.torvato.open.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class Setting {
    private final Context context;
    private Action comeback;

    Setting(Context context) {
        this.context = context;
    }

    public Setting onComeback(Action action) {
        comeback = action;
        return this;
    }

    public void start() {
        final Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                app.unregisterActivityLifecycleCallbacks(this);
                if (comeback != null) {
                    comeback.onAction();
                }
            }
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface Action {
        void onAction();
    }
}
