/*
 * Base of the response beans here; ExitBean, InitBean and UserInforBean extend it and add their
 * own fields.
 */
package com.norbenix.sdk.bean;

/**
 * 服务端的返回: errno 为 0 时成功, 否则 msg 是错误信息
 */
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
