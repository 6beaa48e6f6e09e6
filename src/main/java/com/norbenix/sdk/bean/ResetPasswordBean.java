package com.norbenix.sdk.bean;

public class ResetPasswordBean {
    private int errno;
    private String msg;

    public int getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }
}
