/*
 * Sends paid-order events to TurboAgent only after initKuaiShou has found a non-empty app id and
 * app name in the static config on Game668SdkApplication. Otherwise every report call is skipped.
 */
package com.norbenix.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.norbenix.sdk.application.Game668SdkApplication;

import org.json.JSONObject;

import java.util.Map;

/**
 * 上报给快手sdk, 只有配置了快手的 app id 和 app name 才初始化和上报
 */
public class KuaiShouUtils {
    private static KuaiShouUtils instance;
    // 是否使用快手sdk
    private boolean isSdk = false;

    public static KuaiShouUtils getInstance() {
        if (instance == null) {
            synchronized (KuaiShouUtils.class) {
                if (instance == null) {
                    instance = new KuaiShouUtils();
                }
            }
        }
        return instance;
    }

    public void initKuaiShou(Context context) {
        String appId = Game668SdkApplication.s668wanconfig.getKuaishouAppId();
        String appName = Game668SdkApplication.s668wanconfig.getKuaishouAppName();
        // TextUtils.isEmpty covers null too, so an absent config entry also logs the hint and
        // leaves reporting off.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
            TurboAgent.init(context, appId, appName);
            isSdk = true;
        } else {
            Log.e("string", "提示：请检查快手app_id是否添加 !");
        }
    }

    // 下单上报
    public void payOrderSuccessTrack(Map<String, String> map) {
        if (isSdk) {
            // The map's entries become string fields of the JSON sent with the order_payed event.
            TurboAgent.onEvent("order_payed", new JSONObject(map));
        }
    }
}
