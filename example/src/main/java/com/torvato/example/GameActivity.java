/*
 * Sample game screen that optionally points the SDK at a test server, starts the SDK, and logs
 * every SDK callback to standard output. The server address from the launching Intent rewrites the
 * shared ServerUrls fields before doInit runs, so the init call and later requests see the new
 * values. A successful init starts user login at once, and a successful game exit finishes the
 * activity. Each lifecycle, intent, result, configuration and permission event goes to the
 * IFoxMsdk singleton after the framework's own handling.
 */
package com.torvato.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torvato.sdk.core.http.ServerUrls;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;

/**
 * 示例游戏：初始化SDK，转发生命周期，打印SDK的每个回调；初始化成功后打开登录
 */
public class GameActivity extends Activity {
    /**
     * App key passed to doInit to identify this game to the SDK.
     */
    public static final String APP_KEY = "demo_app_key_1001";
    /** 服务端地址（Intent 的 "server"），如 http://127.0.0.1:8080 */
    public static final String EXTRA_SERVER = "server";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String server = getIntent().getStringExtra(EXTRA_SERVER);
        if (server != null) {
            ServerUrls.initUrl = server + "/sdk/sy/init";
            ServerUrls.deviceLogUrl = server + "/log/device";
            ServerUrls.runLogUrl = server + "/log/run";
            ServerUrls.orderListUrl = server + "/order/special/list";
            ServerUrls.orderCallbackUrl = server + "/order/special/callback";
        }
        // Results of init, login, user switch, logout, pay and exit all arrive on this one
        // callback. Every handler only logs, except init success and exit success.
        IFoxMsdk.getInstance().doInit(this, APP_KEY, new IFoxMsdkCallback() {
            @Override
            public void onInitSuccess() {
                print("onInitSuccess");
                // Login is started only from init success, so no login is attempted when init
                // fails.
                IFoxMsdk.getInstance().userLogin(GameActivity.this);
            }

            @Override
            public void onInitFail(String msg) {
                print("onInitFail " + msg);
            }

            @Override
            public void onLoginSuccess(Bundle bundle) {
                print("onLoginSuccess " + bundle);
            }

            @Override
            public void onLoginFail(String msg) {
                print("onLoginFail " + msg);
            }

            @Override
            public void onUserSwitchSuccess(Bundle bundle) {
                print("onUserSwitchSuccess " + bundle);
            }

            @Override
            public void onUserSwitchFail(String msg) {
                print("onUserSwitchFail " + msg);
            }

            @Override
            public void onLogoutSuccess() {
                print("onLogoutSuccess");
            }

            @Override
            public void onLogoutFail(String msg) {
                print("onLogoutFail " + msg);
            }

            @Override
            public void onPaySuccess(Bundle bundle) {
                print("onPaySuccess " + bundle);
            }

            @Override
            public void onPayFail(String msg) {
                print("onPayFail " + msg);
            }

            @Override
            public void onExitGameSuccess() {
                print("onExitGameSuccess");
                // Closes the game screen once the SDK reports that exit succeeded; a failed exit
                // leaves it open.
                finish();
            }

            @Override
            public void onExitGameFail() {
                print("onExitGameFail");
            }
        });
    }

    /**
     * Writes to standard output rather than Logcat, with a "[game]" prefix to tell these lines
     * apart.
     */
    static void print(String s) {
        System.out.println("[game] " + s);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forwarding override calls super first, then passes the same event to the SDK
        // singleton.
        IFoxMsdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        IFoxMsdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IFoxMsdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IFoxMsdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        IFoxMsdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IFoxMsdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IFoxMsdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IFoxMsdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        IFoxMsdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IFoxMsdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
