/*
 * Sends every request through one shared OkHttpClient. postString and getString build form or
 * query requests from a map, request() enqueues them and maps the outcome, and callBack() delivers
 * it. Error codes are "-1" for a network failure, the HTTP status for a non-2xx reply, and "-2"
 * when Gson can't parse the body. downFile bypasses this path and drives its own listener
 * directly.
 */
package com.norbenix.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.norbenix.sdk.interfaces.HttpCallBackListener;
import com.norbenix.sdk.interfaces.HttpDownLoadCallBackListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求: 返回的json解析成传入的类, 结果在主线程回调, onLockOpen 总是最后回调
 */
public class NetUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static void postString(String url, Class<?> clazz, Map<String, String> map, HttpCallBackListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Entries with a null value are left out of the form; empty strings are still sent.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        request(new Request.Builder().url(url).post(body.build()).build(), clazz, listener);
    }

    public static void getString(String url, Class<?> clazz, Map<String, String> map, HttpCallBackListener listener) {
        request(new Request.Builder().url(getUrl(url, map)).build(), clazz, listener);
    }

    // 地址加上参数
    public static String getUrl(String url, Map<String, String> map) {
        // HttpUrl.get throws IllegalArgumentException for a malformed address. Parameters are
        // appended and encoded by the builder in the map's iteration order.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    // 日志类上报, 不关心结果
    public static void postCrashError(String url, Map<String, String> map) {
        // With a null listener, callBack returns at once, so the reply and any error are dropped.
        postString(url, Object.class, map, null);
    }

    private static void request(Request request, final Class<?> clazz, final HttpCallBackListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack(listener, null, "-1", "网络请求失败:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read for every reply before the status check. A non-2xx reply maps
                // to its code, e.g. 404 gives errno "404".
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    callBack(listener, null, "" + response.code(), "网络请求出错:" + response.code());
                    return;
                }
                try {
                    // Gson's parse errors are runtime exceptions, caught here as errno "-2". An
                    // empty body makes fromJson return null, which still counts as success.
                    callBack(listener, new Gson().fromJson(body, clazz), null, null);
                } catch (RuntimeException e) {
                    callBack(listener, null, "-2", "数据解析出错");
                }
            }
        });
    }

    private static void callBack(final HttpCallBackListener listener, final Object bean, final String errno, final String msg) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null errno marks success; every error path passes a non-null one.
                    if (errno == null) {
                        listener.onSucsess(bean);
                    } else {
                        listener.onError(errno, msg);
                    }
                } finally {
                    // Being in finally, it still runs when onSucsess or onError throws.
                    listener.onLockOpen();
                }
            }
        });
    }

    // 下载文件, 在下载线程回调
    public static void downFile(String url, final String filePath, final HttpDownLoadCallBackListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError("-1", e.getMessage());
                listener.onLockOpen();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The file is opened before the status is checked, so a non-2xx reply still
                // creates or truncates it before onError is called.
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("下载出错:" + response.code());
                    }
                    // The whole body is held in memory and written in one go, so onSucsess is
                    // called once, with current and total both equal to the byte count.
                    byte[] bytes = response.body().bytes();
                    out.write(bytes);
                    listener.onSucsess(bytes.length, bytes.length);
                } catch (IOException e) {
                    listener.onError("-1", e.getMessage());
                } finally {
                    listener.onLockOpen();
                }
            }
        });
    }
}
