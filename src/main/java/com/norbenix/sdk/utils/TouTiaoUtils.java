/*
 * Sends purchase events to AppLog only after initToutiao has found a non-empty app id and app name
 * in the static config on Game668SdkApplication. Until then, reporting calls do nothing.
 */
package com.norbenix.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.norbenix.sdk.application.Game668SdkApplication;

import org.json.JSONObject;

import java.util.Map;

/**
 * 上报给头条sdk, 只有配置了头条的 app id 和 app name 才初始化和上报
 */
public class TouTiaoUtils {
    private static TouTiaoUtils instance;
    // 是否使用头条sdk
    private boolean isSdk = false;

    public static TouTiaoUtils getInstance() {
        if (instance == null) {
            synchronized (TouTiaoUtils.class) {
                if (instance == null) {
                    instance = new TouTiaoUtils();
                }
            }
        }
        return instance;
    }

    public void initToutiao(Context context) {
        String appId = Game668SdkApplication.s668wanconfig.getToutiaoAppId();
        String appName = Game668SdkApplication.s668wanconfig.getToutiaoAppName();
        // TextUtils.isEmpty covers null too, so a missing config value also leaves reporting off
        // and logs the hint.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
            AppLog.init(context, appId, appName);
            isSdk = true;
        } else {
            Log.e("string", "提示：请检查头条app_id是否添加 !");
        }
    }

    // 下单上报
    public void payOrderSuccessTrack(Map<String, String> map) {
        if (isSdk) {
            // The map's entries become string fields of the purchase event's JSON parameters.
            AppLog.onEventV3("purchase", new JSONObject(map));
        }
    }
}
