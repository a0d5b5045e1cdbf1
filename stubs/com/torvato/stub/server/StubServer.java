// 桩: 拓维多SDK服务端的替身（stand-in for the Torvato SDK's server），供测试和示例使用；只监听 127.0.0.1。
package com.torvato.stub.server;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torvato.sdk.confuse.crypto.UinfoCipher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * SDK服务端替身：初始化、账号、短信验证码、订单、日志、广告列表与上报、支付页、更新包。
 * 账号与订单只保存在内存中；回答形如 {code:200, msg, data}。
 */
public class StubServer {

    /** 内存中的账号 */
    static class Account {
        String uid, uname, password = "", mobile = "", openId = "", realName = "", idNo = "";
    }

    /** 内存中的订单 */
    static class Order {
        String myOrderNo, uname;
        Map<String, String> params;
        boolean paid, calledBack;
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger uidSeq = new AtomicInteger(10000);
    private final AtomicInteger orderSeq = new AtomicInteger();
    private final List<Object[]> received = new ArrayList<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();   // uname -> 账号
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();     // access_token -> 账号
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();    // 手机号 -> 验证码
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile JSONObject update;
    private volatile int deviceType;

    private StubServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        // 悬浮球图片（占位）：整球，及贴左、右边缘时露出的半球
        files.put("float_full.png", ballPng(48, 24));
        files.put("float_left.png", ballPng(24, 0));
        files.put("float_right.png", ballPng(24, 24));
        server.start();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer listening on " + s.url("/"));
        System.out.println("initUrl=" + s.url("/sdk/sy/init"));
        System.out.println("deviceLogUrl=" + s.url("/log/device"));
    }

    /** 启动；port 为 0 时取任一空闲端口 */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("StubServer 启动失败: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ===== 测试钩子 =====

    /** 把订单标记为已支付（之后订单查询回答 play=1，待回调订单列出它） */
    public void markPaid(String myOrderNo) {
        Order order = orders.get(myOrderNo);
        if (order != null) {
            order.paid = true;
        }
    }

    /** 最近一次发给该手机号的验证码（已使用或未发送为 null） */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 路径含 pathPart 的已收到请求的参数（按到达顺序） */
    public List<Map<String, String>> requests(String pathPart) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (received) {
            for (Object[] r : received) {
                if (((String) r[0]).contains(pathPart)) {
                    list.add((Map<String, String>) r[1]);
                }
            }
        }
        return list;
    }

    /** 初始化回答带上更新（forced 为强制更新），更新包由本服务提供；file 为 null 时取消更新 */
    public void setUpdate(boolean forced, String desc, byte[] file) {
        if (file == null) {
            update = null;
            return;
        }
        files.put("update.apk", file);
        JSONObject u = new JSONObject();
        put(u, "state", forced ? "1" : "0");
        put(u, "desc", desc);
        put(u, "url", url("/file/update.apk"));
        update = u;
    }

    /** 数盟日志回答中的 device_type（1 为强制退出登录） */
    public void setDeviceType(int type) {
        deviceType = type;
    }

    // ===== 请求分发 =====

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            synchronized (received) {
                received.add(new Object[]{path, p});
            }
            if (path.startsWith("/file/")) {
                byte[] file = files.get(path.substring("/file/".length()));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            if (path.startsWith("/pay") || path.equals("/page/play")) {
                payPage(ex, p);
                return;
            }
            if (path.startsWith("/page/")) {
                page(ex, path, p);
                return;
            }
            JSONObject answer = answer(path, p);
            if (answer == null) {
                send(ex, 404, "application/json;charset=utf-8", result(404, "接口不存在", null).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json;charset=utf-8", result(500, "服务器内部错误", null).toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private JSONObject answer(String path, Map<String, String> p) {
        if (path.startsWith("/api/log/tg")) {
            return result(200, "上报成功", null);
        }
        switch (path) {
            case "/sdk/sy/init":
                return init();
            case "/log/device":
                return result(200, "设备信息上报成功", null);
            case "/sdk/adv/list":
                return advList();
            case "/sdk/getUName":
                return result(200, "获取成功", obj("uname", freeName("tv")));
            case "/sdk/code/mobile":
                return sendCode(p);
            case "/sdk/reg/account":
                return regAccount(p);
            case "/sdk/reg/mobile":
                return regMobile(p);
            case "/sdk/login/account":
                return loginAccount(p);
            case "/sdk/login/mobile":
                return loginMobile(p);
            case "/sdk/login/token":
                return loginToken(p);
            case "/sdk/login/third":
                return loginThird(p);
            case "/sdk/password/hasBindInfo":
                return hasBindInfo(p);
            case "/sdk/password/findPwd":
                return findPwd(p);
            case "/sdk/order/create":
                return createOrder(p);
            case "/sdk/order/query":
                return queryOrder(p);
            case "/order/special/list":
                return paidOrders(p);
            case "/order/special/callback":
                return orderCallback(p);
            case "/sdk/bind/id":
                return bindId(p);
            case "/sdk/bind/idConf":
                return bindIdConf(p);
            case "/log/role":
                return empty(p.get("action")) ? result(400, "角色操作不能为空", null) : result(200, "角色信息上报成功", null);
            case "/log/run":
                return empty(p.get("action")) ? result(400, "行为不能为空", null) : result(200, "日志上报成功", null);
            case "/log/shuzilm":
                return empty(p.get("did")) ? result(400, "设备ID不能为空", null)
                        : result(200, "设备信息上报成功", obj("device_type", deviceType));
            default:
                return null;
        }
    }

    // ===== 初始化与广告 =====

    private JSONObject init() {
        JSONObject common = new JSONObject();
        put(common, "device", UinfoCipher.encrypt((Context) null, obj("login", false).toString()));
        if (update != null) {
            put(common, "update", update);
        }
        JSONObject api = new JSONObject();
        put(api, "login", obj("account", url("/sdk/login/account"), "mobile", url("/sdk/login/mobile"),
                "third", url("/sdk/login/third"), "token", url("/sdk/login/token")));
        put(api, "reg", obj("account", url("/sdk/reg/account"), "mobile", url("/sdk/reg/mobile")));
        put(api, "code", obj("mobile", url("/sdk/code/mobile")));
        put(api, "getUName", url("/sdk/getUName"));
        put(api, "password", obj("hasBindInfo", url("/sdk/password/hasBindInfo"), "findPwd", url("/sdk/password/findPwd")));
        put(api, "order", obj("create", url("/sdk/order/create"), "query", url("/sdk/order/query")));
        put(api, "adv", obj("list", url("/sdk/adv/list")));
        put(api, "log", obj("role", url("/log/role"), "run", url("/log/run"), "shuzilm", url("/log/shuzilm")));
        put(api, "bind", obj("id", url("/sdk/bind/id"), "idConf", url("/sdk/bind/idConf")));
        JSONObject page = obj("agreement", url("/page/agreement"), "play", url("/page/play"), "id", url("/page/id"));
        return result(200, "初始化成功", obj("common", common, "url", obj("api", api, "page", page)));
    }

    private JSONObject advList() {
        JSONObject channelAdv = new JSONObject();
        String[][] scenes = {{"splash", "7"}, {"reward", "4"}, {"interstitial", "5"}, {"banner", "1"}, {"native", "8"},
                {"S1", "4"}, {"S2", "5"}, {"S4", "7"}};  // S1/S2/S4：Cocos2d-x 游戏的激励、插屏、开屏场景
        for (String[] s : scenes) {
            JSONObject conf = obj("splash_type", "TT", "splash_app_id", "5001121", "splash_code_id", "887382973",
                    "splash_app_key", "", "splash_unit_id", "", "splash_res_id", "b5f7e8a1c2d3e");
            JSONObject topOn = obj("is_third", 11, "app_id", "a5f8b7c6d5e4f3", "app_key", "8e1f2d3c4b5a69788796a5b4c3d2e1f0",
                    "ad_id", "b_" + s[0], "type", Integer.parseInt(s[1]), "conf", conf);
            put(channelAdv, s[0], obj("rule", obj("11", 1), "data", obj("11", topOn)));
        }
        put(channelAdv, "url", obj("load", url("/api/log/tgonload"), "exposure", url("/api/log/tgexposure"),
                "click", url("/api/log/tgclick"), "transform", url("/api/log/tgtransform"), "reward", url("/api/log/tgreward"),
                "download", url("/api/log/tgdownload"), "downloaded", url("/api/log/tgdownloaded"), "install", url("/api/log/tginstall")));
        // 自有广告：按类型 1..9 各一条（app_type 3 为下载应用）
        JSONObject myAdv = new JSONObject();
        for (int type = 1; type <= 9; type++) {
            String pkg = "com.torvato.demo.app" + type;
            files.put(pkg + ".apk", ("stand-in apk " + pkg).getBytes(StandardCharsets.UTF_8));
            JSONObject item = obj("id", String.valueOf(100 + type), "ad_id", String.valueOf(100 + type), "app_id", "gh_demo" + type,
                    "type", type, "is_third", 0, "app_type", 3, "title", "推荐游戏" + type, "package_name", pkg,
                    "url", url("/file/" + pkg + ".apk"), "is_jump", 0, "jump_interval", 0);
            put(myAdv, String.valueOf(type), new JSONArray().put(item));
        }
        return result(200, "获取成功", obj("channel_adv", channelAdv, "my_adv", myAdv));
    }

    // ===== 账号 =====

    private JSONObject sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        String type = p.get("type");
        if (!isMobile(mobile)) {
            return result(400, "手机号格式错误", null);
        }
        if ("reg".equals(type) && byMobile(mobile) != null) {
            return result(409, "该手机号已注册", null);
        }
        if ("findpwd".equals(type) && byMobile(mobile) == null) {
            return result(404, "该手机号未绑定账号", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[StubServer] 短信验证码 " + mobile + " (" + type + "): " + code);
        return result(200, "验证码已发送", null);
    }

    private JSONObject regAccount(Map<String, String> p) {
        JSONObject info = uinfo(p);
        String uname = info.optString("uname");
        String password = info.optString("password");
        if (empty(uname) || empty(password)) {
            return result(400, "用户名和密码不能为空", null);
        }
        if (accounts.containsKey(uname) || byMobile(uname) != null) {
            return result(409, "用户名已存在", null);
        }
        Account acc = newAccount(uname);
        acc.password = password;
        return login(acc, true, null);
    }

    private JSONObject regMobile(Map<String, String> p) {
        JSONObject info = uinfo(p);
        String mobile = info.optString("mobile");
        String password = info.optString("password");
        if (!isMobile(mobile)) {
            return result(400, "手机号格式错误", null);
        }
        if (empty(password)) {
            return result(400, "密码不能为空", null);
        }
        if (byMobile(mobile) != null || accounts.containsKey(mobile)) {
            return result(409, "该手机号已注册", null);
        }
        JSONObject wrong = useCode(mobile, p.get("code"));
        if (wrong != null) {
            return wrong;
        }
        Account acc = newAccount(mobile);
        acc.mobile = mobile;
        acc.password = password;
        return login(acc, true, null);
    }

    private JSONObject loginAccount(Map<String, String> p) {
        JSONObject info = uinfo(p);
        String uname = info.optString("uname");
        if (empty(uname) || empty(info.optString("password"))) {
            return result(400, "用户名和密码不能为空", null);
        }
        Account acc = accounts.containsKey(uname) ? accounts.get(uname) : byMobile(uname);
        if (acc == null) {
            return result(404, "账号不存在", null);
        }
        if (!acc.password.equals(info.optString("password"))) {
            return result(403, "密码错误", null);
        }
        return login(acc, false, null);
    }

    private JSONObject loginMobile(Map<String, String> p) {
        String mobile = uinfo(p).optString("mobile");
        if (!isMobile(mobile)) {
            return result(400, "手机号格式错误", null);
        }
        JSONObject wrong = useCode(mobile, p.get("code"));
        if (wrong != null) {
            return wrong;
        }
        Account acc = byMobile(mobile);
        boolean isReg = acc == null;
        if (isReg) {
            acc = newAccount(accounts.containsKey(mobile) ? freeName("m") : mobile);
            acc.mobile = mobile;
        }
        return login(acc, isReg, null);
    }

    private JSONObject loginToken(Map<String, String> p) {
        Account acc = tokens.get(nvl(p.get("access_token")));
        String uname = uinfo(p).optString("uname");
        if (acc == null || (!empty(uname) && !uname.equals(acc.uname) && !uname.equals(acc.mobile))) {
            return result(401, "登录已过期，请重新登录", null);
        }
        return login(acc, false, null);
    }

    private JSONObject loginThird(Map<String, String> p) {
        if (!"wechat".equals(p.get("type"))) {
            return result(400, "不支持的登录方式", null);
        }
        String code = uinfo(p).optString("code", nvl(p.get("code")));
        if (empty(code)) {
            return result(400, "授权码不能为空", null);
        }
        Account acc = null;
        for (Account a : accounts.values()) {
            if (code.equals(a.openId)) {
                acc = a;
            }
        }
        boolean isReg = acc == null;
        if (isReg) {
            acc = newAccount(freeName("wx"));
            acc.openId = code;
        }
        return login(acc, isReg, "wechat");
    }

    private JSONObject hasBindInfo(Map<String, String> p) {
        String uname = p.get("uname");
        Account acc = empty(uname) ? null : accounts.containsKey(uname) ? accounts.get(uname) : byMobile(uname);
        if (acc == null) {
            return result(404, "账号不存在", null);
        }
        return result(200, "查询成功", obj("mobile", acc.mobile));
    }

    private JSONObject findPwd(Map<String, String> p) {
        String mobile = p.get("bind_v");
        if (!"mobile".equals(p.get("bind_type")) || !isMobile(mobile)) {
            return result(400, "手机号格式错误", null);
        }
        if (empty(p.get("password"))) {
            return result(400, "密码不能为空", null);
        }
        Account acc = byMobile(mobile);
        if (acc == null) {
            return result(404, "该手机号未绑定账号", null);
        }
        JSONObject wrong = useCode(mobile, p.get("code"));
        if (wrong != null) {
            return wrong;
        }
        acc.password = p.get("password");
        return result(200, "密码重置成功", null);
    }

    private JSONObject bindId(Map<String, String> p) {
        Account acc = tokens.get(nvl(p.get("access_token")));
        if (acc == null) {
            return result(401, "登录已过期，请重新登录", null);
        }
        if (empty(p.get("real_name")) || !nvl(p.get("id_no")).matches("\\d{17}[\\dXx]")) {
            return result(400, "姓名或身份证号错误", null);
        }
        acc.realName = p.get("real_name");
        acc.idNo = p.get("id_no");
        return result(200, "实名认证成功", null);
    }

    private JSONObject bindIdConf(Map<String, String> p) {
        Account acc = tokens.get(nvl(p.get("access_token")));
        if (acc == null) {
            return result(401, "登录已过期，请重新登录", null);
        }
        return result(200, "查询成功", obj("state", empty(acc.idNo) ? 0 : 1, "url", url("/page/id")));
    }

    /** 登录回答：data.uinfo 为加密的用户信息，另带 access_token、悬浮球和公告弹窗配置 */
    private JSONObject login(Account acc, boolean isReg, String loginType) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, acc);
        JSONObject uinfo = obj("uid", acc.uid, "uname", acc.uname, "vname", acc.uname, "bind_info", obj("mobile", acc.mobile));
        JSONObject data = obj("uinfo", UinfoCipher.encrypt((Context) null, uinfo.toString()), "access_token", token, "is_reg", isReg);
        if (loginType != null) {
            put(data, "loginType", loginType);
            put(data, "nickname", "微信用户" + acc.uid);
            put(data, "headurl", "");
        }
        JSONArray menu = new JSONArray()
                .put(obj("display", 1, "desc", "实名认证", "url", url("/page/id"), "icon_url", "", "sort", "1", "flag", "user", "red", false))
                .put(obj("display", 1, "desc", "切换账号", "url", "", "icon_url", "", "sort", "2", "flag", "change", "red", false));
        put(data, "float_ball", obj("display", 1, "type", 2, "full_img", url("/file/float_full.png"),
                "left_img", url("/file/float_left.png"), "right_img", url("/file/float_right.png"), "conf", menu));
        put(data, "dialog", obj("state", 0, "back", "1", "url", url("/page/agreement")));
        return result(200, isReg ? "注册成功" : "登录成功", data);
    }

    private Account newAccount(String uname) {
        Account acc = new Account();
        acc.uid = String.valueOf(uidSeq.incrementAndGet());
        acc.uname = uname;
        accounts.put(uname, acc);
        return acc;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (!empty(mobile) && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** 校验并作废验证码，正确时返回 null */
    private JSONObject useCode(String mobile, String code) {
        if (empty(code)) {
            return result(400, "验证码不能为空", null);
        }
        if (!code.equals(smsCodes.get(mobile))) {
            return result(400, "验证码错误或已过期", null);
        }
        smsCodes.remove(mobile);
        return null;
    }

    private String freeName(String prefix) {
        String name;
        do {
            name = prefix + (100000 + random.nextInt(900000));
        } while (accounts.containsKey(name));
        return name;
    }

    private JSONObject uinfo(Map<String, String> p) {
        try {
            return new JSONObject(UinfoCipher.decrypt((Context) null, nvl(p.get("uinfo"))));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    // ===== 订单 =====

    private JSONObject createOrder(Map<String, String> p) {
        Account acc = tokens.get(nvl(p.get("access_token")));
        if (acc == null) {
            return result(401, "登录已过期，请重新登录", null);
        }
        if (empty(p.get("game_order_no"))) {
            return result(400, "游戏订单号不能为空", null);
        }
        try {
            if (Double.parseDouble(p.get("amt")) <= 0) {
                return result(400, "充值金额错误", null);
            }
        } catch (Exception e) {
            return result(400, "充值金额错误", null);
        }
        Order order = new Order();
        order.myOrderNo = "TV" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderSeq.incrementAndGet());
        order.params = p;
        order.uname = acc.uname;
        orders.put(order.myOrderNo, order);
        String payUrl = url("/pay?my_order_no=" + order.myOrderNo);
        return result(200, "下单成功", obj("my_order_no", order.myOrderNo,
                "status", Base64.getEncoder().encodeToString(payUrl.getBytes(StandardCharsets.UTF_8)), "m_ext", "", "partner_data", ""));
    }

    private JSONObject queryOrder(Map<String, String> p) {
        Order order = orders.get(nvl(p.get("my_order_no")));
        if (order == null) {
            return result(404, "订单不存在", null);
        }
        return result(200, order.paid ? "已支付" : "未支付", obj("my_order_no", order.myOrderNo, "play", order.paid ? 1 : 0));
    }

    /** 待回调订单：该游戏该用户已支付、尚未回调的订单 */
    private JSONObject paidOrders(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (Order order : orders.values()) {
            Map<String, String> o = order.params;
            if (order.paid && !order.calledBack && nvl(p.get("gid")).equals(o.get("gid")) && nvl(p.get("uname")).equals(order.uname)) {
                // 替身的支付页不分支付方式（payType 0）；SDK 已记为成功的订单不必再记（force false）
                list.put(obj("my_order_no", order.myOrderNo, "paid_money", o.get("amt"), "goods_name", o.get("goods_name"),
                        "role_id", o.get("role_id"), "role_name", o.get("role_name"), "role_level", o.get("role_level"),
                        "server_id", o.get("server_id"), "server_name", o.get("server_name"), "payType", "0", "force", false));
            }
        }
        return result(200, "获取成功", list);
    }

    /** 订单回调：该订单不再列入待回调订单 */
    private JSONObject orderCallback(Map<String, String> p) {
        Order order = orders.get(nvl(p.get("my_order_no")));
        if (order == null || !order.paid) {
            return result(404, "订单不存在或未支付", null);
        }
        order.calledBack = true;
        return result(200, "回调成功", null);
    }

    /** 支付页：显示订单，按钮向SDK报告结果（bhWebUtils）；订单是否已付只由 markPaid 决定 */
    private void payPage(HttpExchange ex, Map<String, String> p) throws Exception {
        Order order = orders.get(nvl(p.get("my_order_no")));
        if (order == null) {
            html(ex, 404, "支付", "<p>订单不存在</p><button onclick=\"bhWebUtils.payClose()\">关闭</button>");
            return;
        }
        html(ex, 200, "支付", "<p>订单号：" + order.myOrderNo + "</p><p>商品：" + esc(order.params.get("goods_name"))
                + "</p><p>金额：" + esc(order.params.get("amt")) + " 元</p><p>状态：" + (order.paid ? "已支付" : "未支付") + "</p>"
                + (order.paid ? "<button onclick=\"bhWebUtils.paySuccess()\">支付完成</button>"
                : "<button onclick=\"bhWebUtils.payFail()\">支付失败</button> <button onclick=\"bhWebUtils.payClose()\">取消</button>"));
    }

    private void page(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        if (path.equals("/page/agreement")) {
            html(ex, 200, "用户协议", "<p>用户协议与隐私政策（测试环境）。</p><button onclick=\"bhWebUtils.enClose()\">关闭</button>");
        } else if (path.equals("/page/id")) {
            html(ex, 200, "实名认证", "<form method=\"post\" action=\"/sdk/bind/id\">"
                    + "<input type=\"hidden\" name=\"access_token\" value=\"" + esc(p.get("access_token")) + "\">"
                    + "<p>姓名 <input name=\"real_name\"></p><p>身份证号 <input name=\"id_no\"></p>"
                    + "<button type=\"submit\">提交</button></form><button onclick=\"bhWebUtils.enClose()\">关闭</button>");
        } else {
            html(ex, 404, "页面不存在", "<p>页面不存在</p>");
        }
    }

    // ===== HTTP 工具 =====

    /** GET 的查询串与 POST 的表单体合在一起 */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            parse(out.toString("UTF-8"), p);
        }
        return p;
    }

    private static void parse(String s, Map<String, String> p) {
        if (empty(s)) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws Exception {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        send(ex, status, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 占位图：宽 width、高 48 的 PNG，圆心横坐标 centerX 的橙色实心圆，圆外透明 */
    private static byte[] ballPng(int width, int centerX) throws Exception {
        BufferedImage image = new BufferedImage(width, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xFF8A00));
        g.fillOval(centerX - 24, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JSONObject result(int code, String msg, Object data) {
        JSONObject r = obj("code", code, "msg", msg);
        put(r, "data", data == null ? new JSONObject() : data);
        return r;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    private static String esc(String s) {
        return nvl(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
