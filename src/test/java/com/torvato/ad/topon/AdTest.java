/*
 * Runs end-to-end ad scenarios under Robolectric. GameHarness initializes the SDK against a test
 * server whose ad list defines the scenes, and each test drives an ad through IFoxMsdk or the
 * Cocos bridge. Tests simulate taps on the rendered views and assert the exact sequence of result
 * codes the game receives. Got records callbacks in order, and assertTracked checks that the
 * matching /api/log requests reached the server. Because AdManager.adsByScene is static, setUp
 * clears it before every init.
 */
package com.torvato.ad.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.GameHarness;
import com.torvato.sdk.confuse.ads.AdManager;
import com.torvato.sdk.m.IFoxMsdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ad.InteractionAd;
import org.cocos2dx.javascript.ad.RewardAd;
import org.cocos2dx.javascript.ad.SplashAD;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 初始化后经 IFoxMsdk 的广告调用走到 TopOn 模块和 AnyThink 替身；场景来自替身服务端的 adv.list。 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private GameHarness game;
    private Activity activity;

    /** 游戏收到的回调 */
    static class Got implements AdCallback {
        /**
         * Results are appended in arrival order, so codes() reflects the order the game saw them;
         * a result without a code counts as 0.
         */
        final List<JSONObject> list = new ArrayList<>();

        public void callback(JSONObject result) {
            list.add(result);
        }

        List<Integer> codes() {
            List<Integer> codes = new ArrayList<>();
            for (JSONObject o : list) {
                codes.add(o.optInt("code"));
            }
            return codes;
        }

        JSONObject await(int code) {
            // loopUntil drives the looper until the code shows up; the assertion afterwards fails
            // with the full list if it never does, and the first result with that code is
            // returned.
            GameHarness.loopUntil(() -> codes().contains(code));
            assertTrue("no code " + code + " in " + list, codes().contains(code));
            return list.get(codes().indexOf(code));
        }
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before init so the wait below cannot be satisfied by a scene left over from an
        // earlier test.
        AdManager.adsByScene.clear();
        game = new GameHarness();
        assertEquals("onInitSuccess", game.init().await("onInit"));
        // The reward scene appearing signals that the ad list from the server has been loaded.
        GameHarness.loopUntil(() -> AdManager.adsByScene.containsKey("reward"));
        activity = game.activity;
    }

    @After
    public void tearDown() {
        game.stop();
    }

    private static JSONObject scenes(String scenes) throws Exception {
        return new JSONObject().put("scenes", scenes);
    }

    private void assertTracked(String... names) {
        for (String name : names) {
            // Each name is waited for, then asserted separately, so a failure message names the
            // missing log.
            GameHarness.loopUntil(() -> !game.server.requests("/api/log/" + name).isEmpty());
            assertFalse(name, game.server.requests("/api/log/" + name).isEmpty());
        }
    }

    /** 替身的全屏广告：素材（0）和关闭按钮（1） */
    private static ViewGroup fullScreenAd() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    @Test
    public void splashLoadsShowsAndEnds() throws Exception {
        Got got = new Got();
        IFoxMsdk.getInstance().showSplashAd(activity, scenes("splash"), got);
        // Robolectric records but does not launch started activities, so the splash activity is
        // built from the captured intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        got.await(4);
        ViewGroup container = splash.findViewById(OUtils.getResourcesID(splash, "splash_ad_container", "id"));
        container.getChildAt(0).performClick();
        got.await(80);
        // 点击只上报，不回传
        assertEquals(Arrays.asList(1, 4, 80), got.codes());
        assertTrue(splash.isFinishing());
        assertTracked("tgonload", "tgexposure", "tgclick");
    }

    // 百度开屏用自己的跳过按钮：跳过后倒计时不再结束一次
    @Test
    public void skippedSplashEndsOnce() throws Exception {
        Got got = new Got();
        // Sets the static callback and config directly, bypassing IFoxMsdk, so the activity starts
        // without an intent.
        SplashAdManager.callback = got;
        SplashAdManager.config = new JSONObject().put("ad_id", "b1").put("conf", new JSONObject().put("splash_type", "Baidu"));
        ActivityController<SplashAdShowActivity> splash = Robolectric.buildActivity(SplashAdShowActivity.class).setup();
        got.await(4);
        splash.get().findViewById(OUtils.getResourcesID(splash.get(), "splash_ad_skip", "id")).performClick();
        splash.pause().stop().destroy();
        // After the activity is destroyed, the main looper is advanced six seconds so main-thread
        // tasks scheduled within that time run, and any extra code they sent would show up in the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList(1, 4, 83), got.codes());
    }

    @Test
    public void rewardLoadsPlaysRewardsAndCloses() throws Exception {
        Got load = new Got();
        IFoxMsdk.getInstance().loadRewardAd(activity, scenes("reward"), load);
        load.await(1);
        Got show = new Got();
        // Separate Got objects keep the load codes out of the show sequence; reward_amt is checked
        // below on the tgreward log request.
        IFoxMsdk.getInstance().showRewardAd(activity, scenes("reward").put("reward_amt", "50"), show);
        show.await(4);
        // Child 0 of the full-screen ad is tapped for code 7 and child 1 for code 37; code 6 is
        // expected between them in the final list.
        fullScreenAd().getChildAt(0).performClick();
        show.await(7);
        fullScreenAd().getChildAt(1).performClick();
        show.await(37);
        assertEquals(Arrays.asList(4, 7, 6, 37), show.codes());
        assertTracked("tgonload", "tgexposure", "tgclick", "tgreward", "tgtransform");
        assertEquals("50", game.server.requests("/api/log/tgreward").get(0).get("amt"));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        Got load = new Got();
        IFoxMsdk.getInstance().loadInterstitialAd(activity, scenes("interstitial"), load);
        load.await(1);
        Got show = new Got();
        IFoxMsdk.getInstance().showInterstitialAd(activity, scenes("interstitial"), show);
        show.await(4);
        fullScreenAd().getChildAt(1).performClick();
        show.await(65);
        assertEquals(Arrays.asList(4, 65), show.codes());
        // 未配置的场景
        Got unknown = new Got();
        IFoxMsdk.getInstance().showInterstitialAd(activity, scenes("nope"), unknown);
        // The unknown scene is answered synchronously, so the first result is read without
        // waiting.
        assertEquals(2, unknown.list.get(0).optInt("code"));
        assertEquals("无效scenes = nope", unknown.list.get(0).optString("msg"));
    }

    /** 横幅和原生：加载交出视图，游戏放上界面后展示，关闭回 98 */
    private ViewGroup viewAdLoadsShowsCloses(String method, String scenes) throws Exception {
        Got got = new Got();
        // Called reflectively so banner and native share one flow; the load result, code 1,
        // carries the view under ad_view.
        IFoxMsdk.class.getMethod(method, Activity.class, JSONObject.class, AdCallback.class)
                .invoke(IFoxMsdk.getInstance(), activity, scenes(scenes), got);
        ViewGroup adView = (ViewGroup) got.await(1).opt("ad_view");
        // Code 4 is awaited only after the view is added to the activity, 200 pixels high.
        activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        got.await(4);
        adView.getChildAt(1).performClick();
        assertEquals(adView, got.await(98).opt("ad_view"));
        return adView;
    }

    private void destroyAnswers11(String method, String scenes) throws Exception {
        // Destroy must answer at once with exactly one result, code 11.
        Got destroyed = new Got();
        IFoxMsdk.class.getMethod(method, Activity.class, JSONObject.class, AdCallback.class)
                .invoke(IFoxMsdk.getInstance(), activity, scenes(scenes), destroyed);
        assertEquals(Arrays.asList(11), destroyed.codes());
    }

    @Test
    public void bannerLoadsShowsClosesAndDestroys() throws Exception {
        viewAdLoadsShowsCloses("loadBannerAd", "banner");
        destroyAnswers11("destroyBannerAd", "banner");
        assertTracked("tgonload", "tgexposure");
    }

    @Test
    public void nativeRendersShowsIsClickedClosesAndDestroys() throws Exception {
        ViewGroup adView = viewAdLoadsShowsCloses("loadNativeAd", "native");
        TextView title = adView.findViewById(OUtils.getResourcesID(activity, "native_ad_title", "id"));
        assertEquals("AnyThink Ad", title.getText().toString());
        // Tapping the ad view itself is what produces the tgclick log checked below.
        adView.performClick();
        destroyAnswers11("destroyNativeAd", "native");
        assertEquals(0, adView.getChildCount());
        assertTracked("tgonload", "tgexposure", "tgclick");
    }

    @Test
    public void handleReturnsTheOwnAdListOfTheMethod() throws Exception {
        Got got = new Got();
        // handle dispatches on the method field; the reply arrives synchronously with code 1 and a
        // data array whose first entry has type 4.
        IFoxMsdk.getInstance().handle(activity, new JSONObject().put("method", "bh_ad_reward_video"), got);
        assertEquals(1, got.list.get(0).optInt("code"));
        JSONArray data = got.list.get(0).optJSONArray("data");
        assertEquals(4, data.getJSONObject(0).optInt("type"));
    }

    @Test
    public void cocosBridgeDrivesTheAdsAndTellsTheEngine() throws Exception {
        List<String> evaluated = Cocos2dxJavascriptJavaBridge.evaluated;
        // evaluated is a static list of scripts sent to the engine, so it is cleared before the
        // run.
        evaluated.clear();
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // 游戏的场景号 S1/S2/S4 是替身服务端的激励、插屏、开屏
        Dialog initSplash = ShadowDialog.getLatestDialog();
        new InteractionAd().loadAD();
        // The dialog that was latest after AppActivity setup is remembered, so the interstitial
        // counts as shown only once a different dialog is the latest.
        GameHarness.loopUntil(() -> ShadowDialog.getLatestDialog() != initSplash);
        fullScreenAd().getChildAt(1).performClick();

        new SplashAD().Show();
        // The splash ad starts an activity from the app, which is built here from the captured
        // intent.
        Robolectric.buildActivity(SplashAdShowActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        GameHarness.loopUntil(() -> evaluated.contains("cc.SplashADCloseCall()"));

        new RewardAd().loadAD("f1");
        GameHarness.loopUntil(() -> evaluated.contains("cc.ADCallBack('rewardComplete', 'f1')"));
        fullScreenAd().getChildAt(1).performClick();
        // 插屏场景 S2 没有配置：加载失败告诉引擎关闭
        AdManager.adsByScene.remove("S2");
        new InteractionAd().loadAD();
        // The first interactionclose sits at index 0, so lastIndexOf above 0 waits for the second
        // one from the failed load.
        GameHarness.loopUntil(() -> evaluated.lastIndexOf("cc.ADCallBack('interactionclose')") > 0);
        // 关闭插屏和加载失败都告诉引擎关闭
        assertEquals(Arrays.asList("cc.ADCallBack('interactionclose')", "cc.SplashADCloseCall()", "cc.ADCallBack('rewardOnShow','flag')",
                "cc.ADCallBack('rewardComplete', 'f1')", "cc.ADCallBack('interactionclose')"), evaluated);
    }
}
