/*
 * Static helpers used across the SDK. They read the JSON config from assets and read app, device
 * and network facts. They find the channel name inside the installed APK and look up resources by
 * name through getIdentifier rather than R constants. The asset, channel and IMEI readers return
 * null or "" instead of throwing. FLOAT_VIEW_LOCATION is mutable shared state that LoginView reads
 * to decide whether to show the float window.
 */
package com.norbenix.sdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.norbenix.sdk.bean.S668wanConfigBean;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CommUtils {
    // 悬浮窗位置, "0" 不显示
    public static String FLOAT_VIEW_LOCATION = "0";

    /**
     * Try-with-resources closes the asset stream, and the text is decoded as UTF-8. Any failure,
     * including a missing file or invalid JSON, is logged and returns null, so callers must check
     * for null.
     */
    public static S668wanConfigBean readConfigForAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), S668wanConfigBean.class);
        } catch (Exception e) {
            Log.e("CommUtils", "readConfigForAssets: " + e);
            return null;
        }
    }

    public static String getGameAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, and that case is reported as
     * not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 渠道号: 打包时写在 apk 的 META-INF/channel_渠道号 文件名里, 没有时返回 ""
     */
    public static String getChannelByFile(Context context) {
        // Scans the installed APK's entries in order and returns the suffix of the first name with
        // the prefix. An entry "META-INF/channel_abc" yields "abc", and an entry named exactly
        // "META-INF/channel_" yields "". Read errors are logged and also give "".
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/channel_")) {
                    return name.substring("META-INF/channel_".length());
                }
            }
        } catch (Exception e) {
            Log.e("CommUtils", "getChannelByFile: " + e);
        }
        return "";
    }

    public static String getWifiMACAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getMacAddress();
    }

    // 没有权限时读不到 IMEI, 返回 ""
    public static String getIMEI(Context context) {
        // Only SecurityException is caught; getDeviceId can also return null, which is passed on
        // unchanged.
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Concatenating with "" turns the density into text, so 480 becomes "480".
     */
    public static String getScreenDpi(Context context) {
        return "" + context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Width then height in pixels joined by "*", e.g. "1080*1920"; the values follow the current
     * orientation.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    // 设备id: 优先 android id, 没有时用保存的设备标识
    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        // TextUtils.isEmpty treats null as empty, so both a null and an empty android id trigger
        // the fallback.
        return TextUtils.isEmpty(androidId) ? FileUtils.readMyOnlyDeviceId(context) : androidId;
    }

    public static boolean isPhoneNumberValid(String phone) {
        // Requires exactly 11 digits: a 1, a digit from 3 to 9, then nine more. "13812345678"
        // passes, while "12812345678" and a number with a +86 prefix fail, since matches() tests
        // the whole string. A null phone throws.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static void copytText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    // 资源按名字查找
    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when the app package has no resource of that name and type. The
        // string, color, drawable and layout getters below then throw Resources.NotFoundException,
        // and getVId returns the 0 itself.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getStringId(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }

    public static ColorStateList getColor(Context context, String name) {
        // The color state list is resolved against the context's current theme.
        return context.getResources().getColorStateList(getId(context, name, "color"), context.getTheme());
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getDrawable(getId(context, name, "drawable"));
    }

    /**
     * Returns the layout's XmlResourceParser rather than an id; LoginView passes it straight to
     * LayoutInflater.inflate.
     */
    public static XmlResourceParser getLyoutId(Context context, String name) {
        return context.getResources().getLayout(getId(context, name, "layout"));
    }

    /**
     * Returns a view id for findViewById, or 0 for an unknown name.
     */
    public static int getVId(Context context, String name) {
        return getId(context, name, "id");
    }
}
