/*
 * Public entry point of the mobile SDK. Each init, payment, login, role, lifecycle and ad call is
 * passed unchanged to one MsdkManager created with the instance, so MsdkCore keeps no state beyond
 * that reference. The id getters take a different route, reading fields from the app configuration
 * that GameIniLoader loads from the given Context. MsdkCore enforces no call order itself, and its
 * four deprecated methods do nothing.
 */
package com.torvato.sdk.msdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.sdk.confuse.ads.WxBridge;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkInterface;
import com.torvato.sdk.m.model.GameIniLoader;
import com.torvato.sdk.m.model.bean.MAppBean;

import java.util.HashMap;

import org.json.JSONObject;

public class MsdkCore implements MsdkInterface {
    public static int defaultMode = 1;
    /**
     * Assigned once in the constructor, and every forwarded call goes through this public field.
     * Replacing it sends all later calls, lifecycle events included, to the new manager.
     */
    public MsdkManager delegate;

    public MsdkCore() {
        this.delegate = new MsdkManager();
    }

    /**
     * The raw platform_info string and the game callback are handed over without being inspected
     * here.
     */
    @Override
    public void doInit(final Context context, String platform_info, IFoxMsdkCallback callback) {
        delegate.doInit(context, platform_info, callback);
    }

    @Override
    public void userPay(final Context context, HashMap<String, String> pay_info) {
        delegate.userPay(context, pay_info);
    }

    @Override
    public void userLogin(final Context context) {
        delegate.userLogin(context);
    }

    @Override
    public void userLogout(final Context context) {
        delegate.userLogout(context);
    }

    @Override
    public void userSwitch(Context context) {
        delegate.userSwitch(context);
    }

    @Override
    public void doExitGame(Context context) {
        delegate.doExitGame(context);
    }

    @Override
    public void roleCreate(HashMap<String, String> role_infos) {
        delegate.roleCreate(role_infos);
    }

    @Override
    public void roleLevelUp(HashMap<String, String> role_infos) {
        delegate.roleLevelUp(role_infos);
    }

    @Override
    public void roleEnterGame(HashMap<String, String> role_infos) {
        delegate.roleEnterGame(role_infos);
    }

    @Override
    public void roleChangeName(HashMap<String, String> role_infos) {
        delegate.roleChangeName(role_infos);
    }

    @Override
    public void serverSelect(HashMap<String, String> server_infos) {
        delegate.serverSelect(server_infos);
    }

    /**
     * The body is empty, so calling it has no effect and reports nothing back.
     */
    @Deprecated
    public void sendredpacket(String data) {

    }

    @Deprecated
    public void openSdkCustomerService(Context context) {

    }

    /**
     * Overrides the interface method with an empty body, so nothing is opened through this class
     * whatever the orientation flag says.
     */
    @Override
    @Deprecated
    public void openUserNameAuth(Context context, boolean isScreenOriatationLand) {

    }

    @Deprecated
    public void openUserSuperVip(Context context) {

    }

    /**
     * MsdkCore registers for no lifecycle events itself. The host activity has to call each of
     * these hooks for MsdkManager to see them.
     */
    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    @Override
    public void onRestart() {
        delegate.onRestart();
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        delegate.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Generic request path: params is passed through without validation, and the TorvatoCallback
     * receives whatever MsdkManager reports.
     */
    public void handle(Activity activity, JSONObject params, TorvatoCallback callback) {
        delegate.handle(activity, params, callback);
    }

    /**
     * Ad calls come in load/show or load/destroy pairs, and splash has show only. MsdkCore keeps
     * no ad state, so matching the calls up is left to the caller and MsdkManager.
     */
    public void showSplashAd(Activity activity, JSONObject params, AdCallback callback) {
        delegate.showSplashAd(activity, params, callback);
    }

    public void loadRewardAd(Activity activity, JSONObject params, AdCallback callback) {
        delegate.loadRewardAd(activity, params, callback);
    }

    public void showRewardAd(Activity activity, JSONObject params, AdCallback callback) {
        delegate.showRewardAd(activity, params, callback);
    }

    public void loadInterstitialAd(Activity activity, JSONObject params, AdCallback callback) {
        delegate.loadInterstitialAd(activity, params, callback);
    }

    public void showInterstitialAd(Activity activity, JSONObject params, AdCallback callback) {
        delegate.showInterstitialAd(activity, params, callback);
    }

    public void loadBannerAd(Activity activity, JSONObject params, AdCallback callback) {
        delegate.loadBannerAd(activity, params, callback);
    }

    public void destroyBannerAd(Activity activity, JSONObject params, AdCallback callback) {
        delegate.destroyBannerAd(activity, params, callback);
    }

    public void loadNativeAd(Activity activity, JSONObject params, AdCallback callback) {
        delegate.loadNativeAd(activity, params, callback);
    }

    public void destroyNativeAd(Activity activity, JSONObject params, AdCallback callback) {
        delegate.destroyNativeAd(activity, params, callback);
    }

    /**
     * Each id getter calls getAppConfig afresh rather than keeping a bean, so it reflects whatever
     * GameIniLoader returns at that moment.
     */
    public String getPid(Context context) {
        return this.getAppConfig(context).getPid();
    }

    public String getGid(Context context) {
        return this.getAppConfig(context).getGid();
    }

    public String getSdkVer(Context context) {
        return this.getAppConfig(context).getSdkVer();
    }

    public String getMid(Context context) {
        return this.getAppConfig(context).getMid();
    }

    /**
     * Reads the bean's p_mid value through getP_mid, which is separate from getMid.
     */
    public String getPMid(Context context) {
        return this.getAppConfig(context).getP_mid();
    }

    /**
     * Reads the static WxBridge.appId directly without any Context, so it returns whatever value
     * was last stored there.
     */
    public String getWechatAppId() {
        return WxBridge.appId;
    }

    /**
     * The single place configuration is read: all five id getters go through it.
     */
    public MAppBean getAppConfig(Context context) {
        return GameIniLoader.loadAppConfig(context);
    }

}
