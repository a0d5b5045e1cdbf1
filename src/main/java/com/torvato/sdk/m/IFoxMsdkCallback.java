/*
 * Success and failure callbacks the game implements for each SDK step: init, login, user switch,
 * logout, payment and exit. Every failure carries a message except the exit failure.
 */
package com.torvato.sdk.m;

import android.os.Bundle;

/**
 * 游戏接收 SDK 结果的回调
 */
public interface IFoxMsdkCallback {

    void onInitSuccess();

    void onInitFail(String errorMsg);

    void onLoginSuccess(Bundle bundle);

    void onLoginFail(String errorMsg);

    void onUserSwitchSuccess(Bundle bundle);

    void onUserSwitchFail(String errorMsg);

    void onLogoutSuccess();

    void onLogoutFail(String errorMsg);

    void onPaySuccess(Bundle bundle);

    void onPayFail(String errorMsg);

    void onExitGameSuccess();

    void onExitGameFail();
}
