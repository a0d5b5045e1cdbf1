/*
 * Runs SDK init through a GameHarness under Robolectric in three cases. With the harness server
 * up, init reports onInitSuccess and sends the game's gid. With a channel platform class that does
 * not exist, init still succeeds and the default IFoxPlatform is used. With the harness stopped
 * before init, init reports onInitFail after a retry.
 */
package com.torvato.sdk.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvato.sdk.GameHarness;
import com.torvato.sdk.m.platform.IFoxPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IFoxMsdkInitTest {

    @Test
    public void initSucceedsWithTheServer() {
        GameHarness game = new GameHarness();
        try {
            // await gives back what the onInit callback reported; a success is exactly
            // onInitSuccess, while a failure starts with onInitFail: and has more text after it.
            assertEquals("onInitSuccess", game.init().await("onInit"));
            // 初始化请求带着游戏 torvatoGame.ini 里的 gid
            assertEquals("1001", game.server.requests("/sdk/sy/init").get(0).get("gid"));
        } finally {
            game.stop();
        }
    }

    // 渠道平台类不存在：用默认平台，初始化照常完成；平台就绪前打开实名认证不崩溃
    @Test
    public void missingPlatformClassFallsBackToTheDefaultPlatform() {
        IFoxMsdk.setPlatformClass("com.torvato.channel.MissingPlatform");
        GameHarness game = new GameHarness();
        try {
            game.init();
            // This is called right after init, before awaiting, so the platform may not be ready
            // yet; the test only requires that it does not throw.
            IFoxMsdk.getInstance().delegate.openUserNameAuth(game.activity, false);
            assertEquals("onInitSuccess", game.await("onInit"));
            assertTrue(IFoxMsdk.getPlatform() instanceof IFoxPlatform);
        } finally {
            // The platform class setting is static, so it is reset in finally; otherwise later
            // tests in the same JVM would keep the missing class.
            IFoxMsdk.setPlatformClass("");
            game.stop();
        }
    }

    @Test
    public void initRetriesOnceThenFailsWhenTheServerIsDown() {
        GameHarness game = new GameHarness();
        // The harness is stopped before init, so the init request and its retry both fail to reach
        // the server.
        game.stop();
        assertTrue(game.init().await("onInit").startsWith("onInitFail:"));
        // 每次联网失败提示一次：首次请求 + 一次重试
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
