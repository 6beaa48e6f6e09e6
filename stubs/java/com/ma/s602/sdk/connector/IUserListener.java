// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here).
package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.entiy.S6User;

public interface IUserListener {
    void onLogin(int code, S6User s6User);

    void onLogout(int code, String error);
}
