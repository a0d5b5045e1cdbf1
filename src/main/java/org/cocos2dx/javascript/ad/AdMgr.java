/*
 * A lazily created singleton that gives ad code the game's main Activity, read from
 * AppActivity.Instance at each call; removeInteractionAllView does nothing.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;

import org.cocos2dx.javascript.AppActivity;

public class AdMgr {
    private static AdMgr instance;

    public static AdMgr getInstance() {
        if (instance == null) {
            instance = new AdMgr();
        }
        return instance;
    }

    // 游戏主界面
    public Activity getMainActivity() {
        return AppActivity.Instance;
    }

    // 插屏广告由广告sdk全屏展示，游戏界面上没有加入插屏视图，这里无需移除
    public void removeInteractionAllView() {
    }
}
