/*
 * Reads and writes values in one private preferences file named s668wan_sdk.
 */
package com.norbenix.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("s668wan_sdk", Context.MODE_PRIVATE);
    }

    public static void setFloat(Context context, String key, float value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a set sees the new value.
        getSp(context).edit().putFloat(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string.
        return getSp(context).getString(key, "");
    }
}
