/*
 * Drives the SDK's login dialog from Robolectric tests the way a player would. Views are looked up
 * by resource id name inside the most recent LoginDialog, then text is typed or read and views are
 * clicked. The main looper is idled before each lookup and after each click, so queued UI work has
 * already run when the test looks. Clicks are spaced more than a second apart on both clocks to
 * get past the page's double-click guard. A static helper registers a phone account directly
 * against StubServer over HTTP, without opening the dialog.
 */
package com.torvato.sdk.confuse.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torvato.sdk.GameHarness;
import com.torvato.sdk.app.login.LoginDialog;
import com.torvato.sdk.confuse.crypto.UinfoCipher;
import com.torvato.sdk.confuse.debug.PasswordCipher;
import com.torvato.stub.server.StubServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;

/**
 * 测试里的玩家：在登录框里按 id 名找控件、输入、点击
 */
class LoginViews {
    final Activity activity;
    /**
     * Wall-clock time of the previous click in milliseconds. It starts at 0, so the first click
     * never sleeps.
     */
    private long lastClick;

    LoginViews(Activity activity) {
        this.activity = activity;
    }

    /**
     * Resolves a resource name, such as a view id or a string name, in the activity's own package.
     * getIdentifier returns 0 when nothing matches.
     */
    int id(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    String string(String name) {
        return activity.getString(id(name, "string"));
    }

    /** 最近打开的登录框（加载框等其他弹框不算） */
    Dialog dialog() {
        // Idling first lets a dialog opened by a task that was just posted appear in the shown
        // list before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog found = null;
        // The whole list is walked, so the last LoginDialog shown wins and loading dialogs are
        // skipped. The result is null when no LoginDialog is shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoginDialog) {
                found = d;
            }
        }
        return found;
    }

    View view(String name) {
        View v = dialog().findViewById(id(name, "id"));
        // The view name is the assertion message, so a wrong or missing id is reported by name.
        assertNotNull(name, v);
        return v;
    }

    /** 页面的防连点：两次点击之间，主线程时钟和真实时间都至少隔 1 秒 */
    void click(String name) {
        // Advances the main looper's fake clock by 1001 ms. Any guard timed on that clock then
        // sees more than a second since the last click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        try {
            // Sleeps only for what is left of 1001 real milliseconds. Example: the last click was
            // at 5000 and now is 5400, so 5000 + 1001 - 5400 = 601 ms. If more than a second has
            // already passed, Math.max clamps the sleep to 0.
            Thread.sleep(Math.max(0, lastClick + 1001 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Stamped before the click, so the next gap is measured from the start of this one.
        lastClick = System.currentTimeMillis();
        view(name).performClick();
        // Runs the work the click posted, such as page switches or toasts, before the caller
        // checks the UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(String name, String text) {
        ((TextView) view(name)).setText(text);
    }

    String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /** 在替身服务端直接注册一个手机帐号（发验证码、用它注册） */
    static void registerPhone(StubServer server, String phone, String password) throws Exception {
        // The code must be requested first, so that lastSmsCode(phone) has a value for the
        // registration call below. The password is encrypted with PasswordCipher inside the JSON.
        // The whole JSON is then encrypted with UinfoCipher and URL-encoded, because it travels as
        // a form field.
        GameHarness.post(server, "/sdk/code/mobile", "type=reg&mobile=" + phone);
        JSONObject info = new JSONObject().put("mobile", phone).put("password", PasswordCipher.encrypt(password));
        GameHarness.post(server, "/sdk/reg/mobile", "code=" + server.lastSmsCode(phone)
                + "&uinfo=" + URLEncoder.encode(UinfoCipher.encrypt((Context) null, info.toString()), "UTF-8"));
    }
}
