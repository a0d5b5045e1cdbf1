/*
 * Tests WeChat login, account switching, logout, exit and the float ball by calling IFoxMsdk and
 * clicking views by resource name in the dialogs and windows Robolectric records. setUp clears the
 * FloatBall singleton and WxUtils.errCode, then starts a harness and waits for onInitSuccess, so
 * every test begins with an initialised SDK. The helper weChatLogin clicks through the latest
 * LoginDialog and returns the bundle of the awaited callback, while floatBall and
 * windowViewWithText search the views held by the activity's window manager. Static settings a
 * test changes, such as errCode and MsdkCore.defaultMode, are put back in tearDown or in a finally
 * block.
 */
package com.torvato.sdk.confuse.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.torvato.sdk.GameHarness;
import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.confuse.floatmenu.FloatBall;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.msdk.controller.MsdkCore;
import com.torvato.sdk.wx.WxUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 微信登录、切换帐号、注销、退出、生命周期与悬浮球：像游戏那样经 IFoxMsdk 调用
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private GameHarness game;

    @Before
    public void setUp() throws Exception {
        // 悬浮球单例跨测试保留在沙箱里：每个游戏从新的开始
        Field ball = FloatBall.class.getDeclaredField("instance");
        ball.setAccessible(true);
        ball.set(null, null);
        // errCode decides the WeChat answer: 0 leads to the successful logins below, -2 to the
        // cancel path.
        WxUtils.errCode = 0;
        game = new GameHarness().init();
        game.await("onInitSuccess");
    }

    @After
    public void tearDown() {
        // Reset again after each test because errCode is static and one test sets it to -2.
        WxUtils.errCode = 0;
        game.stop();
    }

    // 登录框里点微信登录：游戏收到 loginType wechat 和微信昵称
    @Test
    public void weChatButtonLogsIn() {
        IFoxMsdk.getInstance().userLogin(game.activity);
        Bundle login = weChatLogin("onLoginSuccess");
        assertEquals("wechat", login.getString("loginType"));
        assertTrue(login.getString("nickname").startsWith("微信用户"));
    }

    // 微信回答 -2（用户取消）：提示“取消登录”，不向服务器登录
    @Test
    public void weChatCancelEndsWithItsMessage() {
        WxUtils.errCode = -2;
        IFoxMsdk.getInstance().userLogin(game.activity);
        Dialog dialog = loginDialog();
        click(dialog, "login_user_wx");
        click(dialog, "login_wx");
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        // An empty list for /sdk/login/third shows the cancelled answer stopped the flow before
        // any server login.
        assertTrue(game.server.requests("/sdk/login/third").isEmpty());
    }

    // 切换帐号：弹出登录框，第二个帐号登录后游戏收到 onUserSwitchSuccess
    @Test
    public void userSwitchLogsInAnotherAccount() throws Exception {
        IFoxMsdk.getInstance().userLogin(game.activity);
        String first = weChatLogin("onLoginSuccess").getString("nickname");
        // 600 ms is longer than the 500 ms window named in the logout test below.
        Thread.sleep(600); // 避开快速点击
        IFoxMsdk.getInstance().userSwitch(game.activity);
        // A different nickname shows the switch logged in as a second account.
        assertNotEquals(first, weChatLogin("onUserSwitchSuccess").getString("nickname"));
    }

    // 注销：游戏收到 onLogoutSuccess；再次登录弹出登录框（不用保存的 token 自动登录），结果是登录
    @Test
    public void logoutThenLoginAsksAgain() throws Exception {
        IFoxMsdk.getInstance().userLogin(game.activity);
        weChatLogin("onLoginSuccess");
        IFoxMsdk.getInstance().userLogout(game.activity);
        game.await("onLogoutSuccess");
        Thread.sleep(600); // 避开快速点击：500ms 内重复的 userLogin 被忽略
        IFoxMsdk.getInstance().userLogin(game.activity);
        weChatLogin("onLoginSuccess");
        // No token-login request shows the second login went through the dialog and not through a
        // saved token.
        assertTrue(game.server.requests("/sdk/login/token").isEmpty());
    }

    // 退出：取消时游戏继续，确定时游戏收到 onExitGameSuccess
    @Test
    public void exitDialogConfirmEndsTheGame() {
        IFoxMsdk.getInstance().doExitGame(game.activity);
        // The negative button keeps the game running: the result is onExitGameFail and no
        // onExitGameSuccess is recorded.
        click(shownDialog(), "torvato_alert_negative");
        game.await("onExitGameFail");
        assertFalse(game.results.contains("onExitGameSuccess"));

        IFoxMsdk.getInstance().doExitGame(game.activity);
        // The second doExitGame shows a new dialog, and shownDialog takes the latest one.
        click(shownDialog(), "torvato_alert_positive");
        game.await("onExitGameSuccess");
    }

    // 登录后悬浮球在窗口里，onPause 隐藏，onResume 再显示；点它打开菜单，菜单的切换账号换帐号；onDestroy 移出窗口
    @Test
    public void floatBallFollowsLoginAndLifecycle() {
        IFoxMsdk.getInstance().userLogin(game.activity);
        weChatLogin("onLoginSuccess");
        // The ball may appear after the login callback, so the test waits until a window view
        // holding torvato_floatbutton_out is visible.
        GameHarness.loopUntil(() -> floatBall() != null && floatBall().getVisibility() == View.VISIBLE);
        View ball = floatBall();
        assertTrue(ball != null && ball.getVisibility() == View.VISIBLE);

        IFoxMsdk.getInstance().onPause();
        idle();
        // The same view object is checked after pause and resume, so onPause hides the ball with
        // GONE rather than removing it from the window.
        assertEquals(View.GONE, ball.getVisibility());
        IFoxMsdk.getInstance().onResume();
        idle();
        assertEquals(View.VISIBLE, ball.getVisibility());
        ball.performClick();
        idle();
        // The menu item is found by its text; the click goes to the parent of the matching view.
        windowViewWithText("切换账号").performClick();
        weChatLogin("onUserSwitchSuccess");
        IFoxMsdk.getInstance().onDestroy();
        idle();
        // After onDestroy no window view holds the float button id, so floatBall returns null.
        assertNull(floatBall());
    }

    // 游戏配置 loginType=2（微信优先）：登录框直接打开微信页，没有返回
    @Test
    public void weChatFirstModeOpensWeChatPage() {
        // defaultMode is static, so the finally block puts back 1 for the other tests.
        MsdkCore.defaultMode = 2;
        try {
            IFoxMsdk.getInstance().userLogin(game.activity);
            Dialog dialog = loginDialog();
            // In this mode the dialog has no login_user_wx button, and the WeChat page's back
            // control is hidden.
            assertNull(dialog.findViewById(id("login_user_wx")));
            assertEquals(View.GONE, dialog.findViewById(id("login_wx_back")).getVisibility());
        } finally {
            MsdkCore.defaultMode = 1;
        }
    }

    /** 在弹出的登录框里走微信登录，等游戏收到 expected 并返回它的 Bundle */
    private Bundle weChatLogin(String expected) {
        Dialog dialog = loginDialog();
        // login_user_wx and then login_wx are the same two clicks the cancel test uses to start
        // the WeChat login.
        click(dialog, "login_user_wx");
        click(dialog, "login_wx");
        // await only looks past results already consumed, so each call waits for a new callback of
        // the expected kind.
        game.await(expected);
        return game.lastBundle;
    }

    private Dialog loginDialog() {
        Dialog dialog = shownDialog();
        // Fails when the latest dialog is some other dialog, for example the exit dialog.
        assertTrue("not the login dialog: " + dialog, dialog instanceof LoginDialog);
        return dialog;
    }

    private Dialog shownDialog() {
        // Idling first lets a dialog posted to the main looper be shown before the latest one is
        // taken.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private View floatBall() {
        for (View view : windows().getViews()) {
            // Each root view in the window manager is searched, and the first one holding the
            // float button id is taken as the ball.
            if (view.findViewById(id("torvato_floatbutton_out")) != null) {
                return view;
            }
        }
        return null;
    }

    /** 窗口里显示 text 的菜单项 */
    private View windowViewWithText(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View view : windows().getViews()) {
            // Matches from every window go into one list, and only the first one is used.
            view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        assertFalse("no " + text + " in a window", found.isEmpty());
        // The parent of the matching text view is returned as the clickable menu item.
        return (View) found.get(0).getParent();
    }

    private ShadowWindowManagerImpl windows() {
        // Shadow.extract gives Robolectric's shadow of the activity's window manager, which keeps
        // the views added to windows.
        return Shadow.extract(game.activity.getSystemService(Context.WINDOW_SERVICE));
    }

    private void click(Dialog dialog, String name) {
        View view = dialog.findViewById(id(name));
        // Using the id name as the message shows which view was missing.
        assertNotNull(name, view);
        view.performClick();
        idle();
    }

    private int id(String name) {
        return game.activity.getResources().getIdentifier(name, "id", game.activity.getPackageName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
