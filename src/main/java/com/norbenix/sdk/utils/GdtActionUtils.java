/*
 * Forwards order events to the GDTAction library. This happens only once init has found both an
 * app id and a secret in the static config on Game668SdkApplication; until then, or when either
 * value is empty, reporting does nothing.
 */
package com.norbenix.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.gdt.action.GDTAction;
import com.norbenix.sdk.application.Game668SdkApplication;

import org.json.JSONObject;

import java.util.Map;

/**
 * 上报给广点通sdk, 只有配置了广点通的 app id 和 app secret 才初始化和上报
 */
public class GdtActionUtils {
    private static GdtActionUtils instance;
    // 是否使用广点通sdk
    private boolean isSdk = false;

    public static GdtActionUtils getIntence() {
        if (instance == null) {
            synchronized (GdtActionUtils.class) {
                if (instance == null) {
                    instance = new GdtActionUtils();
                }
            }
        }
        return instance;
    }

    public void initGdtsdk(Context context) {
        String appId = Game668SdkApplication.s668wanconfig.getGdtAppId();
        String appSecret = Game668SdkApplication.s668wanconfig.getGdtAppSecret();
        // TextUtils.isEmpty treats null and "" alike, so an absent config value also skips init
        // and logs the hint.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
            GDTAction.init(context, appId, appSecret);
            isSdk = true;
        } else {
            Log.e("string", "提示：请检查广点通app_id是否添加 !");
        }
    }

    // 下单上报
    public void gdtCreateOrder(Map<String, String> map) {
        if (isSdk) {
            // The map's entries become string fields of the event's JSON properties, sent under
            // the COMPLETE_ORDER action name.
            GDTAction.logAction("COMPLETE_ORDER", new JSONObject(map));
        }
    }
}
