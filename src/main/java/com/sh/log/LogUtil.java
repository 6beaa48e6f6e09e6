/*
 * Writes log lines under one shared tag at info, debug or error level, and tips also shows the
 * same text as a short toast once init has stored a context.
 */
package com.sh.log;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {
    private static final String TAG = "Security";
    // tips 用来弹Toast的上下文, 由基础Activity设置
    private static Context context;

    public static void init(Context context) {
        // The application context is kept rather than the one passed in, so this static field does
        // not hold an activity alive.
        LogUtil.context = context.getApplicationContext();
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    //打印日志并提示玩家
    public static void tips(String msg) {
        e(msg);
        // Before init has run, tips only logs the error line and shows nothing.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
