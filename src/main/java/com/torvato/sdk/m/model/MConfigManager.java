/*
 * Static helpers over PrefsStore booleans for the new-login flag and for per-key startup update
 * flags, all reading false when unset.
 */
package com.torvato.sdk.m.model;

import android.content.Context;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.store.PrefsStore;

public class MConfigManager extends GameInfo {
    public static final String SDK_IS_NEW_LOGIN = "isnewlogin";/**判断用户是登陆还是新用户*/

    public static boolean getIsNewLogin(Context mContext) {
        return PrefsStore.getBooleanData(mContext, SDK_IS_NEW_LOGIN, false);
    }

    /**设置用户的登陆状态**/
    public static void setIsNewLogin(Context mContext, boolean isnew){
        // Writes preferences first, then mirrors the same value into GameInfo, so both stores
        // agree after the call.
        PrefsStore.setBooleanData(mContext, SDK_IS_NEW_LOGIN, isnew);
        /**同步更新SDK特殊状态*/
        GameInfo.setSdkSpecial(mContext, isnew);
    }
    /**获取指定键的启动更新状态*/
    public static boolean getUpdateStartState(Context mContext, String starttype){
        // The caller's string is used directly as the preference key, so passing "isnewlogin"
        // reads the same flag as getIsNewLogin.
        return PrefsStore.getBooleanData(mContext, starttype, false);
    }
    /**设置指定键的启动更新状态*/
    public static void setUpdateStartState(Context mContext, String starttype, boolean mFlag){
        PrefsStore.setBooleanData(mContext, starttype, mFlag);
    }
}
