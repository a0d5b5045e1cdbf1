/*
 * Runs the example game end to end under Robolectric against a local stub server and checks that a
 * login dialog ends up on screen. The test starts the server and launches GameActivity with the
 * server's base URL as an intent extra. It then hands GameHarness.loopUntil a condition that does
 * two things: it grants any new permission request, and it reports whether the latest dialog is a
 * showing LoginDialog. The server is stopped in a finally block, so it is released whether the
 * assertion passes or throws.
 */
package com.torvato.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torvato.sdk.GameHarness;
import com.torvato.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * 示例的启动入口（mvn -B test -Dtest=RunExample）：启动替身服务端，在 Robolectric 里运行示例游戏；
 * 玩家允许 SDK 申请的权限，游戏打印初始化结果并通过 userLogin 打开登录框。
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() {
        // Started before the activity is built because its url goes into the launch intent.
        StubServer server = StubServer.start(0);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                    .putExtra(GameActivity.EXTRA_SERVER, server.url(""));
            final GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
            GameHarness.loopUntil(new BooleanSupplier() {
                // Holds the request already granted, so a request that is still the last one on a
                // later check is not answered twice.
                ShadowActivity.PermissionsRequest answered;

                public boolean getAsBoolean() {
                    ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
                    if (request != null && request != answered) {
                        // 系统权限框：玩家点“允许”
                        answered = request;
                        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                        // onRequestPermissionsResult takes one result per requested permission, so
                        // the array matches the request length, e.g. two permissions give two
                        // PERMISSION_GRANTED entries.
                        int[] granted = new int[request.requestedPermissions.length];
                        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                        GameActivity.print("permissions granted " + Arrays.toString(request.requestedPermissions));
                        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    }
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // The loop ends only once the latest dialog is showing and its simple class
                    // name is LoginDialog; any other dialog keeps it going.
                    return dialog != null && dialog.isShowing() && dialog.getClass().getSimpleName().equals("LoginDialog");
                }
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            GameActivity.print("showing: " + (dialog == null || !dialog.isShowing() ? "nothing" : dialog.getClass().getName()));
            assertTrue("the login dialog did not open", dialog != null && dialog.isShowing());
        } finally {
            server.stop();
        }
    }
}
