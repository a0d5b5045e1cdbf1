/*
 * Extension interface that a channel platform implements, with m-prefixed counterparts of
 * MsdkInterface's calls. Some names differ: role level-up is mRoleUpgrade, and mRoleUpdate has no
 * same-named counterpart. serverSelect has no counterpart here, and mInit takes only a Context,
 * with no platform info string and no callback.
 */
package com.torvato.sdk.m.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

/**
 * 渠道平台实现的扩展接口
 */
public interface MsdkInterfaceExpand {

    void mInit(Context context);

    void mUserLogin(Context context);

    void mUserSwitch(Context context);

    void mUserLogout(Context context);

    void mUserPay(Context context, HashMap<String, String> pay_info);

    void mExitGame(Context context);

    void mRoleCreate(HashMap<String, String> role_infos);

    void mRoleEnterGame(HashMap<String, String> role_infos);

    void mRoleUpgrade(HashMap<String, String> role_infos);

    void mRoleUpdate(HashMap<String, String> role_infos);

    /**
     * Unlike openUserNameAuth in MsdkInterface, this counterpart is not marked deprecated.
     */
    void mOpenUserNameAuth(Context context, boolean isScreenOriatationLand);

    void mOnActivityResult(int requestCode, int resultCode, Intent data);

    void mOnConfigurationChanged(Configuration newConfig);

    void mOnNewIntent(Intent intent);

    void mOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void mOnStart();

    void mOnRestart();

    void mOnResume();

    void mOnPause();

    void mOnStop();

    void mOnDestroy();
}
