// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here).
package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.entiy.PayResult;

public interface IPayCallback {
    void onFinished(PayResult payResult);
}
