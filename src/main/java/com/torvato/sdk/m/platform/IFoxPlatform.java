/*
 * Platform binding that routes each m-prefixed entry point straight to the matching S-suffixed
 * method inherited from PlatformCore. The lifecycle callbacks run the parent's handling first and
 * then forward the same event to the inherited sdk field. isOldSdk reports true to whatever checks
 * it.
 */
package com.torvato.sdk.m.platform;

import android.content.Context;

import com.torvato.sdk.msdk.controller.PlatformCore;

public class IFoxPlatform extends PlatformCore {

    @Override
    public void mUserSwitch(Context context) {
        userSwitchS(context);
    }

    @Override
    public void mInit(Context context) {
        doInitS(context);
    }

    @Override
    public void mUserLogin(Context context) {
        userLoginS(context);
    }

    @Override
    public void mExitGame(Context context) {
        exitGameS(context);
    }

    @Override
    public void mOpenUserNameAuth(final Context context, boolean isCertify) {
        openUserNameAuth4S(context, isCertify);
    }

    /**
     * 平台opensdk一些接口生命周期回调
     */
    @Override
    public void onDestroy() {
        // Parent cleanup runs before the sdk is destroyed and before the log message is sent.
        super.onDestroy();
        sendLog("平台销毁悬浮窗服务");
        // Destroys with the inherited application context rather than an activity context.
        sdk.destroy(appContext);
    }

    @Override
    public void onPause() {
        // Each lifecycle override calls super first, so the parent's state is updated before the
        // sdk sees the event.
        super.onPause();
        sdk.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    public boolean isOldSdk() {
        return true;
    }

}
