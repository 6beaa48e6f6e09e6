/*
 * Installs itself as the process's default uncaught-exception handler. On a crash it posts the
 * stack trace, package name and device model to the crash URL, waits a second, then passes the
 * exception to the handler that was installed before it. init must run before any crash is
 * handled, because uncaughtException reads the stored context.
 */
package com.norbenix.sdk.utils;

import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃时上传崩溃日志, 再交给系统处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler crashHandler;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstence() {
        if (crashHandler == null) {
            synchronized (CrashHandler.class) {
                if (crashHandler == null) {
                    crashHandler = new CrashHandler();
                }
            }
        }
        return crashHandler;
    }

    public void init(Context context) {
        this.context = context;
        // The check stops a second init from saving this object as its own previous handler, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        // The full stack trace, causes included, becomes the text of the "crash" field.
        throwable.printStackTrace(new PrintWriter(writer));
        Map<String, String> map = new HashMap<>();
        map.put("package_name", context.getPackageName());
        map.put("model", Build.MODEL);
        map.put("crash", writer.toString());
        NetUtils.postCrashError(UrlUtils.CRASH_URL, map);
        try {
            // 给上传留出时间
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the thread's interrupted state is not lost.
            Thread.currentThread().interrupt();
        }
        // Handing over to the previous handler lets the platform finish the crash as usual; if
        // there was none, this method returns after the upload.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
