// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here): channel info,
// which this stand-in never has.
package com.ma.s602.sdk.entiy;

public class S6ChannelInfo {
    private String s6AppId;

    public String getS6AppId() {
        return s6AppId;
    }
}
