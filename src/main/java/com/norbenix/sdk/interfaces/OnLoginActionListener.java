/*
 * Actions the phone and register forms call on LoginView: switching forms, submitting a login or
 * registration, requesting a code, and opening the two document pages.
 */
package com.norbenix.sdk.interfaces;

/**
 * 登录页面的操作
 */
public interface OnLoginActionListener {
    void showPasswodLayout();

    void showPhoneNumLayout();

    void showRegisterLayout();

    void registerLogin();

    void phoneNumLogin();

    void postGetCode();

    // 注册协议
    void showZcxy();

    // 隐私政策
    void showYszc();
}
