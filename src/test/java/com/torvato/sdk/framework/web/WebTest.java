/*
 * Covers the SDK's web layer under Robolectric: the web activity and its SdkWebDialog, the calls a
 * page makes into the JavaScript bridge, the customer service page, the update dialog and APK
 * install intents. Page calls are simulated with GameHarness.callFromPage on the dialog's WebView.
 * The main looper is advanced with idle(ms) before checks, so posted load and page-call work can
 * run. Tests that need SDK init or the update check start a GameHarness and stop it in finally.
 * The others build a bare Activity.
 */
package com.torvato.sdk.framework.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.torvato.sdk.GameHarness;
import com.torvato.sdk.confuse.debug.WebLauncher;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.store.PrefsStore;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.framework.web.plugs.SdkWebViewClient;
import com.torvato.sdk.m.views.common.LoadingLineWithText;
import com.torvato.sdk.msdk.controller.UpdateUtil;
import com.torvato.sdk.msdk.activity.SdkCustomerServiceActivity;
import com.torvato.sdk.ui.views.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * Records ResultCallback outcomes as strings. JUnit creates a new instance per test, so the
     * list starts empty each time.
     */
    private final List<String> results = new ArrayList<>();

    // WebLauncher.openWebUrl：打开 s.core 的 SdkWebActivity，地址带上SDK参数；页面 enClose 关闭它
    @Test
    public void openWebUrlOpensWebActivityAndEnCloseClosesIt() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // These stored values are expected to appear in the URL as bhGid and access_token.
        GameInfo.setGameId(game, "1001");
        GameInfo.setUserToken(game, "tok1");
        WebLauncher.openWebUrl(game, "http://127.0.0.1:1/page/notice");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(com.torvato.sdk.s.core.activity.SdkWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith("http://127.0.0.1:1/page/notice?") && url.contains("bhGid=1001") && url.contains("access_token=tok1"));

        // The web activity is built from the intent the launcher recorded. It shows the page in an
        // SdkWebDialog.
        Activity web = Robolectric.buildActivity(com.torvato.sdk.s.core.activity.SdkWebActivity.class, intent).setup().get();
        SdkWebDialog dialog = (SdkWebDialog) ShadowDialog.getLatestDialog();
        // Gives the dialog 200 ms of main-looper time to load the page before the loaded URL is
        // checked.
        idle(200);
        assertEquals(url, shadowOf(dialog.getWebView()).getLastLoadedUrl());
        GameHarness.callFromPage(dialog.getWebView(), "enClose");
        idle(100);
        assertFalse(dialog.isShowing());
        // enClose both dismisses the dialog and finishes the activity that hosts it.
        assertTrue(web.isFinishing());
    }

    // s.core 的 SdkWebActivity：页面 goBack / goForward 在网页历史里后退、前进
    @Test
    public void webActivityPageGoesBackAndForward() throws Exception {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/page/a");
        Robolectric.buildActivity(com.torvato.sdk.s.core.activity.SdkWebActivity.class, intent).setup();
        WebView webView = ((SdkWebDialog) ShadowDialog.getLatestDialog()).getWebView();
        idle(200);
        // Two history entries are pushed onto the shadow WebView directly, so goBack and goForward
        // have pages to move between.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:1/page/a");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:1/page/b");
        GameHarness.callFromPage(webView, "goBack");
        idle(100);
        assertEquals("http://127.0.0.1:1/page/a", webView.getUrl());
        GameHarness.callFromPage(webView, "goForward");
        idle(100);
        assertEquals("http://127.0.0.1:1/page/b", webView.getUrl());
    }

    // 页面在 JS 线程上注销帐号：游戏收到注销，网页在主线程上销毁，页面关闭
    @Test
    public void pageLogoutTellsTheGameAndTearsThePageDownOnTheUiThread() throws Exception {
        GameHarness harness = new GameHarness();
        try {
            harness.init();
            assertEquals("onInitSuccess", harness.await("onInit"));
            Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/page/user");
            Activity web = Robolectric.buildActivity(com.torvato.sdk.s.core.activity.SdkWebActivity.class, intent).setup().get();
            SdkWebDialog dialog = (SdkWebDialog) ShadowDialog.getLatestDialog();
            idle(200);
            WebView webView = dialog.getWebView();
            GameHarness.callFromPage(webView, "logoutSdkAccount");
            assertEquals("onLogoutSuccess", harness.await("onLogout"));
            idle(100);
            // The WebView is destroyed, the dialog dismissed and the activity finished, all after
            // the logout reached the game.
            assertTrue(shadowOf(webView).wasDestroyCalled());
            assertFalse(dialog.isShowing());
            assertTrue(web.isFinishing());
        } finally {
            harness.stop();
        }
    }

    // 页面打开邮箱、拨号，或点 mailto:/tel: 链接，设备上没有对应的应用：提示，不崩溃
    @Test
    public void mailAndPhoneWithoutAppsShowATipInsteadOfCrashing() throws Exception {
        // With checkActivities on, Robolectric makes startActivity throw when no activity matches
        // the intent. That reproduces a device with no mail or phone app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/page/service");
        Activity web = Robolectric.buildActivity(com.torvato.sdk.s.core.activity.SdkWebActivity.class, intent).setup().get();
        WebView webView = ((SdkWebDialog) ShadowDialog.getLatestDialog()).getWebView();
        GameHarness.callFromPage(webView, "openMail", "kf@example.com");
        GameHarness.callFromPage(webView, "openPhone", "4001234567");
        // A separate SdkWebViewClient checks that mailto: and tel: links are taken over by the
        // client, returning true, instead of loaded in the page.
        SdkWebViewClient client = new SdkWebViewClient(web);
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:kf@example.com"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4001234567"));
        idle(100);
        // Only the latest toast is checked. It must be the no-app tip, and the test must not have
        // crashed.
        assertEquals("没有找到可用的应用", ShadowToast.getTextOfLatestToast());
    }

    // 页面安装应用：只装SDK下载目录里的安装包，共享 download 目录里别人放的不装
    @Test
    public void pageInstallsOnlyFromTheSdkDownloadFolder() throws Exception {
        // Storage is marked mounted so that the external directories below can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/page/game");
        Activity web = Robolectric.buildActivity(com.torvato.sdk.s.core.activity.SdkWebActivity.class, intent).setup().get();
        WebView webView = ((SdkWebDialog) ShadowDialog.getLatestDialog()).getWebView();
        File shared = new File(Environment.getExternalStorageDirectory(), "download/other.apk");
        // The SDK's own download folder, as opposed to the shared download folder one line above.
        File own = new File(UpdateUtil.getDownloadDir(web), "game.apk");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), new byte[]{1});
        Files.write(own.toPath(), new byte[]{2});
        GameHarness.callFromPage(webView, "installApp", shared.getPath());
        // The shared-folder package starts nothing. The own-folder package starts an intent with
        // the APK MIME type.
        assertNull(shadowOf(web).getNextStartedActivity());
        GameHarness.callFromPage(webView, "installApp", own.getPath());
        assertEquals("application/vnd.android.package-archive", shadowOf(web).getNextStartedActivity().getType());
    }

    // 页面同步实名信息：没有监护人姓名时不记为有监护人
    @Test
    public void certificationWithoutGuardianNameIsNotGuarded() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameInfo.setUserId(game, "u1");
        // This info has no guardName. Reading with a default of true means a false result can only
        // come from a stored false.
        new SdkWebJsInterface(game).getCertificationInfo("{\"isNameAuth\":1,\"isAdult\":0,\"userAge\":12}");
        assertFalse(PrefsStore.getBooleanData(game, "u1_guard", true));
        new SdkWebJsInterface(game).getCertificationInfo("{\"isNameAuth\":1,\"guardName\":\"张三\",\"guardNumber\":\"110\"}");
        // With a guard name the flag must be true. Here the default is false, so true must have
        // been written.
        assertTrue(PrefsStore.getBooleanData(game, "u1_guard", false));
    }

    // SdkWebManager.showSdkWebDialog：显示网页弹窗，关闭时回调 ResultCallback；空地址被拒绝并给出原因
    @Test
    public void sdkWebDialogCallsResultCallbackOnDismissAndRefusesEmptyUrl() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty URL fails at once with the reason, and no dialog is shown.
        SdkWebManager.showSdkWebDialog(game, "", true, true, recorder());
        assertEquals("onFail:地址为空", results.get(0));
        assertNull(ShadowDialog.getLatestDialog());

        SdkWebManager.showSdkWebDialog(game, "http://127.0.0.1:1/page/agreement", true, true, recorder());
        SdkWebDialog dialog = (SdkWebDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle(200);
        assertTrue(shadowOf(dialog.getWebView()).getLastLoadedUrl().startsWith("http://127.0.0.1:1/page/agreement?"));
        // Still one result after showing, so the callback fires only on dismissal. enClose then
        // adds onSuccess as the second entry.
        assertEquals(1, results.size());
        GameHarness.callFromPage(dialog.getWebView(), "enClose");
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals("onSuccess", results.get(1));
    }

    // 客服页：打开自己的地址，点关闭按钮关闭
    @Test
    public void customerServiceOpensUrlAndClosesOnCloseButton() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/page/service");
        SdkCustomerServiceActivity activity = Robolectric.buildActivity(SdkCustomerServiceActivity.class, intent).setup().get();
        idle(200);
        WebView webView = findWebView(activity);
        assertEquals("http://127.0.0.1:1/page/service", shadowOf(webView).getLastLoadedUrl());
        // The close button finishes the activity directly, with no page call involved.
        activity.findViewById(id(activity, "torvato_customer_close")).performClick();
        assertTrue(activity.isFinishing());
    }

    // 可选更新：初始化仍完成，更新弹窗从替身下载更新包到应用自己的目录、报告进度，并提示安装
    @Test
    public void optionalUpdateDownloadsFromTheServerAndOffersInstall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set before init runs.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        GameHarness harness = new GameHarness();
        try {
            byte[] apk = new byte[64 * 1024];
            // false marks the update as optional. The 64 KiB of zeros is the package the server
            // hands out.
            harness.server.setUpdate(false, "新版本", apk);
            harness.init();
            assertEquals("onInitSuccess", harness.await("onInit"));
            UpdateDialog update = null;
            // All shown dialogs are scanned for the UpdateDialog instead of taking the latest one.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof UpdateDialog) update = (UpdateDialog) d;
            }
            assertTrue(update != null && update.isShowing());
            update.findViewById(id(update.getContext(), "update_start")).performClick();
            final LoadingLineWithText progress = (LoadingLineWithText) update.findViewById(id(update.getContext(), "update_progress"));
            final UpdateDialog shown = update;
            // The dialog closes once the download ends. The progress reads 100%, and the package
            // was fetched exactly once.
            GameHarness.loopUntil(() -> !shown.isShowing());
            assertFalse(shown.isShowing());
            assertEquals("100%", progress.getText());
            assertEquals(1, harness.server.requests("/file/update.apk").size());

            Dialog install = ShadowDialog.getLatestDialog();
            // The positive button of the follow-up dialog starts the install intent.
            install.findViewById(id(install.getContext(), "torvato_alert_positive")).performClick();
            Intent intent = shadowOf(harness.activity).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", intent.getType());
            // 更新包下载到应用自己的外部文件目录，不在共享的 download 目录
            assertEquals("content://com.torvato.sdk.TorvatoFileProvider/files_download/updateapk.apk", intent.getData().toString());
        } finally {
            harness.stop();
        }
    }

    // 强制更新：更新弹窗显示，初始化不完成
    @Test
    public void forcedUpdateKeepsInitFromCompleting() {
        GameHarness harness = new GameHarness();
        try {
            // true marks the update as forced. The small payload is enough because it is never
            // downloaded here.
            harness.server.setUpdate(true, "必须更新", new byte[16]);
            harness.init();
            GameHarness.loopUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            // After 3000 ms more of main-looper time the update dialog is still the latest, and
            // onInitSuccess never appears in the harness results.
            idle(3000);
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            assertFalse(harness.results.contains("onInitSuccess"));
        } finally {
            harness.stop();
        }
    }

    // 自有广告的下载目录（getExternalFilesDir(Download)）里的安装包：安装意图的 content:// 地址读得出它的内容
    @Test
    public void installApkFromAdDownloadDirOpensTheFile() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The package is placed in the app's own external Downloads folder.
        File apk = new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ad.apk");
        apk.getParentFile().mkdirs();
        byte[] bytes = {1, 2, 3, 4};
        Files.write(apk.toPath(), bytes);
        UpdateUtil.installApk(game, apk);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        // 不关闭：Java 17 下 Robolectric 关闭 ParcelFileDescriptor 要反射 java.io
        InputStream in = game.getContentResolver().openInputStream(intent.getData());
        // Reading the content URI back through the resolver gives the same bytes, so the install
        // intent really points at this file.
        assertArrayEquals(bytes, in.readAllBytes());
    }

    private ResultCallback recorder() {
        return new ResultCallback() {
            public void onSuccess() {
                results.add("onSuccess");
            }

            public void onFail(String msg) {
                results.add("onFail:" + msg);
            }
        };
    }

    /**
     * Takes the customer page's WebView as the first child of the torvato_customer_rl container.
     */
    private static WebView findWebView(Activity activity) {
        android.view.ViewGroup rl = (android.view.ViewGroup) activity.findViewById(id(activity, "torvato_customer_rl"));
        return (WebView) rl.getChildAt(0);
    }

    /**
     * Looks up a view id by name in the context's package, returning 0 when no such id exists.
     */
    private static int id(android.content.Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    /**
     * Advances the main looper's fake clock and runs the tasks that fall due. No real time passes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
