/*
 * Acts as a game for the tests: the constructor points the static ServerUrls fields at a
 * StubServer, and init clears the IFoxMsdk singletons before calling initApplication and doInit
 * with the harness as callback. Every callback appends a string to results, and await scans
 * results from the private cursor seen, so a result is matched at most once and each await only
 * looks at entries not yet examined. loopUntil is the shared wait used here and by the tests: it
 * advances the paused main Looper in steps and sleeps between steps so background threads can post
 * their answers. login, register, post and callFromPage let a test act as the user, as the
 * server's account setup, or as a WebView page.
 */
package com.torvato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.torvato.sdk.confuse.crypto.UinfoCipher;
import com.torvato.sdk.confuse.debug.PasswordCipher;
import com.torvato.sdk.core.http.ServerUrls;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.stub.server.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 测试里的游戏：启动替身服务端并把 ServerUrls 指向它，建一个 Activity，像游戏那样 initApplication + doInit，
 * 记下每个 IFoxMsdkCallback 结果（"onInitSuccess"、"onLoginFail:原因"...），并有限次地运行主线程 Looper 等结果。
 * 游戏的 assets（torvatoGame.ini、torvatoMsdk.ini、闪屏图）是示例游戏的 example/assets（见 test_config.properties）。
 */
public class GameHarness implements IFoxMsdkCallback {
    /**
     * Passed as the app key to doInit on every init.
     */
    public static final String APP_KEY = "demo_app_key_1001";
    /**
     * Port 0 lets the server take a free port; url(path) builds the full address used for each
     * ServerUrls field.
     */
    public final StubServer server = StubServer.start(0);
    public Activity activity;
    public final List<String> results = new ArrayList<>();
    public Bundle lastBundle;
    /**
     * Index of the first entry in results that await has not examined yet; it only moves forward.
     */
    private int seen;

    public GameHarness() {
        // The ServerUrls fields are static, so each new harness redirects the whole SDK to its own
        // server and replaces the addresses set by an earlier harness.
        ServerUrls.initUrl = server.url("/sdk/sy/init");
        ServerUrls.deviceLogUrl = server.url("/log/device");
        ServerUrls.runLogUrl = server.url("/log/run");
        ServerUrls.orderListUrl = server.url("/order/special/list");
        ServerUrls.orderCallbackUrl = server.url("/order/special/callback");
    }

    /** 游戏启动：权限已授予，新的 IFoxMsdk，initApplication + doInit（结果用 await 等） */
    public GameHarness init() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing both singletons before initApplication makes getInstance build a new object
        // instead of returning one left by a previous test.
        reset("instance");
        reset("platform");
        IFoxMsdk.initApplication(app);
        IFoxMsdk.getInstance().doInit(activity, APP_KEY, this);
        return this;
    }

    /** 运行主线程 Looper 直到有以 prefix 开头的新结果（至多 60 秒），返回它 */
    public String await(final String prefix) {
        final String[] found = new String[1];
        loopUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Scanning starts from seen rather than zero, and entries that do not match are
                // passed over for good. Example: results [onInitSuccess, onLoginFail:x,
                // onLoginSuccess], seen 0, prefix onLoginSuccess: indices 0 and 1 are skipped,
                // index 2 matches and seen becomes 3.
                for (; seen < results.size(); seen++) {
                    if (results.get(seen).startsWith(prefix)) {
                        // The post-increment moves seen past the match, because returning from
                        // inside the loop skips the loop's own seen++.
                        found[0] = results.get(seen++);
                        return true;
                    }
                }
                return false;
            }
        });
        // found stays null only when loopUntil ended on its 60-second limit.
        if (found[0] == null) {
            fail("no " + prefix + " within the time limit; results: " + results);
        }
        return found[0];
    }

    /** 每轮让主线程时钟前进 50ms 并给网络线程 20ms，至多 60 秒（机器忙时网络线程慢） */
    public static void loopUntil(BooleanSupplier done) {
        // The condition is checked before each step, so an already true condition returns without
        // idling; when the wall-clock limit passes the loop just ends and the caller decides what
        // that means.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            // idleFor moves the paused main looper clock 50 ms forward and runs the tasks that
            // fall due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A real sleep, unlike idleFor, gives background threads wall time to finish and
                // post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 游戏登录：在替身服务端注册帐号，再 userLogin 并在帐号页输入帐号密码，返回 onLoginSuccess 的 Bundle */
    public Bundle login(String name, String pwd) throws Exception {
        // The account must exist on the server first, otherwise the login below cannot succeed.
        register(server, name, pwd);
        IFoxMsdk.getInstance().userLogin(activity);
        // Runs the posted work so the login dialog exists before getLatestDialog looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name and password inputs are on the account page, so it is opened first.
        click(dialog, "login_user_account");
        ((EditText) dialog.findViewById(id("login_account_name_input"))).setText(name);
        ((EditText) dialog.findViewById(id("login_account_pwd_input"))).setText(pwd);
        // The looper clock is virtual, so these 2 seconds cost no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 避开快速点击
        click(dialog, "login_account_entergame");
        await("onLoginSuccess");
        // lastBundle is the bundle of the most recent callback, which is the awaited
        // onLoginSuccess unless another callback arrived after it.
        return lastBundle;
    }

    /** 在替身服务端直接注册一个帐号（测试的前提，不经过 SDK） */
    public static void register(StubServer server, String name, String password) throws Exception {
        // The password is encrypted with PasswordCipher inside the JSON; the whole JSON is then
        // encrypted with UinfoCipher, with a null Context, and URL-encoded as the uinfo form
        // field.
        JSONObject info = new JSONObject().put("uname", name).put("password", PasswordCipher.encrypt(password));
        post(server, "/sdk/reg/account", "uinfo=" + URLEncoder.encode(UinfoCipher.encrypt((Context) null, info.toString()), "UTF-8"));
    }

    public static void post(StubServer server, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url(path)).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // The reply must be JSON whose code is 200; any other code fails the test, and a body that
        // is not JSON throws.
        assertEquals(200, new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getInt("code"));
    }

    /** 页面脚本在 WebView 的 JS 线程上调用桥 bhWebUtils（字符串参数），桥里抛出的异常在这里重新抛出 */
    public static void callFromPage(WebView webView, String method, final String... args) throws Exception {
        // The object registered on the WebView under bhWebUtils is looked up, and the method is
        // found by name with one String parameter for each argument given.
        final Object js = shadowOf(webView).getJavascriptInterface("bhWebUtils");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        final Method m = js.getClass().getMethod(method, types);
        final Exception[] thrown = new Exception[1];
        // The bridge is called on a separate thread rather than the test thread, and join waits
        // for it before any outcome is checked.
        Thread t = new Thread(() -> {
            try {
                m.invoke(js, (Object[]) args);
            } catch (Exception e) {
                // When the bridge method itself throws, invoke wraps that in an
                // InvocationTargetException, which is what the caller gets rethrown.
                thrown[0] = e;
            }
        });
        t.start();
        t.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    public int id(String name) {
        // Resolves a view id by its resource name at run time; getIdentifier gives 0 when no such
        // id exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    public static void click(Dialog dialog, String name) {
        // The id is resolved through the dialog's own context, and idling afterwards runs the work
        // the click handler posted.
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        server.stop();
    }

    /** IFoxMsdk 的单例跨测试保留在沙箱里：每个游戏从新的开始 */
    private static void reset(String name) {
        try {
            // Setting to null on a null target requires the field to be static; any reflection
            // failure becomes a RuntimeException, so the test fails at once.
            Field field = IFoxMsdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void add(String result, Bundle bundle) {
        // lastBundle is overwritten by every callback, including those that pass null.
        results.add(result);
        lastBundle = bundle;
    }

    /**
     * Callbacks with a message append a colon and the text; for example onLoginFail with "密码错误"
     * records "onLoginFail:密码错误", which await("onLoginFail") matches by prefix.
     */
    public void onInitSuccess() { add("onInitSuccess", null); }
    public void onInitFail(String msg) { add("onInitFail:" + msg, null); }
    public void onLoginSuccess(Bundle b) { add("onLoginSuccess", b); }
    public void onLoginFail(String msg) { add("onLoginFail:" + msg, null); }
    public void onUserSwitchSuccess(Bundle b) { add("onUserSwitchSuccess", b); }
    public void onUserSwitchFail(String msg) { add("onUserSwitchFail:" + msg, null); }
    public void onLogoutSuccess() { add("onLogoutSuccess", null); }
    public void onLogoutFail(String msg) { add("onLogoutFail:" + msg, null); }
    public void onPaySuccess(Bundle b) { add("onPaySuccess", b); }
    public void onPayFail(String msg) { add("onPayFail:" + msg, null); }
    public void onExitGameSuccess() { add("onExitGameSuccess", null); }
    public void onExitGameFail() { add("onExitGameFail", null); }
}
