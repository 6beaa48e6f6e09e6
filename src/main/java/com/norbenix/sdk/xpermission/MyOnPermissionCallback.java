package com.norbenix.sdk.xpermission;

/**
 * 权限请求结果
 */
public abstract class MyOnPermissionCallback {
    // 权限全部授予
    protected abstract void onSuccessCallback();

    // 权限被永久拒绝, 需要去设置页面授予
    protected abstract void startPermissionActivity();

    // 权限被拒绝
    protected abstract void onNoCallback();
}
