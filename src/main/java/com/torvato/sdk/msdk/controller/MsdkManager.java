/*
 * Connects a host game activity to a platform implementation, a logging core and HTTP reporting
 * for a game SDK. doInit loads configuration, builds the HTTP client, response parser and log
 * core, wraps the game's listener, and then asks for permissions. initRequest shows an optional
 * splash and sends the device and init requests. retryInit resends the init request a limited
 * number of times, and onInitSuccess goes through the splash to initPlatform, which creates and
 * starts the platform. Until the platform exists, lifecycle calls skip forwarding or set pending
 * flags, and login, switch and pay calls restart the init request through isSdkReady. In debug
 * mode, role and pay calls first show a confirmation dialog and pass a callback built from the
 * trimmed data.
 */
package com.torvato.sdk.msdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.open.http.OpenHttpParams;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.main.OpenHttpUtils;
import com.torvato.open.permission.AndPermission;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.ads.AdManager;
import com.torvato.sdk.confuse.ads.AdUtils;
import com.torvato.sdk.confuse.ads.BuglyBridge;
import com.torvato.sdk.confuse.ads.OaidBridge;
import com.torvato.sdk.confuse.ads.UmengBridge;
import com.torvato.sdk.confuse.ads.WxBridge;
import com.torvato.sdk.confuse.device.DeviceReporter;
import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.pay.PayChecker;
import com.torvato.sdk.framework.permission.PermissionHelper;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.core.http.ApiClient;
import com.torvato.sdk.core.http.SdkResponseParser;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkInterface;
import com.torvato.sdk.m.model.GameIniLoader;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.m.model.MsdkIniLoader;
import com.torvato.sdk.m.model.bean.MAppBean;
import com.torvato.sdk.m.model.bean.MsdkBean;
import com.torvato.sdk.msdk.utils.MCommonUtil;
import com.torvato.sdk.msdk.utils.SdkInitializer;
import com.torvato.sdk.msdk.utils.SdkLog;
import com.torvato.sdk.ui.views.SplashDialog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class MsdkManager
        implements MsdkInterface {
    public static final Handler callbackHandler = new Handler(Looper.getMainLooper());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counter shared by all instances, starting at 1; incrementAndGet and similar calls are atomic
     * across threads.
     */
    public static final AtomicInteger sequence = new AtomicInteger(1);
    /**
     * Time in milliseconds of the last isRapidClick call. Login, switch and pay share it, so a pay
     * within 500 ms of a login is rejected.
     */
    private long lastActionTime;
    Context context;
    ApiClient httpClient;
    SdkResponseParser responseParser;
    /**
     * Loaded in initConfig. An sdk id of 1 turns on debug logging, and its splash flag is reused
     * by isSdkReady and retryInit.
     */
    MsdkBean msdkBean;
    /**
     * Its debug flag decides whether role and pay data go through a confirmation dialog before
     * being forwarded.
     */
    private MAppBean appBean;
    /**
     * Built lazily by showInitSplash and set back to null by hideInitSplash.
     */
    private SplashDialog initSplash;
    /**
     * onStart and onResume log only when this is true; otherwise they set the matching log-pending
     * flag.
     */
    boolean sdkReady = false;
    /**
     * With retryCount starting at 1, retryInit resends once. The first failure moves the count
     * from 1 to 2 and retries; the next failure sees 2 < 2 as false and reports onInitFail.
     */
    private final int maxRetry = 2;
    private int retryCount = 1;
    /**
     * Null until initPlatform runs, so every forwarding call checks it first.
     */
    PlatformCore platform;
    PlatformLogCore logCore;
    IFoxMsdkCallback msdkCallback;
    /**
     * Set when onStart or onResume arrives before the platform or before sdkReady, recording that
     * the event came early.
     */
    boolean startPending = false;
    boolean resumePending = false;
    boolean startLogPending = false;
    boolean resumeLogPending = false;

    @Override
    public void doExitGame(Context context) {
        logInfo("doExitGame");
        // The exit work is posted to the main looper, so it runs on the UI thread whichever thread
        // calls this.
        runOnMainThread(
                new ExitRunnable(this, context));

    }

    @Override
    public void doInit(Context cxt, String appKey, IFoxMsdkCallback listener) {
        // context must be assigned before initConfig, because initConfig passes this.context to
        // GameInfo.setGameKey. cxt must be an Activity, since initConfig and requestPermissions
        // cast it.
        this.context = cxt;
        initConfig(cxt, appKey);
        this.httpClient = new ApiClient(this.context);
        this.responseParser = new SdkResponseParser(this.context);
        this.logCore = new PlatformLogCore(this.context);
        // The wrapper is installed before any request is sent, so msdkCallback is non-null when
        // init success or failure is reported.
        setCallback(listener);
        OaidBridge.getOaid(cxt);
        // A failure in the platform's pre-permission step is printed and swallowed, so the rest of
        // init still runs.
        try {
            IFoxMsdk.getPlatform().prePermission(cxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UmengBridge.notifyActivityCreate(cxt);
        requestPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logDebug("onActivityResult");
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
        if (logCore != null) {
            logCore.LogActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logDebug("onConfigurationChanged");
        if (platform != null) {
            platform.onConfigurationChanged(newConfig);
        }
        if (logCore != null) {
            logCore.LogConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        logDebug("onDestroy");
        if (platform != null) {
            platform.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        logDebug("onNewIntent");
        if (platform != null) {
            platform.onNewIntent(intent);
        }
        if (logCore != null) {
            logCore.LogNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        logDebug("onPause");
        if (platform != null) {
            platform.onPause();
        }
        if (logCore != null) {
            logCore.LogPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        logDebug("onRequestPermissionsResult");
        // The permission library receives the result even when the platform does not exist yet.
        // This covers the request made from doInit, which is sent before any platform is created.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (platform != null) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        logDebug("onRestart");
        if (platform != null) {
            platform.onRestart();
        }
        if (logCore != null) {
            logCore.LogRestart();
        }
    }

    @Override
    public void onResume() {
        logDebug("onResume");
        if (platform != null) {
            // Two independent checks. A missing platform sets resumePending, and a not-ready SDK
            // sets resumeLogPending. The ad hook runs in every case.
            platform.onResume();
        } else {
            resumePending = true;
        }
        if (sdkReady) {
            if (logCore != null) {
                logCore.LogResume();
            }
        } else {
            resumeLogPending = true;
        }
        AdUtils.onResume(context);
    }

    @Override
    public void onStart() {
        logDebug("onStart");
        if (platform != null) {
            platform.onStart();
        } else {
            startPending = true;
        }
        if (sdkReady) {
            if (logCore != null) {
                logCore.LogStart();
            }
        } else {
            startLogPending = true;
        }
    }

    @Override
    public void onStop() {
        logDebug("onStop");
        if (platform != null) {
            platform.onStop();
        }
        if (logCore != null) {
            logCore.LogStop();
        }
    }

    @Override
    public void openUserNameAuth(Context context, boolean isCheckRealNameWaitNow) {
        if (platform != null) {
            platform.openUserNameAuth(context, isCheckRealNameWaitNow);
        }
    }

    @Override
    public void roleChangeName(HashMap<String, String> dataMap) {
        checkLogStatus(dataMap);
        logDebug("roleUpdate\n" + dataMap.toString());
        if (platform != null) {
            CommonUtil.mapToMapTrim(dataMap);
            HashMap<String, String> paramMap = new HashMap<>(dataMap);
            if (appBean.isDebug()) {
                showRoleConfirm("roleUpdate", paramMap, new RoleChangeNameCallback(this, paramMap));
            } else {
                platform.roleChangeName(paramMap);
            }
        }
    }

    @Override
    public void roleCreate(HashMap<String, String> dataMap) {
        checkLogStatus(dataMap);
        logDebug("roleCreate\n" + dataMap.toString());
        if (platform != null) {
            CommonUtil.mapToMapTrim(dataMap);
            HashMap<String, String> paramMap = new HashMap<>(dataMap);
            if (appBean.isDebug()) {
                showRoleConfirm("roleCreate", paramMap, new RoleCreateCallback(this, paramMap));
            } else {
                platform.roleCreate(paramMap);
                logCore.LogRoleCreate(paramMap);
            }
        }
        // Runs even when the platform is null or a debug dialog is pending. A non-numeric
        // role_level throws NumberFormatException, which is caught and printed.
        try {
            String roleLevel = dataMap.get("role_level");
            if (roleLevel != null) {
                UmengBridge.setPlayerLevel(context, Integer.parseInt(roleLevel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void roleEnterGame(HashMap<String, String> dataMap) {
        checkLogStatus(dataMap);
        logDebug("roleEnterGame\n" + dataMap.toString());
        if (platform != null) {
            CommonUtil.mapToMapTrim(dataMap);
            HashMap<String, String> paramMap = new HashMap<>(dataMap);
            if (appBean.isDebug()) {
                showRoleConfirm("roleEnterGame", paramMap, new RoleEnterGameCallback(this, paramMap));
            } else {
                platform.roleEnterGame(paramMap);
                logCore.LogRoleEnterGame(paramMap);
            }
        }
    }

    @Override
    public void roleLevelUp(HashMap<String, String> dataMap) {
        checkLogStatus(dataMap);
        logDebug("roleUpgrade\n" + dataMap.toString());
        if (platform != null) {
            CommonUtil.mapToMapTrim(dataMap);
            HashMap<String, String> paramMap = new HashMap<>(dataMap);
            if (appBean.isDebug()) {
                showRoleConfirm("roleUpgrade", paramMap, new RoleLevelUpCallback(this, paramMap));
            } else {
                platform.roleLevelUp(paramMap);
                logCore.LogRoleLevelUp(paramMap);
            }
        }
        try {
            String roleLevel = dataMap.get("role_level");
            if (roleLevel != null) {
                UmengBridge.setPlayerLevel(context, Integer.parseInt(roleLevel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void serverSelect(HashMap<String, String> dataMap) {
        logDebug("serverSelect\n" + dataMap.toString());
        if (platform != null) {
            CommonUtil.mapToMapTrim(dataMap);
            HashMap<String, String> paramMap = new HashMap<>(dataMap);
            if (appBean.isDebug()) {
                showRoleConfirm("serverSelect", paramMap, new ServerSelectCallback(this, paramMap));
            } else {
                platform.serverSelect(paramMap);
            }
        }
    }

    @Override
    public void userLogin(Context context) {
        logDebug("userLogin");
        // The rapid-click check comes before the readiness check, so a rejected rapid call never
        // triggers a new init request.
        if (isRapidClick()) {
            return;
        }
        if (isSdkReady()) {
            // The login event is reported before the login work is posted to the main thread.
            httpClient.onEvent("login");
            runOnMainThread(new LoginRunnable(this, context));
        }
    }

    @Override
    public void userLogout(Context context) {
        logDebug("userLogout");
        if (platform != null) {
            platform.userLogout(context);
        }
    }

    @Override
    public void userPay(Context context, HashMap<String, String> payMap) {
        logDebug("userPay\n" + payMap.toString());
        if (isRapidClick()) {
            return;
        }
        // No readiness check here; the trimmed pay map is handled later on the main thread.
        runOnMainThread(new MapTrimRunnable(this, payMap));
    }

    @Override
    public void userSwitch(Context context) {
        logDebug("userSwitch");
        if (isRapidClick()) {
            return;
        }
        if (isSdkReady()) {
            runOnMainThread(new SwitchRunnable(this, context));
        }
    }

    /**
     * Every ad method passes its action name as the last argument to AdManager.showAd, which
     * dispatches on that name.
     */
    public void showInterstitialAd(Activity activity, JSONObject data, AdCallback callback) {
        AdManager.showAd(activity, data, callback, "showInterstitialAd");
    }

    public void showRewardAd(Activity activity, JSONObject data, AdCallback callback) {
        AdManager.showAd(activity, data, callback, "showRewardAd");
    }

    public void showSplashAd(Activity activity, JSONObject data, AdCallback callback) {
        AdManager.showAd(activity, data, callback, "showSplashAd");
    }

    private void requestPermissions() {
        String[] permissions = {
                "android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        // The context cast requires doInit to have received an Activity. The result is delivered
        // to PermissionResultCallback.
        PermissionHelper.requestPermissions((Activity) context, permissions, new PermissionResultCallback(this));
    }

    /**
     * Shows the picture splash if it is up; otherwise finishes the splash or starts the platform directly.
     */
    private void showInitSplashWithPicture() {
        logDebug("showInitSplashWithPicture");
        // A splash that is showing moves on to its picture. A splash that exists but is hidden
        // ends through its callback. With no splash, the platform starts directly.
        if (initSplash != null && initSplash.isShowing()) {
            initSplash.showSplash();
        } else if (initSplash != null && initSplash.getCallback() != null) {
            initSplash.getCallback().onEnd();
        } else {
            initPlatform();
        }
    }

    public void loadNativeAd(Activity activity, JSONObject data, AdCallback callback) {
        AdManager.showAd(activity, data, callback, "loadNativeAd");
    }

    public void loadRewardAd(Activity activity, JSONObject data, AdCallback callback) {
        AdManager.showAd(activity, data, callback, "loadRewardAd");
    }

    private boolean isSdkReady() {
        // Has side effects when the platform is missing. It shows a network-error toast and sends
        // a new init request with retry=true, without resetting retryCount, then returns false so
        // the caller does nothing.
        if (platform == null) {
            logDebug("sdk\u8fd8\u672a\u521d\u59cb\u5316\u6210\u529f");
            showToast(CommonUtil.getStringByName("torvato_tips_error_network", context));
            initRequest(msdkBean.isShowSplash(), true);
            return false;
        }
        return true;
    }

    /**
     * Example: calls at 1000 ms and 1400 ms make the second return true, because 400 is not above
     * 500. lastActionTime is updated even on rejection, so calls arriving every 400 ms keep being
     * rejected.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastActionTime > 500L) {
            lastActionTime = currentTime;
            return false;
        }
        logInfo("\u73a9\u5bb6\u5feb\u901f\u70b9\u51fb\u4e86\uff0c\u6216\u8005CP\u8c03\u7528\u63a5\u53e3\u592a\u8fc7\u9891\u7e41");
        lastActionTime = currentTime;
        return true;
    }

    public void destroyNativeAd(Activity activity, JSONObject data, AdCallback callback) {
        AdManager.showAd(activity, data, callback, "destroyNativeAd");
    }

    public void loadBannerAd(Activity activity, JSONObject data, AdCallback callback) {
        AdManager.showAd(activity, data, callback, "loadBannerAd");
    }

    public void loadInterstitialAd(Activity activity, JSONObject data, AdCallback callback) {
        AdManager.showAd(activity, data, callback, "loadInterstitialAd");
    }

    /**
     * is_reg true logs a register event; otherwise a login event is logged. Both carry loginType,
     * which defaults to "normal", and state "success". Nothing is logged when logCore is null.
     */
    private void trackLoginEvent(Bundle loginData) {
        boolean isNewUser = false;
        if (loginData.containsKey("is_reg")) {
            isNewUser = loginData.getBoolean("is_reg");
        }
        String regType = "normal";
        if (loginData.containsKey("loginType")) {
            regType = loginData.getString("loginType");
        }
        if (isNewUser) {
            if (logCore != null) {
                Bundle regBundle = new Bundle();
                regBundle.putString("loginType", regType);
                regBundle.putString("state", "success");
                logCore.LogRegister(regBundle);
            }
        } else if (logCore != null) {
            Bundle loginBundle = new Bundle();
            loginBundle.putString("loginType", regType);
            loginBundle.putString("state", "success");
            logCore.LogLogin(loginBundle);
        }
    }

    final void initSdkModules() {
        // Cached ad data is cleared before the ad list is requested, so the list callback starts
        // from empty caches.
        AdManager.clearAdCache(context);
        AdUtils.clearMyAdv(context);
        httpClient.fetchAdvList(new ServerHttpCallback(this));
    }

    /**
     * Synchronized so overlapping init successes cannot interleave. platform is assigned before
     * doInit so lifecycle calls made during platform init are forwarded to it. The config is set
     * before doInit, and the app key is passed as an empty string.
     */
    synchronized final void initPlatform() {
        logInfo("initPlatform");
        platform = IFoxMsdk.getPlatform();
        platform.setPlatformConfig(msdkBean);
        platform.doInit(context, "", msdkCallback);
    }

    /**
     * Routes a bridge call by its "method" field; calls carrying "bh_log_code" are also passed on as ad events.
     */
    public void handle(Activity activity, JSONObject data, final TorvatoCallback callback) {
        // A null payload is answered with code 2 and goes no further. A missing method yields ""
        // from optString, which matches neither branch. The bh_log_code check is independent, so
        // one call can be both routed and handled as an ad event.
        if (data == null) {
            OUtils.callback(callback, 2);
            return;
        }
        String method = data.optString("method");
        if ("wxMiniProgram".equals(method)) {
            WxBridge.dispatch(activity, data, callback);
        } else if (AdUtils.methodToType.containsKey(method)) {
            AdUtils.getAdData(activity, data, callback);
        }
        if (data.has("bh_log_code")) {
            AdUtils.handleAdEvent(activity, data, callback);
        }
    }

    final void logInfo(String message) {
        SdkLog.debug("MsdkManager", message);
        SdkLog.printConsole("MsdkManager", message);
    }

    final void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void destroyBannerAd(Activity activity, JSONObject data, AdCallback callback) {
        AdManager.showAd(activity, data, callback, "destroyBannerAd");
    }

    private void setCallback(IFoxMsdkCallback callback) {
        this.msdkCallback = new MsdkCallbackWrapper(this, callback);
    }

    void afterLogin(Bundle initData) {
        // Post-login steps run in order: log the login or register event, check payments, resume
        // pending order queries, query the device id, then notify the analytics and crash bridges
        // of the signed-in user.
        trackLoginEvent(initData);
        PayChecker.check(context, initData);
        OrderQueryManager.getInstance().resumeQueries();
        DeviceReporter.queryDeviceId(context);
        UmengBridge.notifyProfileSignIn(context);
        BuglyBridge.setUserId(context);
    }

    final void userPayInternal(Context context, HashMap<String, String> payMap) {
        String money = payMap.get("money");
        String orderNo = payMap.get("order_no");
        String orderName = payMap.get("order_name");
        String roleId = payMap.get("role_id");
        String roleName = payMap.get("role_name");
        String roleLevel = payMap.get("role_level");
        String serverId = payMap.get("server_id");
        String serverName = payMap.get("server_name");
        // All eight fields are required, and empty strings count as missing. order_ext is not
        // checked. Any missing field reports a pay failure without contacting the platform.
        boolean isEmpty =
                TextUtils.isEmpty(money) ||
                        TextUtils.isEmpty(orderNo) ||
                        TextUtils.isEmpty(orderName) ||
                        TextUtils.isEmpty(roleId) ||
                        TextUtils.isEmpty(roleName) ||
                        TextUtils.isEmpty(roleLevel) ||
                        TextUtils.isEmpty(serverId) ||
                        TextUtils.isEmpty(serverName);
        if (isEmpty) {
            msdkCallback.onPayFail("\u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a");
        } else if (platform != null) {
            // The pay event is reported only when the platform exists and the fields are complete.
            httpClient.onEvent("pay");
            platform.userPay(context, payMap);
        }
    }

    public void payRequest(final Context context, final HashMap<String, String> payMap) {
        if (isSdkReady()) {
            String money = payMap.get("money");
            String orderNo = payMap.get("order_no");
            String orderName = payMap.get("order_name");
            String orderExt = payMap.get("order_ext");
            String roleId = payMap.get("role_id");
            String roleName = payMap.get("role_name");
            String roleLevel = payMap.get("role_level");
            String serverId = payMap.get("server_id");
            String serverName = payMap.get("server_name");
            if (appBean.isDebug()) {
                // String concatenation turns absent fields into "null", so the tester sees which
                // keys are missing.
                String s =
                        "\u5145\u503c\u91d1\u989d:" + money + "\u5143\n";
                s += "\u8ba2\u5355\u5355\u53f7:" + orderNo + "\n";
                s += "\u5546\u54c1\u540d\u79f0:" + orderName + "\n";
                s += "\u62d3\u5c55\u6570\u636e:" + orderExt + "\n";
                s += "\u89d2\u8272 ID:" + roleId + "\n";
                s += "\u89d2\u8272\u540d\u79f0:" + roleName + "\n";
                s += "\u89d2\u8272\u7b49\u7ea7:" + roleLevel + "\n";
                s += "\u670d\u52a1\u5668ID:" + serverId + "\n";
                s += "\u670d\u52a1\u5668\u540d:" + serverName + "\n";
                showDebugDialog(s,
                        new PayCallback(this, context, payMap));
            } else {
                userPayInternal(context, payMap);
            }
        }
    }

    private void showInitSplash(boolean showSplash) {
        logDebug("showInitSplash:" + showSplash);
        // The dialog is built once and reused. The second check prevents calling show on a dialog
        // that is already visible.
        if (showSplash && initSplash == null && context != null) {
            initSplash = new SplashDialog(context);
            initSplash.setCallback(
                    new SplashEndCallback(this));
        }
        if (showSplash && initSplash != null && !initSplash.isShowing()) {
            initSplash.show();
        }
    }

    final void hideInitSplash() {
        logDebug("hideInitSplash");
        if (initSplash != null && initSplash.isShowing()) {
            initSplash.dismiss();
        }
        // Reset to null so the next showInitSplash builds a fresh dialog with a fresh end
        // callback.
        initSplash = null;
    }

    /**
     * Debug mode: lists the submitted role data and asks for confirmation before it is passed on.
     */
    private void showRoleConfirm(String type, HashMap<String, String> paramMap, MsdkCallback callback) {
        String roleId = paramMap.get("role_id");
        String roleName = paramMap.get("role_name");
        String roleLevel = paramMap.get("role_level");
        String serverId = paramMap.get("server_id");
        String serverName = paramMap.get("server_name");
        String roleBalance = paramMap.get("role_balance");
        String roleVip = paramMap.get("role_vip");
        String rolePartyName = paramMap.get("role_partyname");
        String roleExtra = paramMap.get("role_extra");
        String s = "\u63d0\u4ea4\u63a5\u53e3:" + type + "\n";
        s += "\u89d2\u8272 ID:" + roleId + "\n";
        s += "\u89d2\u8272 \u540d:" + roleName + "\n";
        s += "\u89d2\u8272\u7b49\u7ea7:" + roleLevel + "\n";
        s += "\u670d\u52a1\u5668ID:" + serverId + "\n";
        s += "\u670d\u52a1\u5668\u540d:" + serverName + "\n";
        s += "\u89d2\u8272\u4f59\u989d:" + roleBalance + "\n";
        s += "\u89d2\u8272VIP:" + roleVip + "\n";
        s += "\u89d2\u8272\u5e2e\u6d3e:" + rolePartyName + "\n";
        s += "\u62d3\u5c55\u53c2\u6570:" + roleExtra + "\n";
        showDebugDialog("\u8bf7\u68c0\u67e5\u4ee5\u4e0b\u6570\u636e\u662f\u5426\u6b63\u786e:\n" + s, new ForwardMsdkCallback(this, callback));
    }

    void logDebug(String msg) {
        SdkLog.debug("MsdkManager", msg);
    }

    private void checkLogStatus(HashMap<String, String> map) {
        // Only the context is passed on.
        MCommonUtil.checkLogStatus(context);
    }

    private void initConfig(Context context, String appKey) {
        GameInfo.setGameKey(this.context, appKey);
        appBean = GameIniLoader.loadAppConfig(context);
        msdkBean = MsdkIniLoader.loadMsdkBean(context);
        // An sdk id of exactly 1 turns on debug logging, and the HTTP params below copy the same
        // flag.
        if (msdkBean.getSdkId() == 1) {
            SdkLog.setDebug(true);
        } else {
            SdkLog.setDebug(false);
        }
        // Initialised with the Activity's Application, then reset with params whose debug flag
        // matches SdkLog.
        OpenHttpUtils.getInstance().init(((Activity) context).getApplication());
        OpenHttpParams params = new OpenHttpParams();
        params.setDebug(SdkLog.debugEnabled);
        OpenHttpUtils.getInstance().reset(params);
        try {
            // The loginType property defaults to "1". A non-numeric value throws, is printed, and
            // leaves MsdkCore.defaultMode unchanged.
            MsdkCore.defaultMode = Integer.parseInt(SdkInitializer.properties.getProperty("loginType", "1"));
            logDebug("loginType = " + MsdkCore.defaultMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initRequest(boolean showSplash, boolean retry) {
        logInfo("initRequest:" + retryCount);
        // The splash is shown before the requests go out, so it stays up while the device report
        // and the init request are in flight. retry is passed to the init request only.
        showInitSplash(showSplash);
        httpClient.reportDevice(new ForwardHttpCallback(this), false);
        httpClient.requestInit(new InitHttpCallback(this, showSplash), retry);
    }

    void retryInit(String msg) {
        // Both branches log msg. Retries reuse the config's splash flag and pass retry=false.
        if (retryCount < maxRetry) {
            retryCount++;
            logDebug("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u6c42\u91cd\u8bd5:" + retryCount);
            initRequest(msdkBean.isShowSplash(), false);
        } else {
            msdkCallback.onInitFail(msg);
        }
        logInfo(msg);
    }

    final void onInitFail(String msg) {
        msdkCallback.onInitFail(msg);
    }

    final void onHttpResult(String result) {
        logDebug(result);
    }

    void onInitSuccess(boolean showSplash) {
        logInfo("initAction");
        // The picture splash is used only when the new-login flag is off and the caller asked for
        // a splash; otherwise the platform starts at once.
        if (!MConfigManager.getIsNewLogin(context) && showSplash) {
            showInitSplashWithPicture();
        } else {
            initPlatform();
        }
    }

    public void runOnMainThread(Runnable action) {
        // Always posts, even from the main thread, so the action runs after the current message
        // finishes.
        new Handler(Looper.getMainLooper()).post(action);
    }

    private void showDebugDialog(String msg, MsdkCallback callback) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.setTitle("Debug\u6a21\u5f0f")
                .setMessage("\u6b63\u5f0f\u51fa\u5305\u65f6\uff0c\u8bf7\u5173\u95eddebug\u6a21\u5f0f\n\u5728assets/torvatoGame.ini,\u8bbe\u7f6edebug=0! \n" + msg)
                .setPositiveButton("\u786e\u5b9a",
                        new ConfirmClickListener(this, dialog, callback))
                .setNegativeButton("\u53d6\u6d88",
                        new CancelClickListener(this, dialog, callback));
        // Not cancelable, so the dialog closes only through the confirm or cancel button; both
        // listeners receive the dialog and the callback.
        dialog.setCancelable(false).show();
    }

    protected void reportEvent(String eventName, String eventValue) {
        // Sends a name and value pair through the HTTP client, which exists only after doInit.
        httpClient.onEventPair(eventName, eventValue);
    }

    public PlatformLogCore getPlatformLogCore() {
        return logCore;
    }

}
