/*
 * Default logger where every lifecycle and event hook does nothing, so callers can report events
 * without checking whether a real logger exists. A subclass overrides only the hooks it needs and
 * inherits no-ops for the rest.
 */
package com.torvato.sdk.m.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.PlatformLogInterface;

import java.util.HashMap;

/**
 *
 * 功能描述: 默认日志上报接口
 */
public class BasePlatformLogger implements PlatformLogInterface {
    /**
     * The context is ignored; the constructor exists so subclasses that need one share the same
     * signature.
     */
    public BasePlatformLogger(Context context) {

    }

    // activity里OnActivityResult
    @Override
    public void LogActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    // activity里OnNewIntent
    @Override
    public void LogNewIntent(Intent intent) {

    }

    // activity里OnRestart
    @Override
    public void LogRestart() {

    }

    // activity里OnStart
    @Override
    public void LogStart() {

    }

    // activity里OnResume
    @Override
    public void LogResume() {

    }

    // activity里OnPause
    @Override
    public void LogPause() {

    }

    // activity里OnStop
    @Override
    public void LogStop() {

    }

    // activity里OnDestroy
    @Override
    public void LogDestroy() {

    }

    // activity里OnConfigurationChanged
    @Override
    public void LogConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Event hooks take a Bundle or a string map of parameters; the default drops them.
     */
    @Override
    public void LogInit(Context context) {

    }

    @Override
    public void LogRegister(Bundle bundle) {

    }

    @Override
    public void LogLogin(Bundle bundle) {

    }

    @Override
    public void LogPayFinish(Bundle bundle) {

    }

    @Override
    public void LogRoleCreate(HashMap<String, String> params) {

    }

    @Override
    public void LogRoleLevelUp(HashMap<String, String> params) {

    }

    @Override
    public void LogRoleEnterGame(HashMap<String, String> params) {

    }

    public void LogLogoutSuccess() {

    }

    public void LogRewarded(){

    }

}
