/*
 * A single timer shared through a lazy instance; only startUp arms it and only destory consumes
 * it.
 */
package com.norbenix.sdk.utils;

import java.util.HashMap;

/**
 * 累计在线时长: 初始化时开始计时, 游戏销毁时上传
 */
public class UpStartLogUtils {
    private static UpStartLogUtils upStartLogUtils;
    private long startTime = 0;

    public static UpStartLogUtils getInstance() {
        if (upStartLogUtils == null) {
            synchronized (UpStartLogUtils.class) {
                if (upStartLogUtils == null) {
                    upStartLogUtils = new UpStartLogUtils();
                }
            }
        }
        return upStartLogUtils;
    }

    public void startUp() {
        startTime = System.currentTimeMillis();
    }

    public void destory() {
        // A startTime of 0 means no session is running, so destory without startUp, or a second
        // destory, sends nothing.
        if (startTime == 0) {
            return;
        }
        HashMap<String, String> map = PramsUtils.getPubicPrams();
        // The length is in whole seconds, truncated: a start at 10,000 ms and an end at 75,500 ms
        // gives 65.
        map.put("online_time", "" + (System.currentTimeMillis() - startTime) / 1000);
        // The sign is added after online_time so the duration is covered by it; getSign skips the
        // sign key itself.
        map.put("sign", PramsUtils.getAppstartSign(map));
        NetUtils.postCrashError(UrlUtils.ONLINE_TIME_URL, map);
        startTime = 0;
    }
}
