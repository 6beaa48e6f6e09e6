// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here): a pay result.
package com.ma.s602.sdk.entiy;

public class PayResult {
    private final int code;
    private final String orderId, msg;

    public PayResult(int code, String orderId, String msg) {
        this.code = code;
        this.orderId = orderId;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMsg() {
        return msg;
    }
}
