// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here).
package com.ma.s602.sdk.connector;

public interface IExitCallback {
    void onNoExiterProvide(IExitSdk iExitSdk);

    void onExit(boolean type);
}
