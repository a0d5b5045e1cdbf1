/*
 * Tests the ini loaders against a game whose assets hold only the ini files the test puts in
 * iniFiles. gameContext zips those files under assets/ into a temporary apk, loads the apk into a
 * new AssetManager, and wraps the Robolectric application so getAssets returns it. loadAppConfig
 * reads torvatoGame.ini into an MAppBean, and GameInfo then reports the same gid and p_mid.
 * MsdkIniLoader reads torvatoMsdk.ini, gives mAppId back decrypted, and returns defaults when the
 * file is absent.
 */
package com.torvato.sdk.m.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.torvato.sdk.confuse.crypto.UinfoCipher;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.m.model.bean.MAppBean;
import com.torvato.sdk.m.model.bean.MsdkBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GameIniLoaderTest {
    /**
     * Maps file name to contents; gameContext copies the map into a new apk on each call, so it
     * must be called again after the map changes.
     */
    private final Map<String, String> iniFiles = new HashMap<String, String>();

    // 游戏的 assets：只含测试写入的 ini 文件（打成 apk 包加载）
    private Context gameContext() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        for (Map.Entry<String, String> file : iniFiles.entrySet()) {
            zip.putNextEntry(new ZipEntry("assets/" + file.getKey()));
            zip.write(file.getValue().getBytes("UTF-8"));
        }
        zip.close();
        // The AssetManager is created by reflection and pointed at the temporary apk, so the
        // assets hold only these entries.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        final AssetManager gameAssets = assets;
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return gameAssets;
            }
        };
    }

    @Test
    public void gameIniSetsGameIds() throws Exception {
        // p_mid=4 is the value GameInfo.getGamePMid returns below, and sdk_debug=1 makes isDebug
        // true.
        iniFiles.put("torvatoGame.ini", "gid=1001\npid=2\nmid=3\np_mid=4\nsdkversion=3.1.7\nsdk_debug=1\n");
        Context context = gameContext();

        MAppBean bean = GameIniLoader.loadAppConfig(context);

        assertEquals("1001", bean.getGid());
        assertTrue(bean.isDebug());
        assertEquals("1001", GameInfo.getGameId(context));
        assertEquals("4", GameInfo.getGamePMid(context));
    }

    @Test
    public void msdkIniDecryptsValuesAndMissingFileGivesDefaults() throws Exception {
        Context context = gameContext();
        // iniFiles is still empty here: a missing torvatoGame.ini gives a null bean, while a
        // missing torvatoMsdk.ini still gives a bean whose sdk is 102.
        assertNull(GameIniLoader.loadAppConfig(context));
        assertEquals(102, MsdkIniLoader.loadMsdkBean(context).getSdk());

        // mAppId holds app123 encrypted with UinfoCipher; the last assertion shows the loader
        // turns it back into plain text.
        iniFiles.put("torvatoMsdk.ini", "sdk=105\nshowSplash=0\ngameName=测试游戏\nmAppId="
                + UinfoCipher.encrypt("app123", "torvato.com") + "\n");
        MsdkBean bean = MsdkIniLoader.loadMsdkBean(gameContext());

        assertEquals(105, bean.getSdk());
        assertEquals(0, bean.getShowSplash());
        assertEquals("测试游戏", bean.getGameName());
        assertEquals("app123", bean.getmAppId());
    }
}
