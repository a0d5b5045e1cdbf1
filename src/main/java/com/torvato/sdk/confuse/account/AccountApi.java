/*
 * Builds and sends the account and payment requests: account, mobile, token and third-party login,
 * registration, SMS codes, bind checks, password reset, user-name lookup and order creation. The
 * login and registration methods put identity fields into a JSONObject, encrypt its text with
 * UinfoCipher into a "uinfo" parameter, and add "os" and "idfa". The finished map goes to
 * postRequest or postRequestWithGameIds, which differ only in the WebParamsUtil routine that signs
 * it. Both senders read their URL from ApiConfig and fail with code 404 while it is still empty,
 * so ApiConfig.parseConfig must have run first, and getUserName alone calls the shared HttpClient
 * directly. Results reach the caller only through the HttpCallBack passed in.
 */
package com.torvato.sdk.confuse.account;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.sdk.confuse.crypto.UinfoCipher;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.confuse.debug.PasswordCipher;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.pay.PayInfoBean;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.WebParamsUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 账号相关API客户端
 * 负责处理登录、注册、短信验证码等账号操作的网络请求
 */
public class AccountApi {
    private Context context;
    /**
     * Created once per AccountApi and shared by every request; the two senders set its debug flag
     * from LogHelper.debugEnabled before each call, while getUserName sends without setting it.
     */
    private HttpClient httpClient;

    public AccountApi(Context context) {
        this.context = context;
        this.httpClient = new HttpClient(context);
    }

    /**
     * 通过账号密码登录
     *
     * @param username  用户名
     * @param password  密码
     * @param callback  请求回调
     * @param showToast  是否显示加载提示
     * @param toastText  加载提示文本
     */
    public void loginByAccount(String username, String password, HttpCallBack callback, boolean showToast, String toastText) {
        // Any exception while building or encrypting the JSON is logged and swallowed here, so no
        // request is sent and the callback is never called.
        try {
            // A null or empty toastText falls back to the "torvato_tips_waiting" string resource;
            // the other login methods pass their text through unchanged.
            String tip = TextUtils.isEmpty(toastText)
                    ? CommonUtil.getStringByName("torvato_tips_waiting", context)
                    : toastText;
            JSONObject info = new JSONObject();
            info.put("uname", username);
            // The password goes through PasswordCipher.encrypt before it enters the JSON, and the
            // whole JSON text is then encrypted again by UinfoCipher, so the password is wrapped
            // twice.
            info.put("password", PasswordCipher.encrypt(password));
            String encryptedInfo = UinfoCipher.encrypt(context, info.toString());

            LogHelper.info("info = " + info.toString());
            LogHelper.info("uinfo = " + encryptedInfo);

            HashMap<String, String> params = new HashMap<>();
            params.put("os", "android");
            // The "idfa" key carries the value of CommonUtil.getPhoneIMEI, as it does in every
            // request in this class that sends idfa.
            params.put("idfa", CommonUtil.getPhoneIMEI(context));
            params.put("uinfo", encryptedInfo);
            // No pid or gid is put into this map, unlike registerByMobile; signing is done by
            // buildSignedParamsNoDevice inside postRequestWithGameIds.
            postRequestWithGameIds("POST", ApiConfig.loginAccountUrl, params, showToast, tip, callback);
        } catch (Exception e) {
            LogHelper.info("登录加密出错");
            e.printStackTrace();
        }
    }

    /**
     * 通过手机号登录
     *
     * @param phone     手机号
     * @param code      验证码
     * @param callback  请求回调
     * @param showToast  是否显示加载提示
     * @param toastText  加载提示文本
     */
    public void loginByMobile(String phone, String code, HttpCallBack callback, boolean showToast, String toastText) {
        try {
            JSONObject info = new JSONObject();
            // Only the mobile number is encrypted into uinfo; the SMS code is sent as a plain
            // parameter next to it.
            info.put("mobile", phone);
            String encryptedInfo = UinfoCipher.encrypt(context, info.toString());

            HashMap<String, String> params = new HashMap<>();
            params.put("uinfo", encryptedInfo);
            params.put("code", code);
            params.put("os", "android");
            params.put("idfa", CommonUtil.getPhoneIMEI(context));
            // toastText is passed as given, with no default text when it is empty.
            postRequestWithGameIds("POST", ApiConfig.loginMobileUrl, params, showToast, toastText, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过Token登录
     *
     * @param uid        用户名
     * @param username   显示名
     * @param token      访问令牌
     * @param callback   请求回调
     * @param showToast  是否显示加载提示
     * @param toastText  加载提示文本
     */
    public void loginByToken(String uid, String username, String token, HttpCallBack callback, boolean showToast, String toastText) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject info = new JSONObject();
        // Only the uinfo step is inside this try, so if encryption fails the request is still
        // sent, just without a "uinfo" parameter.
        try {
            // The uid argument is stored under "uname" and the display name under "vname".
            info.put("uname", uid);
            info.put("vname", username);
            params.put("uinfo", UinfoCipher.encrypt(context, info.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("os", "android");
        params.put("idfa", CommonUtil.getPhoneIMEI(context));
        params.put("access_token", token);
        postRequestWithGameIds("POST", ApiConfig.loginTokenUrl, params, showToast, toastText, callback);
    }

    /**
     * 注册账号（无toast提示）
     *
     * @param userName     用户名
     * @param passWord     密码
     * @param callBack     请求回调
     * @param showLoading  是否显示加载提示
     */
    public void registerByAccount(String userName, String passWord, HttpCallBack callBack, boolean showLoading) {
        // Same payload as loginByAccount, sent to regAccountUrl with an empty loading message; an
        // exception skips both the request and the callback.
        try {
            JSONObject info = new JSONObject();
            info.put("uname", userName);
            info.put("password", PasswordCipher.encrypt(passWord));
            String uinfo = UinfoCipher.encrypt(context, info.toString());
            LogHelper.info("info = " + info.toString());
            LogHelper.info("uinfo = " + uinfo);
            HashMap<String, String> params = new HashMap<>();
            params.put("os", "android");
            params.put("idfa", CommonUtil.getPhoneIMEI(context));
            params.put("uinfo", uinfo);
            postRequestWithGameIds("POST", ApiConfig.regAccountUrl, params, showLoading, "", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册手机账号（无toast提示）
     *
     * @param phone        手机号
     * @param passWord     密码
     * @param code         验证码
     * @param callBack     请求回调
     * @param showLoading  是否显示加载提示
     */
    public void registerByMobile(String phone, String passWord, String code, HttpCallBack callBack, boolean showLoading) {
        try {
            JSONObject info = new JSONObject();
            info.put("mobile", phone);
            info.put("password", PasswordCipher.encrypt(passWord));
            String uinfo = UinfoCipher.encrypt(context, info.toString());
            LogHelper.info("info = " + info.toString());
            LogHelper.info("uinfo = " + uinfo);
            HashMap<String, String> params = new HashMap<>();
            // This is the one request here that adds pid, gid, mid and p_mid itself and then signs
            // through postRequest rather than postRequestWithGameIds.
            params.put("pid", GameInfo.getGamePid(context));
            params.put("gid", GameInfo.getGameId(context));
            params.put("mid", GameInfo.getGameMid(context));
            params.put("p_mid", GameInfo.getGamePMid(context));
            params.put("uinfo", uinfo);
            params.put("code", code);
            params.put("os", "android");
            params.put("idfa", CommonUtil.getPhoneIMEI(context));
            postRequest("POST", ApiConfig.regMobileUrl, params, showLoading, "", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求短信验证码
     *
     * @param mobile       手机号
     * @param type         验证码类型
     * @param token        访问令牌
     * @param callBack     请求回调
     * @param showLoading  是否显示加载提示
     */
    public void requestSmsCode(String mobile, String type, String token, HttpCallBack callBack, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", GameInfo.getGamePid(context));
        params.put("gid", GameInfo.getGameId(context));
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("access_token", token);
        // Unix time in whole seconds: integer division drops the milliseconds, so 12345678 ms
        // becomes "12345".
        params.put("tm", System.currentTimeMillis() / 1000 + "");
        // The loading text is fixed here, so only showLoading is up to the caller.
        postRequest("POST", ApiConfig.codeMobileUrl, params, showLoading, "获取验证码", callBack);
    }

    /**
     * 获取用户名
     *
     * @param callBack     请求回调
     * @param showLoading  是否显示加载提示
     */
    public void getUserName(HttpCallBack callBack, boolean showLoading) {
        // Bypasses both senders: there is no empty-URL check, no signing and an empty parameter
        // map, so an unset getUserNameUrl is handed to httpClient.get as is.
        HttpParams params = new HttpParams();
        params.setUrl(ApiConfig.getUserNameUrl);
        params.setShowLoading(showLoading);
        params.setLoadingMsg("");
        params.setParams(new HashMap<String, String>());
        this.httpClient.get(params, callBack);
    }

    /**
     * 检查账号是否有绑定信息
     *
     * @param mobile       账号
     * @param callBack     请求回调
     */
    public void checkBindInfo(String mobile, HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", GameInfo.getGamePid(context));
        params.put("gid", GameInfo.getGameId(context));
        // The value passed as mobile is sent under "uname", and the loading indicator is always
        // off.
        params.put("uname", mobile);
        params.put("tm", System.currentTimeMillis() / 1000 + "");
        postRequest("POST", ApiConfig.hasBindInfoUrl, params, false, "", callBack);
    }

    /**
     * 重置密码
     *
     * @param mobile       手机号
     * @param password     新密码
     * @param code         验证码
     * @param callBack     请求回调
     * @param showLoading  是否显示加载提示
     */
    public void resetPassword(String mobile, String password, String code, HttpCallBack callBack, boolean showLoading) {

        // No uinfo is built here: the account is named by bind_type and bind_v, and the new
        // password is sent as its own parameter after PasswordCipher.encrypt. Nothing here catches
        // exceptions, so any thrown by that call reach the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", GameInfo.getGamePid(context));
        params.put("gid", GameInfo.getGameId(context));
        params.put("bind_type", "mobile");
        params.put("bind_v", mobile);
        params.put("type", "findpwd");
        params.put("code", code);
        params.put("password", PasswordCipher.encrypt(password));
        params.put("tm", System.currentTimeMillis() / 1000 + "");
        postRequest("POST", ApiConfig.findPwdUrl, params, showLoading, "", callBack);
    }

    /**
     * 空实现
     *
     * @param eventName 事件名称
     */
    public void onEvent(String eventName) {
    }

    /**
     * 发送请求（参数经 signParams 处理）
     * 内部方法，负责构建请求参数并调用HTTP客户端
     *
     * @param method       请求方法（GET/POST）
     * @param url          请求地址
     * @param params       请求参数
     * @param showLoading  是否显示加载提示
     * @param loadingMsg   加载提示文本
     * @param callBack     请求回调
     */
    private void postRequest(String method, String url, HashMap<String, String> params, boolean showLoading, String loadingMsg, HttpCallBack callBack) {
        // A null or empty URL, as ApiConfig holds before parseConfig supplies that key, is
        // reported at once as code 404 through callBack.onFail and nothing is sent, so callBack
        // must be non-null.
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url为空");
            return;
        }
        HttpParams requestParams = new HttpParams();
        requestParams.setUrl(url);
        // The map sent is the one WebParamsUtil.signParams returns for the caller's params.
        requestParams.setParams(WebParamsUtil.signParams(context, params));
        requestParams.setShowLoading(showLoading);
        requestParams.setLoadingMsg(loadingMsg);
        // Refreshed on every request, so a change to LogHelper.debugEnabled takes effect on the
        // next call.
        httpClient.setDebug(LogHelper.debugEnabled);
        // Only the exact string "GET" selects a GET; anything else, including "get", is posted.
        // Every caller in this class passes "POST".
        if ("GET".equals(method)) {
            httpClient.get(requestParams, callBack);
        } else {
            httpClient.post(requestParams, callBack);
        }
    }

    /**
     * 发送请求（参数经 buildSignedParamsNoDevice 处理）
     *
     * @param method       请求方法（GET/POST）
     * @param url          请求地址
     * @param params       请求参数
     * @param showLoading  是否显示加载提示
     * @param loadingMsg   加载提示文本
     * @param callBack     请求回调
     */
    private void postRequestWithGameIds(String method, String url, HashMap<String, String> params, boolean showLoading, String loadingMsg, HttpCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, "url为空");
            return;
        }
        HttpParams requestParams = new HttpParams();
        requestParams.setUrl(url);
        // The only difference from postRequest: the map is signed by
        // WebParamsUtil.buildSignedParamsNoDevice.
        requestParams.setParams(WebParamsUtil.buildSignedParamsNoDevice(context, params));
        requestParams.setShowLoading(showLoading);
        requestParams.setLoadingMsg(loadingMsg);
        httpClient.setDebug(LogHelper.debugEnabled);
        if ("GET".equals(method)) {
            httpClient.get(requestParams, callBack);
        } else {
            httpClient.post(requestParams, callBack);
        }
    }

    /**
     * 第三方登录
     *
     * @param type         登录类型
     * @param token        第三方授权码或token
     * @param callBack     登录回调
     */
    public void loginByThird(String type, String token, HttpCallBack callBack) {
        // The catch below is empty, so a failure in building uinfo sends nothing, prints nothing
        // and never calls callBack.
        try {

            JSONObject info = new JSONObject();
            info.put("code", token);
            String uinfo = UinfoCipher.encrypt(context, info.toString());
            LogHelper.info("info = " + info.toString());
            LogHelper.info("uinfo = " + uinfo);

            HashMap<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("uinfo", uinfo);
            // The token is sent twice: under "code" inside the encrypted uinfo and again as a
            // plain "code" parameter. The loading indicator is never shown for this request.
            params.put("code", token);
            params.put("os", "android");
            params.put("idfa", CommonUtil.getPhoneIMEI(context));

            postRequestWithGameIds("POST", ApiConfig.loginThirdUrl, params, false, "", callBack);
        } catch (Exception e) {
        }
    }


    /**
     * 游戏充值创建订单
     *
     * @param payInfo  支付信息（包含金额、订单号、角色信息等）
     * @param callBack 订单创建回调
     * @param showLoading 是否显示加载提示
     */
    public void createOrder(PayInfoBean payInfo, HttpCallBack callBack, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        // The token comes from GameInfo, where LoginResultHandler.handleLoginResult stores
        // data.access_token, so orders assume a completed login. The PayInfoBean values are put
        // into the map as given, with no checks.
        params.put("access_token", GameInfo.getUserToken(context));
        params.put("amt", payInfo.getMoney());
        params.put("goods_name", payInfo.getOrderName());
        params.put("game_order_no", payInfo.getOrderNo());
        params.put("role_name", payInfo.getRoleName());
        params.put("role_level", payInfo.getRoleLevel());
        params.put("role_id", payInfo.getRoleId());
        params.put("server_id", payInfo.getServerId());
        params.put("server_name", payInfo.getServerName());
        params.put("idfa", CommonUtil.getPhoneIMEI(context));
        params.put("os", "android");
        params.put("game_ext", payInfo.getOrderExt());
        postRequestWithGameIds("POST", ApiConfig.createOrderUrl, params, showLoading, "", callBack);

    }

}
