/*
 * Exposes the CSdk singleton as an ISdk by calling its getInstance through reflection.
 */
package com.norbenix.sdk.utils;

import android.util.Log;

import com.norbenix.sdk.interfaces.ISdk;

import java.lang.reflect.Method;

/**
 * 游戏获取sdk的入口
 */
public class ProxyUtis {
    public static ISdk getSdk() {
        try {
            // CSdk 的单例方法是私有的
            Method getInstance = CSdk.class.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            return (ISdk) getInstance.invoke(null);
        } catch (Exception e) {
            Log.e("ProxyUtis", "getSdk: " + e);
            // Any reflection or cast failure is logged and turned into null, so callers must check
            // the result.
            return null;
        }
    }
}
