/*
 * Keeps every endpoint URL as a mutable static string that AccountApi reads at call time; all
 * start empty except agreementUrl, which starts null. parseConfig fills them from the init
 * response. Each lookup passes the current value as its fallback, so a key absent from a later
 * config keeps the earlier value instead of being cleared.
 */
package com.torvato.sdk.confuse.account;

import org.json.JSONObject;

/**
 * API路径配置类
 * 统一管理所有登录、注册、支付等接口的URL地址
 */
public class ApiConfig {

    /**
     * An empty value makes AccountApi's senders fail the request with code 404 until a config
     * supplies the URL.
     */
    public static String loginAccountUrl = "";
    public static String loginMobileUrl = "";
    public static String loginTokenUrl = "";
    public static String getUserNameUrl = "";
    public static String regAccountUrl = "";
    public static String regMobileUrl = "";
    public static String codeMobileUrl = "";
    public static String hasBindInfoUrl = "";
    public static String findPwdUrl = "";

    public static String loginThirdUrl = "";
    public static String createOrderUrl = "";
    public static String queryOrderUrl = "";

    public static String playUrl = "";

    public static String agreementUrl;


    /**
     * 解析配置表
     * 从JSON配置中提取各个API的URL地址
     *
     * @param config JSON格式的配置对象
     */
    public static void parseConfig(JSONObject config) {
        // A null config leaves every field unchanged.
        if (config == null) return;

        try {
            // Expected shape: an "api" object with "getUName" plus nested "code", "reg", "login",
            // "password" and "order" objects, and a separate "page" object. For example
            // {"api":{"login":{"token":"/t"}}} changes only loginTokenUrl.
            JSONObject apiObject = config.optJSONObject("api");
            if (apiObject != null) {
                getUserNameUrl = apiObject.optString("getUName", getUserNameUrl);

                JSONObject codeObject = apiObject.optJSONObject("code");
                if (codeObject != null) {
                    codeMobileUrl = codeObject.optString("mobile", codeMobileUrl);
                }

                JSONObject regObject = apiObject.optJSONObject("reg");
                if (regObject != null) {
                    regAccountUrl = regObject.optString("account", regAccountUrl);
                    regMobileUrl = regObject.optString("mobile", regMobileUrl);
                }

                JSONObject loginObject = apiObject.optJSONObject("login");
                if (loginObject != null) {
                    loginAccountUrl = loginObject.optString("account", loginAccountUrl);
                    loginMobileUrl = loginObject.optString("mobile", loginMobileUrl);
                    loginThirdUrl = loginObject.optString("third", loginThirdUrl);
                    loginTokenUrl = loginObject.optString("token", loginTokenUrl);
                }

                // 提取 api.password.* 路径（密码重置、手机绑定校验）
                JSONObject passwordObject = apiObject.optJSONObject("password");
                if (passwordObject != null) {
                    hasBindInfoUrl = passwordObject.optString("hasBindInfo", hasBindInfoUrl);
                    findPwdUrl = passwordObject.optString("findPwd", findPwdUrl);
                }

                // 提取 api.order.* 路径
                JSONObject orderObject = apiObject.optJSONObject("order");
                if (orderObject != null) {
                    createOrderUrl = orderObject.optString("create", createOrderUrl);
                    queryOrderUrl = orderObject.optString("query", queryOrderUrl);
                }
            }

            // page is read even when api is missing, since it sits at the top level of config.
            JSONObject page = config.optJSONObject("page");
            if (page != null) {
                agreementUrl = page.optString("agreement", agreementUrl);
                playUrl = page.optString("play", playUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
