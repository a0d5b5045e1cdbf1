/*
 * Runs the SDK through GameHarness and checks what reaches the analytics layers: the event strings
 * recorded in the static lists AppLog.events and UMGameAgent.events, and the requests the
 * StubServer records for the device and run logs. Each test clears the static event lists it
 * asserts on, so they hold no events from earlier tests. The crash test simulates two process
 * starts by resetting SdkInitializer's initialized flag and the default uncaught exception handler
 * before each initApplication call. Between the two starts, the stored crash lives in the
 * bh_caught shared preferences.
 */
package com.torvato.log.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.torvato.sdk.GameHarness;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.msdk.utils.SdkInitializer;
import com.torvato.sdk.umeng.game.UmengUtils;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Each test gets a new harness with its own server, and tearDown stops that server after every
     * test.
     */
    private final GameHarness game = new GameHarness();

    @After
    public void tearDown() {
        game.stop();
    }

    // 初始化、登录、角色上报经 PlatformLogCore 到头条 JRTTSdk，登录也到友盟
    @Test
    public void initLoginAndRoleReachTheLoggers() throws Exception {
        AppLog.events.clear();
        UMGameAgent.events.clear();
        game.init().await("onInitSuccess");
        // Using the event list's toString as the assertion message shows everything recorded when
        // the expected entry is missing.
        assertTrue(AppLog.events.toString(), AppLog.events.contains("init 224466 3001"));

        game.login("stats01", "secret1");
        assertTrue(AppLog.events.toString(), AppLog.events.contains("login account true"));
        // The account name passed to login becomes the AppLog user unique id.
        assertEquals("stats01", AppLog.userUniqueId);
        assertTrue(UMGameAgent.events.toString(), UMGameAgent.events.contains("onProfileSignIn stats01"));

        HashMap<String, String> role = new HashMap<>();
        role.put("role_id", "r-9");
        role.put("role_name", "hero");
        role.put("role_level", "3");
        role.put("server_id", "s1");
        role.put("server_name", "一区");
        IFoxMsdk.getInstance().roleCreate(role);
        // The role report is not recorded synchronously, so the main looper is run until the
        // create_gamerole entry appears before asserting.
        GameHarness.loopUntil(() -> AppLog.events.contains("create_gamerole r-9"));
        assertTrue(AppLog.events.toString(), AppLog.events.contains("create_gamerole r-9"));
    }

    // 友盟事件：JSON 里嵌套的事件属性（JSONObject）作为属性表送到友盟
    @Test
    public void nestedEventAttributesReachUmeng() throws Exception {
        UMGameAgent.events.clear();
        Context context = RuntimeEnvironment.getApplication();
        JSONObject attrs = new JSONObject().put("level", "3");
        UmengUtils.onEvent(context, new JSONObject().put("eventID", "win").put("map", attrs), null);
        UmengUtils.onEventValue(context, new JSONObject().put("eventID", "stay").put("map", attrs).put("du", 12), null);
        // The expected string traces both calls: onEvent with id win and the nested map turned
        // into {level=3}, then onEventValue with id stay, the same attributes and the du value 12.
        assertEquals("[onEvent win {level=3}, onEventValue stay {level=3} 12]", UMGameAgent.events.toString());
    }

    // 登录后设备号经数字联盟上报；服务端答 device_type 1 时强制退出登录
    @Test
    public void deviceIdReportedAndType1LogsOut() throws Exception {
        // Set before init so the server already answers device_type 1 when the device is reported
        // after login, which leads to the onLogoutSuccess awaited below.
        game.server.setDeviceType(1);
        game.init().await("onInitSuccess");
        game.login("device01", "secret1");
        game.await("onLogoutSuccess");
        List<Map<String, String>> logs = game.server.requests("/log/shuzilm");
        // Only the first /log/shuzilm request is checked; its did value must start with D.
        assertTrue(logs.get(0).get("did").startsWith("D"));
    }

    // 一次启动里未捕获的异常被保存，下次启动（initApplication）时上报 sdk_caught 并删除
    @Test
    public void crashStoredThenSentAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // First simulated start: after newProcess, initApplication installs the default handler
        // that the next line fetches and calls.
        newProcess();
        IFoxMsdk.initApplication(app);
        // The handler is invoked directly instead of throwing, so the test thread keeps running;
        // exactly one entry must then be saved in bh_caught.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertEquals(1, app.getSharedPreferences("bh_caught", Context.MODE_PRIVATE).getAll().size());

        newProcess();
        IFoxMsdk.initApplication(app);
        // Sending the stored crash at the second start is asynchronous, so the test waits until
        // bh_caught is empty.
        GameHarness.loopUntil(() -> app.getSharedPreferences("bh_caught", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("bh_caught", Context.MODE_PRIVATE).getAll().isEmpty());
        // The last /log/run request is taken as the crash report; its action must be sdk_caught
        // and its fields must carry the message boom.
        Map<String, String> sent = game.server.requests("/log/run").get(game.server.requests("/log/run").size() - 1);
        assertEquals("sdk_caught", sent.get("action"));
        assertTrue(sent.toString(), sent.toString().contains("boom"));
    }

    /** 新进程：SdkInitializer 和默认的异常处理器都从头开始 */
    private static void newProcess() throws Exception {
        // initialized is a static field reached through reflection; setting it to false lets
        // initApplication run its setup again in the same JVM.
        Field initialized = SdkInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        // With the default handler cleared, the handler found after the next initApplication is
        // the one that call installs.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
