/*
 * Callback for NetUtils posts; callers cast the Object to the bean class they passed in and check
 * it for null before use.
 */
package com.norbenix.sdk.interfaces;

/**
 * 网络请求回调, 在主线程执行, onLockOpen 总是最后执行
 */
public interface HttpCallBackListener {
    void onSucsess(Object responseBean);

    void onError(String errno, String msg);

    void onLockOpen();
}
