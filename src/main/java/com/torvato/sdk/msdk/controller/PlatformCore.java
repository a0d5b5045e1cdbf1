/*
 * Base class for concrete platform integrations built on PlatformManager. Its doInit registers the
 * subclass with setPlatform before the shared initialisation runs. Its getters and setters expose
 * PlatformManager's state to subclasses and other callers: context, game callback, config, SDK
 * facade, role data and pay settings. The m-prefixed hooks of MsdkInterfaceExpand are empty
 * defaults, so a platform overrides only the ones it needs.
 */
package com.torvato.sdk.msdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.torvato.sdk.confuse.facade.SdkFacade;
import com.torvato.sdk.framework.permission.PermissionCallback;
import com.torvato.sdk.framework.permission.PermissionHelper;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkInterfaceExpand;
import com.torvato.sdk.m.model.bean.MsdkBean;

import java.util.HashMap;

public abstract class PlatformCore extends PlatformManager implements MsdkInterfaceExpand {
    public PlatformCore() {}

    @Override
    public void doInit(Context context, String platform_info, IFoxMsdkCallback callback) {
        // register this platform before the shared init runs
        setPlatform(this, context);
        super.doInit(context, platform_info, callback);
    }

    public Context getPlatformContext() {
        return appContext;
    }

    public IFoxMsdkCallback getPlatformCallBack() {
        return gameCallback;
    }

    public MsdkBean getPlatformConfig() {
        return msdkBean;
    }

    public SdkFacade getPlatformSingle() {
        return sdk;
    }

    public HashMap<String, String> getRoleInfos() {
        return roleInfos;
    }

    /**
     * Replaces the stored context outright. Later code that reads appContext, through
     * getPlatformContext included, sees only the new value.
     */
    public void setPlatformContext(Context context) {
        appContext = context;
    }

    /**
     * Swapping the callback redirects results from adapters such as InitResultAdapter and
     * LogoutResultAdapter. They read gameCallback only when a result arrives, so results already
     * pending also land on the new callback.
     */
    public void setPlatformCallBack(IFoxMsdkCallback callBack) {
        gameCallback = callBack;
    }

    public void setPlatformConfig(MsdkBean platformConfig) {
        msdkBean = platformConfig;
    }

    /**
     * Stores the caller's map reference as given, so later changes the caller makes to that map
     * show up through getRoleInfos.
     */
    public void setRoleInfos(HashMap<String, String> roleInfos) {
        this.roleInfos = roleInfos;
    }

    /**
     * Delegates to PermissionHelper; the outcome comes back on the given callback rather than as a
     * return value.
     */
    public void requestPermissions(Activity activity, final String[] perms, PermissionCallback callback) {
        PermissionHelper.requestPermissions(activity, perms, callback);
    }

    /**
     * The flag is kept in moneySelectEnabled and read back by isNeedInputMoney.
     */
    public void setNeedInputMoney(boolean value) {
        moneySelectEnabled = value;
    }

    public boolean isNeedInputMoney() {
        return moneySelectEnabled;
    }

    /**
     * Kept in payUrl and returned unchanged by getPlatformPayData.
     */
    public void setPlatformPayData(String value) {
        payUrl = value;
    }

    public String getPlatformPayData() {
        return payUrl;
    }

    /**
     * Does nothing by default; a subclass can override it to act on the given Context.
     */
    public void prePermission(Context context) {

    }

    /**
     * Returns an empty string unless overridden, so by default callers receive no extra data.
     */
    public String getExtData(Context context) {
        return "";
    }

    // ----------补充接口实现----------
    @Override
    public void mInit(Context context) {}

    /**
     * Like mInit above, each hook below does nothing unless a concrete platform overrides it.
     */
    @Override
    public void mUserSwitch(Context context) {}

    @Override
    public void mUserPay(Context context, HashMap<String, String> pay_info) {}

    @Override
    public void mUserLogin(Context context) {}

    @Override
    public void mUserLogout(Context context) {}

    @Override
    public void mExitGame(Context context) {}

    @Override
    public void mRoleCreate(HashMap<String, String> role_infos) {}

    @Override
    public void mRoleUpgrade(HashMap<String, String> role_infos) {}

    @Override
    public void mOpenUserNameAuth(Context context, boolean isScreenOriatationLand) {}

    @Override
    public void mOnResume() {}

    @Override
    public void mOnPause() {}

    @Override
    public void mOnNewIntent(Intent intent) {}

    @Override
    public void mOnConfigurationChanged(Configuration newConfig) {}

    @Override
    public void mOnActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void mOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    @Override
    public void mOnDestroy() {}

    @Override
    public void mOnStop() {}

    @Override
    public void mOnStart() {}

    @Override
    public void mOnRestart() {}

    @Override
    public void mRoleEnterGame(HashMap<String, String> role_infos) {}

    @Override
    public void mRoleUpdate(HashMap<String, String> role_infos) {}

}
