/*
 * AES encryption with Base64 text output, using either the built-in key or a key from the caller.
 * Any key string is hashed with MD5 into the AES key. Both directions catch every exception and
 * return an empty string instead of throwing.
 */
package com.torvato.sdk.confuse.crypto;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用户信息(uinfo)、设备信息、广告缓存及配置值的加解密
 * AES(密钥为key的MD5) + Base64(URL安全，不换行)
 */
public class UinfoCipher {
    /** SDK固定密钥，与服务端一致 */
    private static final String SDK_KEY = "torvato.sdk.uinfo";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    /** 用SDK密钥解密，context可为空 */
    public static String decrypt(Context context, String value) {
        // The context argument is ignored; both overloads use the built-in key.
        return decrypt(value, SDK_KEY);
    }

    /** 用SDK密钥加密，context可为空 */
    public static String encrypt(Context context, String value) {
        return encrypt(value, SDK_KEY);
    }

    /** 用指定key解密，失败返回空串 */
    public static String decrypt(String value, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // Decoding uses the same URL-safe, no-wrap Base64 flags as encrypt, so text produced
            // by encrypt with the same key decodes cleanly.
            return new String(cipher.doFinal(Base64.decode(value, BASE64_FLAGS)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 用指定key加密，失败返回空串 */
    public static String encrypt(String value, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), BASE64_FLAGS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        // MD5 always yields 16 bytes, so a key of any length maps to AES-128.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }
}
