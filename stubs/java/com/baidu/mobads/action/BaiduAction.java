// Stand-in for the Baidu action SDK (an ad service, not rebuilt here): it sends nothing; it keeps
// the app id that init was given and the actions logged, as "name json".
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduAction {
    public static long appId;
    public static final List<String> actions = new CopyOnWriteArrayList<>();

    public static void setPrintLog(boolean printLog) {
    }

    public static void init(Context context, long appId, String appKey) {
        BaiduAction.appId = appId;
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        actions.add("permission " + grantResults[0]);
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void logAction(String name, JSONObject params) {
        actions.add(name + " " + params);
    }
}
