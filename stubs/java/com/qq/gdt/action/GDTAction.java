// Stand-in for the GDT action SDK (an ad service, not rebuilt here): it sends nothing; it keeps the app id
// that init was given and the actions reported, as "name json".
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {
    public static String appId;
    public static final List<String> actions = new CopyOnWriteArrayList<>();

    public static void init(Context context, String appId, String appSecret) {
        GDTAction.appId = appId;
    }

    public static void logAction(String name, JSONObject params) {
        actions.add(name + " " + params);
    }
}
