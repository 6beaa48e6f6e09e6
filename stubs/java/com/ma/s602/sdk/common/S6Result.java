// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here): an init result.
package com.ma.s602.sdk.common;

public class S6Result {
    private final int code;
    private final String data;

    public S6Result(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
