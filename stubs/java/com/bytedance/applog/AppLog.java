// Stand-in for the Toutiao app log SDK (an ad service, not rebuilt here): it sends nothing; it keeps the app id
// that init was given and the actions reported, as "name json".
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static String appId;
    public static final List<String> actions = new CopyOnWriteArrayList<>();

    public static void init(Context context, String appId, String appName) {
        AppLog.appId = appId;
    }

    public static void onEventV3(String name, JSONObject params) {
        actions.add(name + " " + params);
    }
}
