/*
 * Checks two outputs of WebParamsUtil under Robolectric, each after storing a value in GameInfo:
 * the sign that signParams adds, and the query string that buildWebUrl builds.
 */
package com.torvato.sdk.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import com.torvato.sdk.confuse.game.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WebParamsUtilTest {

    // 服务端校验规则：非空参数按key排序拼成 k=v&，末尾接游戏key，取MD5小写
    @Test
    public void signUsesSortedNonEmptyParamsAndGameKey() {
        Context context = RuntimeEnvironment.getApplication();
        // The game key is stored first, because it is appended to the string being signed.
        GameInfo.setGameKey(context, "gamekey123");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uname", "abc");
        params.put("tm", "1700000000");
        params.put("pid", "2");
        params.put("gid", "1001");
        // mid is given with surrounding spaces and role_id is empty. Going by the expected input
        // string below, mid is signed trimmed as 3 and role_id is left out entirely.
        params.put("mid", " 3 ");
        params.put("role_id", "");

        HashMap<String, String> signed = WebParamsUtil.signParams(context, params);

        // md5("gid=1001&mid=3&pid=2&tm=1700000000&uname=abc&gamekey123")
        assertEquals("2df4c9973ccb16a12b40651761c1fed1", signed.get("sign"));
    }

    // 网页地址的参数值经过编码：角色名里的空格、&、= 和中文原样到达页面
    @Test
    public void webUrlKeepsRoleNameWithSpecialCharacters() {
        Context context = RuntimeEnvironment.getApplication();
        GameInfo.setRoleName(context, "龙 王&lv=9");
        // The page address already has a query, so the SDK parameters have to be added to it, and
        // from=game must survive.
        Uri url = Uri.parse(WebParamsUtil.buildWebUrl(context, "http://127.0.0.1:1/page?from=game"));
        assertEquals("龙 王&lv=9", url.getQueryParameter("role_name"));
        assertEquals("game", url.getQueryParameter("from"));
        // No lv parameter means the & and = inside the role name were encoded rather than
        // splitting the query.
        assertNull(url.getQueryParameter("lv"));
    }
}
