/*
 * Checks that UMGameUtils calls reach UMGameAgent with their arguments in order, by reading the
 * event strings the agent records, and that clearing pre-properties after registering one leaves
 * them empty.
 */
package com.torvato.sdk.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UMGameUtilsTest {

    // 游戏的友盟调用经 UmengBridge 到 UmengUtils，键名与 UmengUtils 读取的一致
    @Test
    public void callsReachUmengWithTheKeysItReads() throws Exception {
        // The recorded events are static, so they are cleared first to make index 0 this test's
        // exchange call.
        UMGameAgent.events.clear();
        UMGameUtils.exchange(6.0, "CNY", 60.0, 2, "order-7");
        UMGameUtils.bonus("sword", 3, 9.5, 1);
        assertEquals("exchange 6.0 CNY 60.0 2 order-7", UMGameAgent.events.get(0));
        assertEquals("bonus sword 3 9.5 1", UMGameAgent.events.get(1));

        UMGameUtils.registerPreProperties(RuntimeEnvironment.getApplication(), new JSONObject().put("vip", 1));
        UMGameUtils.clearPreProperties(RuntimeEnvironment.getApplication());
        assertTrue(UMGameAgent.getPreProperties(null).length() == 0);
    }
}
