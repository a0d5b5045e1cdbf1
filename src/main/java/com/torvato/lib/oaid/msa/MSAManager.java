/*
 * Obtains the device OAID through MdidSdkHelper and keeps the last non-empty value in two places:
 * the volatile cachedOaid field and the private "ext_data" preferences under the key "oaid".
 * getOaid runs fetchOaid on every call. That method starts the SDK with a listener that stores any
 * OAID it reports, and logs the init code. If the field is still empty after InitSdk returns, it
 * falls back to the persisted value. Logging goes through log(), which writes only while
 * debugEnabled is true; it starts true and is changed with setDebug.
 */
package com.torvato.lib.oaid.msa;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MSAManager {

    private static boolean debugEnabled = true;
    /**
     * Written by the SDK listener and read by the caller, so volatile makes a value set in the
     * callback visible. It starts empty, so the first call relies on preferences if the SDK gives
     * nothing.
     */
    private static volatile String cachedOaid = "";

    /**
     * Returns "" when nothing has been persisted yet.
     */
    private static String readCachedOaid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ext_data", Context.MODE_PRIVATE);
        return sp.getString("oaid", "");
    }


    private static void logInitCode(int initCode) {
        if (initCode == 1008612) {
            log("不支持的设备 initCode = " + initCode);
        } else if (initCode == 1008613) {
            log("加载配置文件出错 initCode = " + initCode);
        } else if (initCode == 1008611) {
            log("不支持的设备厂商 initCode = " + initCode);
        } else if (initCode == 1008614) {
            log("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程 initCode = " + initCode);
        } else if (initCode == 1008615) {
            log("反射调用出错 initCode = " + initCode);
        } else {
            log("unknown initCode = " + initCode);
        }
    }


    /**
     * With an asynchronous init code the listener may not have run yet when InitSdk returns. The
     * result can then be a value persisted earlier, or "" on a first run.
     */
    private static String fetchOaid(final Context context) {
        try {
            final long startTime = System.currentTimeMillis();
            IIdentifierListener listener = new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                    if (isSupport) {
                        if (null != _supplier) {
                            if (!TextUtils.isEmpty(_supplier.getOAID())) {

                                cachedOaid = _supplier.getOAID();
                                cacheOaid(context, cachedOaid);
                            }
                        }
                    }
                    log("callback init resume = " + (System.currentTimeMillis() - startTime) + "  isSupport = " + isSupport + "  oaid = " + cachedOaid);
                }
            };
            int initCode = MdidSdkHelper.InitSdk(context, isDebug(), listener);
            logInitCode(initCode);

            // any code other than "async" or success gets no callback from the SDK
            if (initCode == 1008614 || initCode == 0) {

            } else {
                // OnSupport(false, null) stores nothing, but it still writes the callback log
                // line, so every init code produces the same log output.
                listener.OnSupport(false, null);
            }
            long endTime = System.currentTimeMillis();
            log("end init resume = " + (endTime - startTime) + "  oaid = " + cachedOaid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers failed, unsupported and still-pending cases alike. A value already set by an
        // earlier call is kept without reading preferences.
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = readCachedOaid(context);
        }
        log("oaid = " + cachedOaid);
        System.out.println("oaid = " + cachedOaid);
        return cachedOaid;
    }


    /**
     * Null or empty values return false and are never written, so a blank result cannot replace a
     * good stored OAID. apply() writes in the background.
     */
    private static boolean cacheOaid(Context context, String oaidStr) {
        if (TextUtils.isEmpty(oaidStr)) {
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences("ext_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("oaid", oaidStr);
        edit.apply();
        return true;
    }

    private static void log(String str) {
        if (isDebug()) {
            Log.i("MSAManager", str);
        }
    }


    public static String getOaid(Context context) {
        return fetchOaid(context);
    }

    public static void initEntry(Context context) {
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setDebug(boolean _isDebug) {
        debugEnabled = _isDebug;
    }
}
