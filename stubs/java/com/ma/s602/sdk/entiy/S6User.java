// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here): a signed-in user.
package com.ma.s602.sdk.entiy;

public class S6User {
    private final String token;

    public S6User(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
