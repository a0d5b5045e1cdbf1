/*
 * Reads the game's ini properties through CommonUtil.readProperties, checks the required keys,
 * copies them into GameInfo and returns them in an MAppBean. The check runs through gid, pid, mid,
 * p_mid and sdkversion in that order and toasts only the first empty one. It never stops loading,
 * so GameInfo and the bean get the values as read, empty or not. A null properties result is the
 * only case that yields null.
 */
package com.torvato.sdk.m.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.model.bean.MAppBean;

import java.util.Properties;

/**
 * 游戏ini配置文件
 */

public class GameIniLoader {
    public static String gameIniFile = "torvatoGame.ini";

    public static MAppBean loadAppConfig(Context mActivity) {
        MAppBean bean = new MAppBean();
        // The name comes from the mutable static field gameIniFile, so reassigning it changes the
        // file for every later load.
        Properties prop = CommonUtil.readProperties(mActivity, gameIniFile);
        if (prop != null) {
            String mGid = prop.getProperty("gid");
            String mPid = prop.getProperty("pid");
            String mMid = prop.getProperty("mid");
            String mPmid = prop.getProperty("p_mid");
            String mSdkVer = prop.getProperty("sdkversion");
            String mIsDebug = prop.getProperty("sdk_debug");
            if(TextUtils.isEmpty(mGid)){
                showToast(mActivity, "please cheak assets/torvatoGame.ini，gid is null!");
            }else if(TextUtils.isEmpty(mPid)){
                showToast(mActivity, "please cheak assets/torvatoGame.ini，pid  is null!");
            }else if(TextUtils.isEmpty(mMid)){
                showToast(mActivity, "please cheak assets/torvatoGame.ini，mid  is null!");
            }else if(TextUtils.isEmpty(mPmid)){
                showToast(mActivity, "please cheak assets/torvatoGame.ini，p_mid  is null!");
            }else if(TextUtils.isEmpty(mSdkVer)){
                showToast(mActivity, "please cheak assets/torvatoGame.ini，sdkversion is null!");
            }else{
                // This default is applied only when all five required keys are present. Either
                // way, debug ends up on only for the exact string "1".
                if(TextUtils.isEmpty(mIsDebug)){
                    mIsDebug = "0";
                }
                // Any other sdkversion, for example "3.1.6" or "3.1.7 " with a trailing space,
                // only raises a warning toast.
                if(!"3.1.7".equals(mSdkVer)){
                    showToast(mActivity, "please cheak assets/torvatoGame.ini，sdkversion is old!");
                }
            }
            GameInfo.setGameId(mActivity, mGid);
            GameInfo.setGamePid(mActivity, mPid);
            GameInfo.setGameMid(mActivity, mMid);
            GameInfo.setGamePMid(mActivity, mPmid);
            GameInfo.setSdkVersion(mActivity, mSdkVer);
            bean.setGid(mGid);
            bean.setPid(mPid);
            bean.setMid(mMid);
            bean.setP_mid(mPmid);
            bean.setSdkVer(mSdkVer);
            bean.setDebug("1".equals(mIsDebug));
            return bean;
        }
        // Returned when readProperties gives null, so callers must handle a null bean.
        return null;
    }
    public static void showToast(Context mActivity, String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
