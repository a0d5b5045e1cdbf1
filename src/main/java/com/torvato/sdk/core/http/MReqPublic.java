/*
 * Static helpers that build the SDK's outgoing server calls: an order-callback query, an
 * order-list query, a family of report2Server overloads, and three generic request methods. The
 * Map, Bundle and String report overloads turn their input into a JSONObject and pass it to the
 * JSONObject overload. That overload takes out the order number and extra fields and hands what is
 * left, as game data, to GameActionReporter. Each HTTP call gets a new HttpClient whose debug flag
 * follows SdkLog.debugEnabled, with the loading indicator off. The order and report methods print
 * and swallow exceptions, but the three generic request methods have no try/catch and let
 * exceptions reach the caller.
 */
package com.torvato.sdk.core.http;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.actionlog.GameActionReporter;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.utils.WebParamsUtil;
import com.torvato.sdk.msdk.utils.SdkLog;
import com.torvato.sdk.msdk.utils.SessionData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MReqPublic {

    /**
     * Delegates to a new ApiClient bound to this context, passing the url, callback and check flag
     * through unchanged.
     */
    public static void mLogin(Context context, String url, HttpCallBack httpCallBack, boolean check) {
        ApiClient request = new ApiClient(context);
        request.partnerLogin(url, httpCallBack, check);
    }

    /**
     * Sends a GET to ServerUrls.orderCallbackUrl with the order number plus the user name and game
     * identifiers read from GameInfo; the response goes to a LogCallBack.
     */
    public static void orderCallback(final Context context, final String order_no_m) {

        try {
            // 组装提交参数
            HashMap<String, String> params = new HashMap<>();
            // The map is sent as built, without going through the WebParamsUtil helpers that the
            // generic request methods use.
            params.put("my_order_no", order_no_m);
            params.put("uname", GameInfo.getUserName(context));
            params.put("gid", GameInfo.getGameId(context));
            params.put("pid", GameInfo.getGamePid(context));
            params.put("p_mid", GameInfo.getGamePMid(context));
            params.put("mid", GameInfo.getGameMid(context));

            HttpParams httpParams = new HttpParams();
            // The URL field is read when the call runs, so its value is whatever ServerUrls holds
            // at that moment.
            httpParams.setUrl(ServerUrls.orderCallbackUrl);
            httpParams.setParams(params);
            // No loading UI, so the call runs without blocking the player's screen.
            httpParams.setShowLoading(false);
            httpParams.setLoadingMsg("");

            HttpClient httpClient = new HttpClient(context);
            httpClient.setDebug(SdkLog.debugEnabled);

            httpClient.get(httpParams, new LogCallBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same identifiers as orderCallback but without an order number; the GET goes to orderListUrl
     * and the response is handled by a PayResultCallBack built with this context.
     */
    public static void orderList(final Context context) {

        try {
            // 组装提交参数
            HashMap<String, String> params = new HashMap<>();
            params.put("uname", GameInfo.getUserName(context));
            params.put("gid", GameInfo.getGameId(context));
            params.put("pid", GameInfo.getGamePid(context));
            params.put("p_mid", GameInfo.getGamePMid(context));
            params.put("mid", GameInfo.getGameMid(context));

            HttpParams httpParams = new HttpParams();
            httpParams.setUrl(ServerUrls.orderListUrl);
            httpParams.setParams(params);
            httpParams.setShowLoading(false);
            httpParams.setLoadingMsg("");

            HttpClient httpClient = new HttpClient(context);
            httpClient.setDebug(SdkLog.debugEnabled);

            httpClient.get(httpParams, new PayResultCallBack(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只上报服务器
     */
    public static void report2Server(Context context, String api, Map<String, String> params, HttpCallBack callback) {

        try {
            // Copies each map entry into the JSON object; a key whose put fails is skipped without
            // aborting the rest.
            JSONObject param = new JSONObject();
            if (params != null) {
                for (String key : params.keySet()) {
                    try {
                        param.put(key, params.get(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Added after the caller's entries, so these three overwrite any caller values under
            // the same keys; the JSONObject overload then removes them again, so they never reach
            // gameData.
            param.put("run_id", SessionData.sessionId);
            param.put("uname", GameInfo.getUserName(context));
            param.put("sdk_ver", GameInfo.getSdkVersion(context));

            report2Server(context, api, param, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只上报服务器
     */
    public static void report2Server(Context context, String api, Map<String, String> params) {
        // Same as the four-argument form with no callback.
        report2Server(context, api, params, null);
    }

    /**
     * 只上报服务器
     */
    public static void report2Server(Context context, String api, Bundle params, HttpCallBack callback) {

        try {
            // Bundle.get returns the stored object, so ints and booleans keep their JSON types
            // instead of becoming strings.
            JSONObject param = new JSONObject();
            if (params != null) {
                for (String key : params.keySet()) {
                    try {
                        param.put(key, params.get(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            param.put("run_id", SessionData.sessionId);
            param.put("uname", GameInfo.getUserName(context));
            param.put("sdk_ver", GameInfo.getSdkVersion(context));

            report2Server(context, api, param, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只上报服务器
     */
    public static void report2Server(Context context, String api, Bundle params) {
        // Same as the four-argument form with no callback.
        report2Server(context, api, params, null);
    }

    /**
     * 只上报服务器
     */
    public static void report2Server(Context context, String api, String params, HttpCallBack callback) {

        try {
            // Text that does not parse as a JSON object is dropped after its stack trace is
            // printed; unlike the Map and Bundle forms, no run_id, uname or sdk_ver is added.
            JSONObject param = new JSONObject(params);
            report2Server(context, api, param, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只上报服务器
     */
    public static void report2Server(Context context, String api, String params) {
        // Same as the four-argument form with no callback.
        report2Server(context, api, params, null);
    }

    /**
     * 只上报服务器
     */
    public static void report2Server(Context context, String api, JSONObject params, HttpCallBack callback) {

        try {
            // Modifies params in place. Example:
            // {"order_no_m":"A1","extra":"x","run_id":"r","level":5} gives order "A1", clientData
            // "x" and gameData {"level":5}; a missing key yields "" from optString.
            String order = "";
            String clientData = "";
            String gameData = "";
            try {
                order = params.optString("order_no_m");
                params.remove("order_no_m");
                // Only the remove calls affect the result here; they keep these bookkeeping keys
                // out of gameData.
                params.optString("uname");
                params.remove("uname");
                params.optString("sdk_ver");
                params.remove("sdk_ver");
                params.optString("run_id");
                params.remove("run_id");
                clientData = params.optString("extra");
                params.remove("extra");


                // If an earlier step throws, gameData stays "" while order and clientData keep any
                // values already read.
                gameData = params.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback may be null when called through the three-argument overloads.
            GameActionReporter.getInstance().reportAction(api, order, gameData, clientData, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只上报服务器
     */
    public static void report2Server(Context context, String api, JSONObject params) {
        // Same as the four-argument form with no callback.
        report2Server(context, api, params, null);
    }

    /**
     * 通用请求
     */
    public static void requestFree(Context context, String httpMethod, String url, HashMap<String, String> params, HttpCallBack callBack) {
        // The three generic request methods differ only in the WebParamsUtil helper that prepares
        // the parameters; this one uses signParams.
        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        httpParams.setParams(WebParamsUtil.signParams(context, params));
        httpParams.setShowLoading(false);
        httpParams.setLoadingMsg("");

        HttpClient httpClient = new HttpClient(context);
        httpClient.setDebug(SdkLog.debugEnabled);

        // The match is exact and case-sensitive: "post", null or any other value sends a GET.
        if ("POST".equals(httpMethod)) {
            httpClient.post(httpParams, callBack);
        } else {
            httpClient.get(httpParams, callBack);
        }
    }

    /**
     * 通用请求
     */
    public static void request(Context context, String httpMethod, String url, HashMap<String, String> params, HttpCallBack callBack) {

        // 组装提交参数
        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        // Parameters are built with buildSignedParamsNoPMid; method selection works as in
        // requestFree.
        httpParams.setParams(WebParamsUtil.buildSignedParamsNoPMid(context, params));
        httpParams.setShowLoading(false);
        httpParams.setLoadingMsg("");

        HttpClient httpClient = new HttpClient(context);
        httpClient.setDebug(SdkLog.debugEnabled);

        if ("POST".equals(httpMethod)) {
            httpClient.post(httpParams, callBack);
        } else {
            httpClient.get(httpParams, callBack);
        }
    }

    /**
     * 通用请求
     */
    public static void requestCommon(Context context, String httpMethod, String url, HashMap<String, String> params, HttpCallBack callBack) {
        // 组装提交参数
        HttpParams httpParams = new HttpParams();
        httpParams.setUrl(url);
        // Parameters are built with buildSignedParamsWithDevice; method selection works as in
        // requestFree.
        httpParams.setParams(WebParamsUtil.buildSignedParamsWithDevice(context, params));
        httpParams.setShowLoading(false);
        httpParams.setLoadingMsg("");

        HttpClient httpClient = new HttpClient(context);
        httpClient.setDebug(SdkLog.debugEnabled);

        if ("POST".equals(httpMethod)) {
            httpClient.post(httpParams, callBack);
        } else {
            httpClient.get(httpParams, callBack);
        }
    }
}
