/*
 * Static helpers used across the SDK, grouped into resource lookup by name, device and network
 * facts, app metadata, opening other apps and links, and string utilities. Several methods that
 * call into the platform catch exceptions and fall back to an empty string, null, false or a fixed
 * label instead of throwing, so callers must check those values. The only shared state is the
 * public canReadPhoneState flag, which getPhoneIMEI reads on every call.
 */
package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvato.sdk.msdk.controller.UpdateUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

public class CommonUtil {

    // 未获得READ_PHONE_STATE权限时为false，不读取IMEI
    public static boolean canReadPhoneState = true;

    /**
     * Holds only the version name; getAppInfo guarantees it is never null.
     */
    public static class AppInfo {
        private String versionName = "";

        public String getVersionName() {
            return versionName;
        }
    }

    // ===== 资源 =====

    public static int getResourcesID(String name, String type, Context context) {
        // Returns 0 when no resource of that name and type exists in the app's own package;
        // getStringByName and getColorByName pass that 0 on to the resource lookup, which throws
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getStringByName(String name, Context context) {
        return context.getString(getResourcesID(name, "string", context));
    }

    public static int getColorByName(String name, Context context) {
        return context.getResources().getColor(getResourcesID(name, "color", context));
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 11 dp gives
        // 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // Stays null when the asset cannot be opened or decoded, and exceptions are only printed.
        Bitmap image = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    // 读取assets下的ini配置文件，不存在时返回null
    public static Properties readProperties(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            Properties properties = new Properties();
            // Reading through a UTF-8 reader lets non-ASCII values load correctly; Properties.load
            // with a raw stream would assume ISO-8859-1.
            properties.load(new InputStreamReader(is, "UTF-8"));
            is.close();
            return properties;
        } catch (Exception e) {
            // Every failure ends here, not only a missing file, so callers must null-check the
            // result.
            LogUtil.logWarn("readProperties fail: " + fileName + " " + e.getMessage());
            return null;
        }
    }

    // ===== 设备与网络 =====

    public static String getPhoneIMEI(Context context) {
        String imei = "";
        try {
            // Reads the device id only when the global flag allows it and the permission check
            // passes; otherwise the result stays empty.
            if (canReadPhoneState && context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE")
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            LogUtil.logWarn("getPhoneIMEI fail: " + e.getMessage());
        }
        // Null from the platform is normalized to an empty string, as it is in getMacAddress.
        return imei == null ? "" : imei;
    }

    public static String getMacAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mac = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            LogUtil.logWarn("getMacAddress fail: " + e.getMessage());
        }
        return mac == null ? "" : mac;
    }

    // 设备ID：ANDROID_ID，取不到时生成一个并保存
    public static String getMobileDevId(Context context) {
        String devId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID wins whenever it is non-empty; the torvato_device preferences file is
        // consulted only as a fallback.
        if (TextUtils.isEmpty(devId)) {
            SharedPreferences sp = context.getSharedPreferences("torvato_device", Context.MODE_PRIVATE);
            devId = sp.getString("device_id", "");
            if (TextUtils.isEmpty(devId)) {
                // A UUID without its four hyphens is 32 hex characters; it is saved with apply so
                // later calls return the same value.
                devId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("device_id", devId).apply();
            }
        }
        return devId;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getWpixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHpixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // 网络类型：WIFI、2G、3G、4G、5G，无网络为NO_NETWORK
    public static String getNetWorkTypeName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Checked first so a disconnected or absent network never reaches the type tests.
            if (info == null || !info.isConnected()) {
                return "NO_NETWORK";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Any connected transport that is neither Wi-Fi nor mobile, such as Ethernet, is
            // reported as UNKNOWN rather than a generation.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "UNKNOWN";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                // Every mobile subtype not listed above, including an unknown subtype, falls into
                // 3G, so radio types missing from this switch report as 3G.
                default:
                    return "3G";
            }
        } catch (Exception e) {
            // Any exception yields UNKNOWN rather than NO_NETWORK.
            return "UNKNOWN";
        }
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ===== 应用信息 =====

    public static AppInfo getAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();
        try {
            // A missing package or other failure leaves the empty default, and a null versionName
            // is reset to empty below.
            appInfo.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appInfo.versionName == null) {
            appInfo.versionName = "";
        }
        return appInfo;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // ===== 第三方应用 =====

    // 安装apk（7.0以上通过FileProvider授权）
    public static void installApp(Context context, String path) {
        UpdateUtil.installApk(context, new File(path));
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is how
            // false is reached; any other exception also reads as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, in which case nothing happens.
        if (intent != null) {
            // Required because context may not be an Activity, and starting an activity from a
            // non-Activity context without a new task fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // 用浏览器等外部应用打开链接
    public static void toUri(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 复制到剪贴板并提示
    public static void copyString2System(Context context, String text, String tips) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showToast(context, tips);
    }

    public static void hideSystemKeyBoard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ===== 字符串 =====

    public static String getRandNumber(int length) {
        return getRandString("0123456789", length);
    }

    public static String getRandLetter(int length) {
        return getRandString("abcdefghijklmnopqrstuvwxyz", length);
    }

    private static String getRandString(String chars, int length) {
        // Each character is drawn uniformly from chars with a fresh Random per call; a length of
        // zero or less gives an empty string, and getRandNumber(3) might return 407.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // 小写十六进制MD5
    public static String Md5(String str) {
        try {
            // Any exception, including one from a null input, is printed and yields an empty
            // string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte prints
                // as two digits, e.g. -1 becomes ff, and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 去掉map中字符串值的首尾空格（原map上修改）
    public static HashMap mapToMapTrim(HashMap map) {
        if (map != null) {
            // setValue on an entry replaces the value without a structural change, so iterating
            // and editing together does not throw; keys and non-String values are left as they
            // are, and a null map is returned as null.
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (entry.getValue() instanceof String) {
                    entry.setValue(((String) entry.getValue()).trim());
                }
            }
        }
        return map;
    }

    public static String mapToJson(HashMap<String, String> map) {
        // Built through JSONObject, so quotes and control characters in keys and values are
        // escaped.
        return new JSONObject(map).toString();
    }

    public static String handleExceptionMsg(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    // 登录背景的开始时间（秒级时间戳或yyyy-MM-dd HH:mm:ss）已到则显示
    public static boolean isDisplayLoginLogo(String startTime) {
        try {
            long start;
            // A digits-only value is taken as seconds and scaled to milliseconds, e.g. "90"
            // becomes 90000; anything else must match the date pattern, parsed in the device's
            // default time zone.
            if (TextUtils.isDigitsOnly(startTime)) {
                start = Long.parseLong(startTime) * 1000;
            } else {
                start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime).getTime();
            }
            return System.currentTimeMillis() >= start;
        } catch (Exception e) {
            // Any value that fails to parse, including null, means the logo is not shown.
            return false;
        }
    }
}
