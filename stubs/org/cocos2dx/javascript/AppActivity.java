// Stand-in for the Cocos2d-x game's AppActivity (a Cocos2dxActivity): it keeps the running instance and runs the
// engine's queue; with no GL surface here, runOnGLThread runs the task on the main looper.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppActivity extends Activity {
    public static AppActivity Instance;

    private final Handler glQueue = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    public void runOnGLThread(Runnable runnable) {
        glQueue.post(runnable);
    }
}
