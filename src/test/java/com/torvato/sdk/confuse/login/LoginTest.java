/*
 * Tests account and password login through the login dialog, driven by LoginViews and a
 * GameHarness whose server holds accounts added with GameHarness.register. The tests check toasts,
 * whether the dialog stays open, the user name kept by GameInfo, the saved accounts in
 * AccountStore, and which server endpoints received requests. One test calls LoginResultHandler
 * directly with a hand-built encrypted reply to check what the debug log contains.
 */
package com.torvato.sdk.confuse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torvato.sdk.GameHarness;
import com.torvato.sdk.confuse.account.AccountStore;
import com.torvato.sdk.confuse.account.LoginResultHandler;
import com.torvato.sdk.confuse.crypto.UinfoCipher;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.m.IFoxMsdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private GameHarness game;
    private LoginViews ui;

    @Before
    public void setUp() {
        game = new GameHarness().init();
        game.await("onInitSuccess");
        // LoginViews is bound to this test's activity, and its lookups go through it.
        ui = new LoginViews(game.activity);
    }

    @After
    public void tearDown() {
        game.stop();
    }

    /** 登录框里帐号密码登录（先到帐号页） */
    private void loginByAccount(String name, String password) {
        // The inputs are on the account page, so it is opened first.
        ui.click("login_user_account");
        ui.type("login_account_name_input", name);
        ui.type("login_account_pwd_input", password);
        ui.click("login_account_entergame");
    }

    // 密码错误：提示服务器的消息，登录框不关；正确密码：游戏收到token；再次登录用token自动登录
    @Test
    public void accountLoginThenTokenLogin() throws Exception {
        GameHarness.register(game.server, "tester01", "secret1");
        IFoxMsdk.getInstance().userLogin(game.activity);
        loginByAccount("tester01", "wrong99");
        // The wrong-password reply is not shown synchronously, so the looper runs until the
        // server's message appears as a toast.
        GameHarness.loopUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ui.dialog();
        // The dialog stays open after a failure, and the same dialog is used for the second
        // attempt below.
        assertTrue(dialog.isShowing());

        ui.type("login_account_pwd_input", "secret1");
        ui.click("login_account_entergame");
        game.await("onLoginSuccess");
        assertEquals("tester01", GameInfo.getUserName(game.activity));
        String token = game.lastBundle.getString("token");
        assertFalse(token.isEmpty());
        assertFalse(dialog.isShowing());

        // No clicks follow, so this login completes from the saved token: there is exactly one
        // /sdk/login/token request, and the returned token differs from the first.
        IFoxMsdk.getInstance().userLogin(game.activity);
        game.await("onLoginSuccess");
        assertFalse(token.equals(game.lastBundle.getString("token")));
        assertEquals(1, game.server.requests("/sdk/login/token").size());
    }

    // 登录过的帐号出现在帐号列表里，可以删除
    @Test
    public void savedAccountListedAndDeletable() throws Exception {
        GameHarness.register(game.server, "tester02", "secret2");
        // userSwitch also shows the login dialog, and success is reported as onUserSwitchSuccess.
        IFoxMsdk.getInstance().userSwitch(game.activity);
        loginByAccount("tester02", "secret2");
        game.await("onUserSwitchSuccess");

        IFoxMsdk.getInstance().userSwitch(game.activity);
        ui.click("login_user_account");
        // The account page comes back filled with the account that logged in last.
        assertEquals("tester02", ui.text("login_account_name_input"));
        ui.click("login_account_select_account");
        // The saved-account list is shown in a popup, taken as the latest popup recorded by the
        // application's shadow.
        PopupWindow popup = shadowOf(game.activity.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built from the adapter and its delete button clicked, which empties both the
        // adapter and the AccountStore.
        list.getAdapter().getView(0, null, list).findViewById(ui.id("delete", "id")).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new AccountStore(game.activity).getAccounts(game.activity).isEmpty());
    }

    // 服务端回的用户信息带密码：调试日志里有用户信息，没有密码
    @Test
    public void userInfoLoggedWithoutPassword() throws Exception {
        // The reply's uinfo is built as JSON encrypted with UinfoCipher, with a pwd field the log
        // must not show.
        String uinfo = UinfoCipher.encrypt(game.activity, new JSONObject().put("uid", "9").put("uname", "quick01").put("pwd", "pw8642").toString());
        String json = new JSONObject().put("code", 200).put("data", new JSONObject().put("uinfo", uinfo).put("access_token", "t9")).toString();
        // debugEnabled is static, so the finally block switches it back off for the other tests.
        LogHelper.debugEnabled = true;
        try {
            // Called directly with the built reply, so no server request is involved.
            new LoginResultHandler(game.activity).handleLoginResult(json, "", false, false, null);
        } finally {
            LogHelper.debugEnabled = false;
        }
        assertEquals("quick01", GameInfo.getUserName(game.activity));
        String logs = "";
        // All messages logged under LogHelper.TAG are joined, so one string can be searched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogHelper.TAG)) {
            logs += item.msg + "\n";
        }
        assertTrue(logs, logs.contains("[uinfo]") && logs.contains("quick01"));
        assertFalse(logs, logs.contains("pw8642"));
    }

    // 帐号或密码为空：提示，不发请求
    @Test
    public void emptyFieldCaughtBeforeRequest() {
        IFoxMsdk.getInstance().userLogin(game.activity);
        loginByAccount("tester03", "");
        // The toast must equal the string resource, and the empty request list for
        // /sdk/login/account shows the check runs before any network call.
        assertEquals(ui.string("torvato_tips_login_no_name_or_pwd"), ShadowToast.getTextOfLatestToast());
        assertTrue(game.server.requests("/sdk/login/account").isEmpty());
    }
}
