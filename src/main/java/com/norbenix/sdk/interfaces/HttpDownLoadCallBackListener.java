/*
 * Download callback whose onSucsess gets a total and a loaded count instead of a result bean.
 */
package com.norbenix.sdk.interfaces;

/**
 * 下载回调, 在下载线程执行
 */
public interface HttpDownLoadCallBackListener {
    void onSucsess(int total, int loaded);

    void onError(String error, String message);

    void onLockOpen();
}
