/*
 * Interface for an analytics reporting platform: LogInit with a Context, register, login and
 * payment events as Bundles, and role events as string maps. It also has hooks that mirror the
 * Activity lifecycle, result, new-intent and configuration-change callbacks.
 */
package com.torvato.sdk.m.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * 数据上报（统计）平台接口
 */
public interface PlatformLogInterface {

    void LogInit(Context context);

    void LogRegister(Bundle bundle);

    void LogLogin(Bundle bundle);

    void LogPayFinish(Bundle bundle);

    void LogRoleCreate(HashMap<String, String> params);

    void LogRoleLevelUp(HashMap<String, String> params);

    void LogRoleEnterGame(HashMap<String, String> params);

    void LogActivityResult(int requestCode, int resultCode, Intent intent);

    void LogNewIntent(Intent intent);

    void LogStart();

    void LogRestart();

    void LogResume();

    void LogPause();

    void LogStop();

    void LogDestroy();

    void LogConfigurationChanged(Configuration newConfig);
}
