/*
 * Builds a parameter map for each feature from GameInfo, CommonUtil device readings and the
 * caller's data, then signs it and sends it to the matching ServerUrls field. Every method except
 * requestInit goes through send. send rejects an empty URL with a 404 failure, signs with
 * WebParamsUtil.buildSignedParamsMinimal and picks POST or GET. requestInit signs with
 * WebParamsUtil.signParams and always posts. All requests share one HttpClient, and most URLs used
 * here start empty, so ServerUrls.loadConfig must fill them before those requests can succeed.
 */
package com.torvato.sdk.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.utils.WebParamsUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.msdk.utils.SdkLog;

import java.util.HashMap;

/**
 * API 请求封装
 * <p>
 * 构建签名参数，并按功能向对应 URL 发送 HTTP 请求。
 */
public class ApiClient {

    /**
     * Created once in the constructor and reused for every request; each call sets its debug flag
     * just before sending.
     */
    private HttpClient httpClient;
    /**
     * Source of the package name and of every GameInfo and CommonUtil lookup; it is also handed to
     * HttpClient and to the parameter signers.
     */
    private Context context;

    public ApiClient(Context context) {
        this.context = context;
        httpClient = new HttpClient(context);
    }

    /**
     * 空实现
     */
    public void onEvent(String eventName) {
    }

    /**
     * 空实现
     */
    public void onEventPair(String eventName, String eventData) {
    }

    /**
     * 设备信息上报
     *
     * @param callBack 回调
     * @param isLoading 是否显示加载中样式
     */
    public void reportDevice(HttpCallBack callBack, boolean isLoading) {
        // Goes to deviceLogUrl, which has a non-empty default, so this report does not depend on
        // loadConfig.
        HashMap<String, String> detailMap = new HashMap<>();
        detailMap.put("gid", GameInfo.getGameId(context));
        detailMap.put("pid", GameInfo.getGamePid(context));
        detailMap.put("mid", GameInfo.getGameMid(context));
        detailMap.put("p_mid", GameInfo.getGamePMid(context));
        // Unix time in whole seconds: 1700000000123 ms divided by 1000 gives "1700000000", because
        // integer division drops the milliseconds.
        detailMap.put("tm", (System.currentTimeMillis() / 1000) + "");
        detailMap.put("package_name", context.getPackageName());
        // The key idfv carries the getMacAddress result and idfa below carries getPhoneIMEI; these
        // key names are what the server receives.
        detailMap.put("idfv", CommonUtil.getMacAddress(context));//mac
        detailMap.put("os", "android");
        detailMap.put("os_ver", CommonUtil.getOSVersion());//系统版本
        detailMap.put("idfa", CommonUtil.getPhoneIMEI(context));//手机串号
        detailMap.put("sdk_version", GameInfo.getSdkVersion(context));
        detailMap.put("wpi", CommonUtil.getWpixels(context) + "");//宽
        detailMap.put("hpi", CommonUtil.getHpixels(context) + "");//高
        detailMap.put("device_brand", CommonUtil.getManufacturer());
        detailMap.put("device_model", CommonUtil.getModel());
        // net and net_name both receive the same getNetWorkTypeName result.
        detailMap.put("net", CommonUtil.getNetWorkTypeName(context));
        detailMap.put("net_name", CommonUtil.getNetWorkTypeName(context));

        // The platform extra data is optional: a null, empty or "{}" result leaves ext out, and
        // any exception is printed and swallowed so the device report is still sent.
        try {
            String pdid = IFoxMsdk.getPlatform().getExtData(context);
            if (!TextUtils.isEmpty(pdid) && !"{}".equals(pdid)) {
                detailMap.put("ext", pdid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs the idfa entry read back from the map, which is the getPhoneIMEI value.
        SdkLog.info("MSAManager", "API_M_COLLECT_DEVICE client_id = " + detailMap.get("idfa"));
        send("POST", ServerUrls.deviceLogUrl, detailMap, isLoading, callBack);
    }

    /**
     * 初始化SDK
     *
     * @param isLoading 是否显示加载中样式
     */
    public void requestInit(HttpCallBack callBack, boolean isLoading) {
        // Init adds app_version and builds its request here rather than through send, so there is
        // no empty-URL guard before posting to initUrl.
        HashMap<String, String> detailMap = new HashMap<>();
        detailMap.put("gid", GameInfo.getGameId(context));
        detailMap.put("pid", GameInfo.getGamePid(context));
        detailMap.put("mid", GameInfo.getGameMid(context));
        detailMap.put("p_mid", GameInfo.getGamePMid(context));
        detailMap.put("sdk_version", GameInfo.getSdkVersion(context));
        // getAppInfo must return non-null here, otherwise getVersionName throws before any request
        // is made.
        detailMap.put("app_version", CommonUtil.getAppInfo(context).getVersionName());
        detailMap.put("os", "android");
        detailMap.put("idfa", CommonUtil.getPhoneIMEI(context));
        detailMap.put("tm", (System.currentTimeMillis() / 1000) + "");

        HttpParams params = new HttpParams();
        params.setUrl(ServerUrls.initUrl);
        // Signed with signParams, whereas every send-based request is signed with
        // buildSignedParamsMinimal.
        params.setParams(WebParamsUtil.signParams(context, detailMap));
        params.setShowLoading(isLoading);
        params.setLoadingMsg("");

        // Refreshed per request so a change to SdkLog.debugEnabled applies from the next call on.
        httpClient.setDebug(SdkLog.debugEnabled);
        httpClient.post(params, callBack);
    }

    /**
     * 获取广告列表
     */
    public void fetchAdvList(HttpCallBack callBack) {
        // Sends only game id, pid and timestamp as a GET without a loading indicator; advListUrl
        // starts empty, so until loadConfig sets api.adv.list the callback gets onFail(404).
        HashMap<String, String> detailMap = new HashMap<>();
        detailMap.put("gid", GameInfo.getGameId(context));
        detailMap.put("pid", GameInfo.getGamePid(context));
        detailMap.put("tm", (System.currentTimeMillis() / 1000) + "");
        send("GET", ServerUrls.advListUrl, detailMap, false, callBack);
    }

    /**
     * 渠道登录
     *
     * @param userInfoMap 用户信息
     * @param callBack    回调
     * @param isLoading   是否加载动画
     */
    public void partnerLogin(String userInfoMap, HttpCallBack callBack, boolean isLoading) {
        HashMap<String, String> detailMap = new HashMap<>();
        detailMap.put("pid", GameInfo.getGamePid(context));
        detailMap.put("gid", GameInfo.getGameId(context));
        detailMap.put("mid", GameInfo.getGameMid(context));
        detailMap.put("p_mid", GameInfo.getGamePMid(context));
        detailMap.put("tm", (System.currentTimeMillis() / 1000) + "");
        detailMap.put("os", "android");
        detailMap.put("idfv", CommonUtil.getMacAddress(context));
        detailMap.put("idfa", CommonUtil.getPhoneIMEI(context));
        // The caller's login payload is passed through unparsed as a single string value.
        detailMap.put("partner_login_data", userInfoMap);
        // loginUrl starts empty, so this needs api.login from loadConfig.
        send("POST", ServerUrls.loginUrl, detailMap, isLoading, callBack);
    }


    /**
     * 创建订单（含下单信息）
     *
     * @param orderData 订单数据（order_no, money, order_name, role_id, role_name, role_level, server_id, server_name, order_ext）
     * @param partnerPayData 渠道支付数据
     * @param isLoading 是否加载动画
     * @param callBack  回调
     */
    public void reportPayOrder(HashMap<String, String> orderData, String partnerPayData, boolean isLoading, HttpCallBack callBack) {
        // orderData must be non-null. Its keys are renamed on the way out: order_no becomes
        // game_order_no, order_name becomes goods_name, money becomes amt and order_ext becomes
        // ext. A missing key puts a null value into the map.
        HashMap<String, String> detailMap = new HashMap<>();
        detailMap.put("gid", GameInfo.getGameId(context));
        detailMap.put("pid", GameInfo.getGamePid(context));
        detailMap.put("mid", GameInfo.getGameMid(context));
        detailMap.put("p_mid", GameInfo.getGamePMid(context));
        detailMap.put("tm", (System.currentTimeMillis() / 1000) + "");
        detailMap.put("access_token", GameInfo.getUserToken(context));
        detailMap.put("game_order_no", orderData.get("order_no"));
        detailMap.put("goods_name", orderData.get("order_name"));
        detailMap.put("amt", orderData.get("money"));
        detailMap.put("os", "android");
        detailMap.put("idfa", CommonUtil.getPhoneIMEI(context));
        detailMap.put("role_name", orderData.get("role_name"));
        detailMap.put("role_id", orderData.get("role_id"));
        detailMap.put("role_level", orderData.get("role_level"));
        detailMap.put("server_id", orderData.get("server_id"));
        detailMap.put("server_name", orderData.get("server_name"));
        detailMap.put("partner_pay_data", partnerPayData);
        // Sent under the key sdk_ver here, whereas the device and init requests use sdk_version.
        detailMap.put("sdk_ver", GameInfo.getSdkVersion(context));
        detailMap.put("ext", orderData.get("order_ext"));
        send("POST", ServerUrls.orderCreateUrl, detailMap, isLoading, callBack);
    }

    /**
     * 角色信息上传
     *
     * @param action      角色操作
     * @param role_info   角色信息
     * @param isLoading   是否加载动画
     */
    public void reportRole(String action, String role_info, boolean isLoading) {
        // Takes no callback: the response goes to a RoleSubmitCallback built from this client and
        // the action. roleLogUrl starts empty, so this needs api.log.role from loadConfig.
        HashMap<String, String> detailMap = new HashMap<>();
        detailMap.put("gid", GameInfo.getGameId(context));
        detailMap.put("pid", GameInfo.getGamePid(context));
        detailMap.put("mid", GameInfo.getGameMid(context));
        detailMap.put("p_mid", GameInfo.getGamePMid(context));
        detailMap.put("tm", (System.currentTimeMillis() / 1000) + "");
        detailMap.put("access_token", GameInfo.getUserToken(context));
        detailMap.put("role_info", role_info);
        detailMap.put("action", action);
        detailMap.put("os", "android");
        detailMap.put("idfa", CommonUtil.getPhoneIMEI(context));
        send("POST", ServerUrls.roleLogUrl, detailMap, isLoading, new RoleSubmitCallback(this, action));
    }

    // ===== 内部 HTTP 发送 =====

    /**
     * 统一发送请求
     *
     * @param method "POST" 或其他（默认为 GET）
     */

    private void send(String method, String url, HashMap<String, String> params, boolean isLoading, final HttpCallBack callBack) {

        // TextUtils.isEmpty covers both null and "", so an unconfigured ServerUrls field ends here
        // with onFail(404) before any network work; callBack must therefore be non-null.
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url为空");
            LogUtil.logError(ApiClient.class.getName() + " : ------------>url为空");
            return;
        }

        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        // The whole map built by the calling method is signed in one step.
        httpParams.setParams(WebParamsUtil.buildSignedParamsMinimal(context, params));
        httpParams.setShowLoading(isLoading);
        httpParams.setLoadingMsg("");
        httpClient.setDebug(SdkLog.debugEnabled);
        // The comparison is exact and case-sensitive: "POST" posts, while "post", "GET" or null
        // all fall through to GET.
        if ("POST".equals(method)) {
            httpClient.post(httpParams, callBack);
        } else {
            httpClient.get(httpParams, callBack);
        }

    }
}
