/*
 * Runs the login dialog end to end against StubServer: phone-code login, name and phone
 * registration, forgotten-password reset, and the input checks that run before any request. Each
 * test starts a fresh GameHarness, waits for init, opens the dialog with userLogin and drives it
 * through LoginViews. Outcomes are read from the callback name that game.await returns and from
 * game.lastBundle. SMS codes are never typed from memory. After the code button is clicked, they
 * are read back from the server.
 */
package com.torvato.sdk.confuse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torvato.sdk.GameHarness;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.m.IFoxMsdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {
    private GameHarness game;
    private LoginViews ui;

    @Before
    public void setUp() {
        // Every test waits for onInitSuccess here, so each one starts with an initialised SDK
        // before it calls userLogin.
        game = new GameHarness().init();
        game.await("onInitSuccess");
        ui = new LoginViews(game.activity);
    }

    @After
    public void tearDown() {
        game.stop();
    }

    /** 点“获取验证码”，等替身服务端发出验证码 */
    private String requestCode(String button, String phone) {
        // Polls because the code request goes out asynchronously. It returns the code the server
        // recorded for that phone, which the caller types into the code field. The phone must
        // match the one typed on the page, since codes are kept per phone.
        ui.click(button);
        GameHarness.loopUntil(() -> game.server.lastSmsCode(phone) != null);
        return game.server.lastSmsCode(phone);
    }

    /** 到注册页，等它从服务端取到推荐帐号名 */
    private void openRegister() {
        ui.click("login_user_regist");
        // The register page fills the account field from a server reply. The test waits until that
        // text is non-empty before it types its own name over it.
        GameHarness.loopUntil(() -> !ui.text("login_regist_normalaccount_input").isEmpty());
    }

    // 新手机号收验证码后登录，游戏收到 loginType phone
    @Test
    public void phoneCodeLogin() {
        IFoxMsdk.getInstance().userLogin(game.activity);
        // Switches from the choice page to the phone page. The number typed and the number passed
        // to requestCode must be the same for the code lookup to work.
        ui.click("login_user_phone");
        ui.type("login_phone_phonenumber_input", "13800000001");
        ui.type("login_phone_idcode_input", requestCode("login_phone_idcode_tv", "13800000001"));
        ui.click("login_phone_entergame");
        game.await("onLoginSuccess");
        assertEquals("phone", game.lastBundle.getString("loginType"));
    }

    // 注册帐号和密码：登录且 is_reg 为真；之后这个帐号在帐号页能登录
    @Test
    public void registerNameThenLogin() {
        IFoxMsdk.getInstance().userLogin(game.activity);
        openRegister();
        ui.type("login_regist_normalaccount_input", "newuser01");
        ui.type("login_regist_normalpassword_input", "secret9");
        ui.click("login_regist_normal_entergame");
        game.await("onLoginSuccess");
        // A fresh registration reports is_reg true, and a name account reports loginType account.
        assertTrue(game.lastBundle.getBoolean("is_reg"));
        assertEquals("account", game.lastBundle.getString("loginType"));

        // userSwitch reopens the dialog. This second login is reported as onUserSwitchSuccess
        // rather than onLoginSuccess. The stored user name then shows that the new account is the
        // active one.
        IFoxMsdk.getInstance().userSwitch(game.activity);
        ui.click("login_user_account");
        ui.type("login_account_name_input", "newuser01");
        ui.type("login_account_pwd_input", "secret9");
        ui.click("login_account_entergame");
        game.await("onUserSwitchSuccess");
        assertEquals("newuser01", GameInfo.getUserName(game.activity));
    }

    // 手机号加验证码注册：登录且 is_reg 为真
    @Test
    public void registerPhone() {
        IFoxMsdk.getInstance().userLogin(game.activity);
        openRegister();
        // Moves the register page from name registration to phone registration. This page needs a
        // phone number, a password and a code.
        ui.click("login_regist_tvphone");
        ui.type("login_regist_phonenumber_input", "13800000002");
        ui.type("login_regist_password_input", "secret8");
        ui.type("login_regist_idcode_input", requestCode("login_regist_idcode_tv", "13800000002"));
        ui.click("login_regist_entergame");
        game.await("onLoginSuccess");
        assertTrue(game.lastBundle.getBoolean("is_reg"));
        assertEquals("phone", game.lastBundle.getString("loginType"));
    }

    // 忘记密码：用短信验证码设新密码，新密码能登录，旧的不能
    @Test
    public void resetForgottenPassword() throws Exception {
        // The account is created on the server first, so the dialog works with an existing phone
        // account whose password is oldpass1.
        LoginViews.registerPhone(game.server, "13800000003", "oldpass1");
        IFoxMsdk.getInstance().userLogin(game.activity);
        ui.click("login_user_account");
        ui.click("login_account_forget");
        ui.type("login_forget_account_input", "13800000003");
        ui.click("login_forget_next");
        // Step two of the forgot page becomes visible only after the first step is accepted. The
        // code is requested only once it shows.
        GameHarness.loopUntil(() -> ui.view("login_forget_step2").getVisibility() == View.VISIBLE);
        ui.type("login_forget_code_input", requestCode("login_forget_code_tv", "13800000003"));
        ui.type("login_forget_pwd_input", "newpass1");
        ui.click("login_forget_submit");
        // Success shows only as a toast, so the test polls the latest toast text.
        GameHarness.loopUntil(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));

        ui.type("login_account_name_input", "13800000003");
        ui.type("login_account_pwd_input", "oldpass1");
        ui.click("login_account_entergame");
        // The old password must be refused with a toast and no login callback before the new
        // password is tried.
        GameHarness.loopUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        ui.type("login_account_pwd_input", "newpass1");
        ui.click("login_account_entergame");
        game.await("onLoginSuccess");
        assertEquals("13800000003", GameInfo.getUserName(game.activity));
    }

    // 空手机号、过短的密码、缺验证码：提示，不发请求
    @Test
    public void badInputCaughtBeforeRequest() {
        IFoxMsdk.getInstance().userLogin(game.activity);
        ui.click("login_user_phone");
        // The number field is left empty while a code is present, so only the missing number can
        // cause the refusal. Each assertion below compares the latest toast with a string resource
        // looked up by name.
        ui.type("login_phone_phonenumber_input", "");
        ui.type("login_phone_idcode_input", "123456");
        ui.click("login_phone_entergame");
        assertEquals(ui.string("torvato_tips_login_no_phone_number"), ShadowToast.getTextOfLatestToast());

        // Goes back to the choice page, so the register button can be clicked.
        ui.click("login_phone_back");
        openRegister();
        ui.type("login_regist_normalaccount_input", "newuser02");
        // A three-character password is expected to be refused by the password length check.
        ui.type("login_regist_normalpassword_input", "123");
        ui.click("login_regist_normal_entergame");
        assertEquals(ui.string("torvato_tips_pwd_limit"), ShadowToast.getTextOfLatestToast());

        // Same register dialog, now on the phone tab. The code field is left empty on purpose.
        ui.click("login_regist_tvphone");
        ui.type("login_regist_phonenumber_input", "13800000004");
        ui.type("login_regist_password_input", "secret7");
        ui.click("login_regist_entergame");
        assertEquals(ui.string("torvato_common_toast_vcode_is_null"), ShadowToast.getTextOfLatestToast());

        // Checked after all three attempts: none of the three endpoints received a request, so
        // every check ran before any network call.
        assertTrue(game.server.requests("/sdk/login/mobile").isEmpty());
        assertTrue(game.server.requests("/sdk/reg/account").isEmpty());
        assertTrue(game.server.requests("/sdk/reg/mobile").isEmpty());
    }
}
