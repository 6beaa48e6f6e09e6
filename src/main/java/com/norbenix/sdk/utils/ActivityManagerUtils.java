/*
 * Keeps one process-wide stack of Activities, each stored once, so the exit dialog can finish them
 * all together.
 */
package com.norbenix.sdk.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 记录游戏的Activity, 退出游戏时全部关闭
 */
public class ActivityManagerUtils {
    private static ActivityManagerUtils appManager;
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * Double-checked lazy creation, so all callers share one instance.
     */
    public static ActivityManagerUtils getAppManager() {
        if (appManager == null) {
            synchronized (ActivityManagerUtils.class) {
                if (appManager == null) {
                    appManager = new ActivityManagerUtils();
                }
            }
        }
        return appManager;
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped, so an Activity added twice is stored and finished once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void finishAllActivity() {
        // Entries are never removed one by one; the stack is emptied only here, after every stored
        // Activity has been told to finish.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
