/*
 * Drives payment and role reporting through IFoxMsdk against StubServer, with the player logged in
 * during setUp. Payment tests follow an order from userPay to the PayWebDialog, whose URL carries
 * the server's my_order_no. They then act for the page by calling paySuccess or payClose through
 * the WebView bridge. Unfinished orders stay in OrderQueryManager's SharedPreferences and are
 * settled later by timed polls or by the next role call. markPaid changes server state, server
 * requests are read back per path, and reflection reads two private fields.
 */
package com.torvato.sdk.framework.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.torvato.sdk.GameHarness;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.model.bean.MAppBean;
import com.torvato.sdk.msdk.controller.OrderQueryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private GameHarness game;

    @Before
    public void setUp() throws Exception {
        game = new GameHarness().init();
        // await returns the name of whichever init callback fired. A failed init therefore shows
        // up as a clear mismatch.
        assertEquals("onInitSuccess", game.await("onInit"));
        game.login("payer01", "secret1");
        Thread.sleep(600); // 避开快速点击：userLogin 之后 500ms 内的 userPay 被忽略
    }

    @After
    public void tearDown() {
        game.stop();
    }

    // 完整订单：支付页开在替身服务端的地址；订单已付时页面报告成功（bhWebUtils.paySuccess）→ onPaySuccess 带 order_no_m
    @Test
    public void fullOrderOpensPayPageAndPageSuccessReachesGame() throws Exception {
        IFoxMsdk.getInstance().userPay(game.activity, order());
        PayWebDialog dialog = awaitPayDialog();
        // The page URL is built on the server's own address, so a failing check prints the full
        // URL.
        String url = shadowOf(dialog.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(game.server.url("/pay?my_order_no=")));
        // Everything after the first '=' is taken as the server order number. This works because
        // my_order_no is the only query parameter checked to be there.
        String myOrderNo = url.substring(url.indexOf('=') + 1);

        // Marked paid on the server before the page reports success, as in a real completed
        // payment.
        game.server.markPaid(myOrderNo);
        GameHarness.callFromPage(dialog.webView, "paySuccess");
        assertEquals("onPaySuccess", game.await("onPay"));
        assertEquals(myOrderNo, game.lastBundle.getString("order_no_m"));
        // The pay dialog is closed once the success has been passed to the game.
        assertFalse(dialog.isShowing());
        // 支付结果也到头条统计，带订单号和金额
        assertTrue(AppLog.events.toString(), AppLog.events.contains("purchase 购买道具 60钻石 " + myOrderNo + " 1 0 ¥ true 6"));
    }

    // 取消支付页 → onPayFail；订单留作待查，轮询时替身回答未支付，标记已支付后下一次轮询上报 sdk_pay_success 并移除
    @Test
    public void cancelledPageFailsAndPendingOrderIsPolledUntilPaid() throws Exception {
        IFoxMsdk.getInstance().userPay(game.activity, order());
        PayWebDialog dialog = awaitPayDialog();
        String url = shadowOf(dialog.webView).getLastLoadedUrl();
        final String myOrderNo = url.substring(url.indexOf('=') + 1);
        // 未付的订单：支付页没有“支付完成”
        assertFalse(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("paySuccess"));

        GameHarness.callFromPage(dialog.webView, "payClose");
        // Closing the page reports pay_cancel to the game, but the order is not dropped.
        assertEquals("onPayFail:pay_cancel", game.await("onPay"));

        // Advancing the main clock by 31 seconds lets a delayed poll fire. The test then waits for
        // at least two order queries for this order while the server still answers unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        GameHarness.loopUntil(() -> queries(myOrderNo) >= 2);
        // While unpaid, the order stays in the pending store and no sdk_pay_success log is sent.
        assertTrue(pending().containsKey(myOrderNo));
        assertTrue(runLogs("sdk_pay_success").isEmpty());

        game.server.markPaid(myOrderNo);
        // Another 61 seconds lets a later poll run after markPaid. The loop waits for both the
        // success log and removal from the pending store, since either could come first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        GameHarness.loopUntil(() -> !runLogs("sdk_pay_success").isEmpty() && !pending().containsKey(myOrderNo));
        assertEquals(myOrderNo, runLogs("sdk_pay_success").get(0).get("my_order_no"));
        assertFalse(pending().containsKey(myOrderNo));
    }

    // 关闭支付页后才到账：下一次 checkLogStatus（角色上报）从待回调订单上报一次（头条购买、pay_success、回调），之后不再上报
    @Test
    public void orderPaidAfterClosingIsReportedOnceByTheNextRoleCall() throws Exception {
        IFoxMsdk.getInstance().userPay(game.activity, order());
        PayWebDialog dialog = awaitPayDialog();
        String url = shadowOf(dialog.webView).getLastLoadedUrl();
        String myOrderNo = url.substring(url.indexOf('=') + 1);
        GameHarness.callFromPage(dialog.webView, "payClose");
        assertEquals("onPayFail:pay_cancel", game.await("onPay"));

        game.server.markPaid(myOrderNo);
        // No poll time is advanced here, so roleEnterGame alone has to trigger the check that
        // reaches /order/special/callback.
        IFoxMsdk.getInstance().roleEnterGame(role());
        GameHarness.loopUntil(() -> !game.server.requests("/order/special/callback").isEmpty());
        assertEquals(myOrderNo, game.server.requests("/order/special/callback").get(0).get("my_order_no"));
        assertEquals(myOrderNo, runLogs("pay_success").get(0).get("my_order_no"));
        String purchase = "purchase 购买道具 60钻石 " + myOrderNo + " 1 0 ¥ true 6";
        assertTrue(AppLog.events.toString(), AppLog.events.contains(purchase));

        // lists counts list requests so far. The && short-circuits, so rounds only counts once a
        // new list request has arrived. The loop then runs 21 more rounds, which gives a duplicate
        // report time to appear.
        final int lists = game.server.requests("/order/special/list").size();
        IFoxMsdk.getInstance().roleLevelUp(role());
        final int[] rounds = {0};
        GameHarness.loopUntil(() -> game.server.requests("/order/special/list").size() > lists && ++rounds[0] > 20);
        // Exactly one purchase event and one pay_success log in total show that the second role
        // call did not report the order again.
        assertEquals(1, Collections.frequency(AppLog.events, purchase));
        assertEquals(1, runLogs("pay_success").size());
    }

    // 金额为 "0"：先弹金额框；输入框至多 6 位，超过 100000 只提示，确定所填金额后按它下单
    @Test
    public void zeroMoneyAsksTheAmountFirst() {
        HashMap<String, String> order = order();
        // A money of "0" makes the SDK ask the player for the amount before any order is created.
        order.put("money", "0");
        IFoxMsdk.getInstance().userPay(game.activity, order);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText money = (EditText) dialog.findViewById(game.id("money"));
        // Appending 11 digits keeps only the first six, 123456. That is above 100000, so confirm
        // only shows the limit toast.
        money.getText().append("12345678901");
        assertEquals("123456", money.getText().toString());
        GameHarness.click(dialog, "confirm");
        assertEquals("充值金额不能超过100000元", ShadowToast.getTextOfLatestToast());

        // 12 is within the limit, so confirm creates the order and the server receives amt 12.
        money.setText("12");
        GameHarness.click(dialog, "confirm");
        GameHarness.loopUntil(() -> !game.server.requests("/sdk/order/create").isEmpty());
        assertEquals("12", game.server.requests("/sdk/order/create").get(0).get("amt"));
    }

    // 缺 role_name：onPayFail("支付参数为空")，不发下单请求
    @Test
    public void missingRoleNameFailsWithoutRequest() {
        HashMap<String, String> order = order();
        order.remove("role_name");
        IFoxMsdk.getInstance().userPay(game.activity, order);
        assertEquals("onPayFail:支付参数为空", game.await("onPay"));
        // No order request was made, because the failure is reported before any network call.
        assertTrue(game.server.requests("/sdk/order/create").isEmpty());
    }

    // 每个角色接口都带着自己的 action 到达替身的角色日志
    @Test
    public void roleCallsReachTheRoleLog() {
        IFoxMsdk sdk = IFoxMsdk.getInstance();
        sdk.roleCreate(role());
        sdk.roleEnterGame(role());
        sdk.roleLevelUp(role());
        sdk.roleChangeName(role());
        sdk.serverSelect(role());
        GameHarness.loopUntil(() -> game.server.requests("/log/role").size() >= 5);
        // A TreeSet sorts and removes duplicates, so the expected string is alphabetical and does
        // not depend on the order requests arrive in.
        java.util.Set<String> actions = new java.util.TreeSet<>();
        for (Map<String, String> r : game.server.requests("/log/role")) {
            actions.add(r.get("action"));
        }
        assertEquals("[changeName, enterGame, roleCreate, roleUplevel, serverSeclet]", actions.toString());
    }

    // sdk_debug=1：支付和角色接口先弹确认框；支付取消 → pay_cancel 不下单，角色确认后才上报
    @Test
    public void debugModeShowsConfirmationFirst() throws Exception {
        // The delegate's private appBean is read by reflection, and debug mode is switched on
        // directly on it.
        MAppBean appBean = (MAppBean) field(IFoxMsdk.getInstance().delegate, "appBean");
        appBean.setDebug(true);

        IFoxMsdk.getInstance().userPay(game.activity, order());
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button of the payment confirmation cancels before any order request.
        GameHarness.click(ShadowDialog.getLatestDialog(), "torvato_alert_negative");
        assertEquals("onPayFail:pay_cancel", game.await("onPay"));
        assertTrue(game.server.requests("/sdk/order/create").isEmpty());

        IFoxMsdk.getInstance().roleCreate(role());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The role confirmation names the action in its message. Nothing reaches /log/role until
        // its positive button is clicked.
        assertTrue(((TextView) confirm.findViewById(game.id("torvato_alert_message"))).getText().toString().contains("roleCreate"));
        assertTrue(game.server.requests("/log/role").isEmpty());
        GameHarness.click(confirm, "torvato_alert_positive");
        GameHarness.loopUntil(() -> !game.server.requests("/log/role").isEmpty());
        assertEquals("roleCreate", game.server.requests("/log/role").get(0).get("action"));
    }

    private static HashMap<String, String> order() {
        HashMap<String, String> m = role();
        m.put("money", "6");
        // nanoTime gives each game order number a new value per call, so server orders from
        // different tests do not collide.
        m.put("order_no", "G" + System.nanoTime());
        m.put("order_name", "60钻石");
        m.put("order_ext", "ext");
        return m;
    }

    private static HashMap<String, String> role() {
        HashMap<String, String> m = new HashMap<>();
        m.put("role_id", "r1");
        m.put("role_name", "勇者");
        m.put("role_level", "10");
        m.put("server_id", "s1");
        m.put("server_name", "一区");
        m.put("role_createtime", "1700000000");
        return m;
    }

    private PayWebDialog awaitPayDialog() {
        // The assertTrue repeats the check, so the test fails here if the loop ended without the
        // pay dialog.
        GameHarness.loopUntil(() -> ShadowDialog.getLatestDialog() instanceof PayWebDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayWebDialog);
        return (PayWebDialog) ShadowDialog.getLatestDialog();
    }

    private int queries(String myOrderNo) {
        int n = 0;
        for (Map<String, String> r : game.server.requests("/sdk/order/query")) {
            // Counts only queries for this order number, ignoring queries for any other order.
            if (myOrderNo.equals(r.get("my_order_no"))) n++;
        }
        return n;
    }

    private List<Map<String, String>> runLogs(String action) {
        List<Map<String, String>> list = game.server.requests("/log/run");
        // Keeps only entries whose action equals the given one. Entries with no action are dropped
        // too.
        list.removeIf(r -> !action.equals(r.get("action")));
        return list;
    }

    private Map<String, ?> pending() {
        try {
            // The pending store's preference file name is private in OrderQueryManager, so it is
            // read by reflection. Its keys include the pending order numbers.
            String spName = (String) field(OrderQueryManager.getInstance(), "spName");
            return game.activity.getSharedPreferences(spName, 0).getAll();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's runtime class itself, not on
        // its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
