/*
 * Holds every endpoint as a mutable public static String, which ApiClient reads each time it
 * builds a request, so values set by loadConfig apply to all later requests. loadConfig only
 * updates the order, advert, log, login, bind and page entries. The init, device, tg,
 * pending-order, placeholder and install URLs keep their defaults. In the config, a missing key
 * keeps the field's current value, while a key that is present always replaces it, even with an
 * empty string.
 */
package com.torvato.sdk.core.http;

import org.json.JSONObject;

/**
 * 服务器地址管理
 * <p>
 * 默认 URL 在此定义，通过 loadConfig() 可由配置覆盖。
 * 配置优先级：配置 > 此处默认值。
 */
public class ServerUrls {

    // ===== SDK 初始化 =====
    public static String initUrl = "https://api.vendor-one.example/sdk/sy/init";

    // ===== 设备日志 =====
    public static String deviceLogUrl = "https://api.vendor-one.example/log/device";

    // ===== 角色上报 =====
    public static String roleLogUrl         = "";  // 角色日志上报

    // ===== 运行日志 =====
    public static String runLogUrl          = "https://api.vendor-one.example/log/run";  // 运行日志

    // ===== shuzilm 日志 =====
    public static String shuzilmLogUrl      = "";  // shuzilm 日志

    // ===== 订单 =====
    public static String orderCreateUrl     = "";  // 创建订单
    public static String orderQueryUrl      = "";  // 查询订单

    // ===== 登录 =====
    public static String loginUrl           = "";  // 登录

    // ===== 绑定 =====
    public static String bindIdUrl          = "";  // bind.id
    public static String bindIdConfUrl      = "";  // bind.idConf

    /**
     * loadConfig never sets this, so it stays empty.
     */
    public static String placeholderUrl = "";

    // ===== 页面 =====
    public static String pageIdUrl          = "";  // page.id

    // ===== 获取广告信息 =====
    public static String advListUrl         = "";  // 获取广告列表

    // ===== tg 日志上报 =====
    public static String tgOnLoadUrl        = "https://log.vendor-two.example/api/log/tgonload";
    /**
     * The tg endpoints keep these defaults, since loadConfig never changes them.
     */
    public static String tgExposureUrl      = "https://log.vendor-two.example/api/log/tgexposure";
    public static String tgClickUrl         = "https://log.vendor-two.example/api/log/tgclick";
    public static String tgTransformUrl     = "https://log.vendor-two.example/api/log/tgtransform";
    public static String tgRewardUrl        = "https://log.vendor-two.example/api/log/tgreward";
    public static String tgDownloadUrl      = "https://log.vendor-two.example/api/log/tgdownload";
    public static String tgDownloadedUrl    = "https://log.vendor-two.example/api/log/tgdownloaded";

    // ===== 待回调订单 =====
    public static String orderListUrl       = "https://api.example/order/special/list";
    public static String orderCallbackUrl   = "https://api.example/order/special/callback";

    public static String tgInstallUrl       = "";

    /**
     * 从配置 JSON 加载 URL。
     *
     * <p>配置中未提供的字段保留当前值。
     *
     * <p>配置格式示例：
     * <pre>
     * {
     *   "api": {
     *     "login":     "...",
     *     "order":     { "create": "...", "query": "..." },
     *     "log":       { "role": "...", "run": "...", "shuzilm": "..." },
     *     "adv":       { "list": "..." },
     *     "bind":      { "id": "...", "idConf": "..." }
     *   },
     *   "page": { "id": "..." }
     * }
     * </pre>
     */
    public static void loadConfig(JSONObject json) {
        // A null config changes nothing; a later call layers its values over the current ones, not
        // over the defaults.
        if (json == null) return;
        try {
            JSONObject api = json.optJSONObject("api");
            // Without an api object, only the top-level page entry is read.
            if (api != null) {
                // 订单
                JSONObject order = api.optJSONObject("order");
                if (order != null) {
                    // Example: {"order":{"create":"u"}} sets orderCreateUrl to "u" and leaves
                    // orderQueryUrl unchanged.
                    orderCreateUrl = order.optString("create", orderCreateUrl);
                    orderQueryUrl  = order.optString("query", orderQueryUrl);
                }
                // 广告
                JSONObject adv = api.optJSONObject("adv");
                if (adv != null) {
                    advListUrl = adv.optString("list", advListUrl);
                }
                // 日志
                JSONObject log = api.optJSONObject("log");
                if (log != null) {
                    roleLogUrl    = log.optString("role", roleLogUrl);
                    // runLogUrl has a built-in default, which survives when log.run is absent.
                    runLogUrl     = log.optString("run", runLogUrl);
                    shuzilmLogUrl  = log.optString("shuzilm", shuzilmLogUrl);
                }
                // 登录
                loginUrl       = api.optString("login", loginUrl);
                // 绑定
                JSONObject bind = api.optJSONObject("bind");
                // Each bind key is applied on its own, so supplying only idConf leaves bindIdUrl
                // as it was.
                if (bind != null) {
                    bindIdUrl      = bind.optString("id", bindIdUrl);
                    bindIdConfUrl  = bind.optString("idConf", bindIdConfUrl);
                }
            }
            // 顶层page字段
            JSONObject page = json.optJSONObject("page");
            // page sits at the top level of the config beside api, not inside it.
            if (page != null) {
                pageIdUrl = page.optString("id", pageIdUrl);
            }
        } catch (Exception e) {
            // If an exception occurs partway through, fields assigned before it keep their new
            // values and the rest keep their previous ones.
            e.printStackTrace();
        }
    }
}
