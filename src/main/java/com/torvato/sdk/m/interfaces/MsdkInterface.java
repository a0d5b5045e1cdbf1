/*
 * Entry points the game calls on the SDK. doInit takes a platform info string and the
 * IFoxMsdkCallback that receives the results. The other calls cover user login, switch and logout,
 * payment, exit, role and server reports passed as string maps, and the forwarding of Activity
 * results and lifecycle events.
 */
package com.torvato.sdk.m.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.torvato.sdk.m.IFoxMsdkCallback;

import java.util.HashMap;

public interface MsdkInterface {

    void doInit(Context context, String platform_info, IFoxMsdkCallback callback);

    void userLogin(Context context);

    void userSwitch(Context context);

    void userLogout(Context context);

    void userPay(Context context, HashMap<String, String> pay_info);

    void doExitGame(Context context);

    void roleCreate(HashMap<String, String> role_infos);

    void roleEnterGame(HashMap<String, String> role_infos);

    void roleLevelUp(HashMap<String, String> role_infos);

    void roleChangeName(HashMap<String, String> role_infos);

    void serverSelect(HashMap<String, String> server_infos);

    /**
     * Deprecated; takes the context and the isScreenOriatationLand flag.
     */
    @Deprecated
    void openUserNameAuth(Context context, boolean isScreenOriatationLand);

    /**
     * The methods from here on mirror the Activity callbacks of the same names, for the host
     * Activity to forward.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
