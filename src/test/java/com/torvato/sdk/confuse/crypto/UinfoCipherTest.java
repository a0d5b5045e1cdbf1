package com.torvato.sdk.confuse.crypto;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UinfoCipherTest {

    // 服务端（无Context）加密的uinfo，SDK能解出原文
    @Test
    public void uinfoRoundTrip() {
        String uinfo = "{\"uid\":\"10001\",\"uname\":\"测试账号\",\"pwd\":\"a+b/c=\"}";
        assertEquals(uinfo, UinfoCipher.decrypt((Context) null, UinfoCipher.encrypt((Context) null, uinfo)));
    }

    // ini配置值按key加解密，key不符时解不出原文
    @Test
    public void iniValueNeedsItsKey() {
        String value = UinfoCipher.encrypt("5f3c1a", "torvato.com");
        assertEquals("5f3c1a", UinfoCipher.decrypt(value, "torvato.com"));
        assertEquals("", UinfoCipher.decrypt(value, "vendor.example"));
    }
}
