/*
 * Hands the device OAID from DeviceIdentifier to a callback through a lazily created shared
 * instance.
 */
package com.norbenix.sdk.utils;

import android.content.Context;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;

public class OaidHelper {
    private static OaidHelper oaidHelper;

    public static OaidHelper getInstance() {
        if (oaidHelper == null) {
            synchronized (OaidHelper.class) {
                if (oaidHelper == null) {
                    oaidHelper = new OaidHelper();
                }
            }
        }
        return oaidHelper;
    }

    public void getOaid(Context context, OaidHelperCallBack callBack) {
        // The callback runs synchronously on the calling thread, before getOaid returns.
        callBack.callBack(DeviceIdentifier.getOAID(context));
    }

    public interface OaidHelperCallBack {
        void callBack(String oaid);
    }
}
