// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here).
package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.common.S6Result;

public interface IInitCallback {
    void onFinished(S6Result s6Result);
}
