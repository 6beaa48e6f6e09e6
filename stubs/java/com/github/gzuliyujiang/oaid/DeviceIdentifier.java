// Stand-in for the OAID library (not served by any registry here): no vendor identifier service
// is on this machine, so the OAID is empty, as on a device without one.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public class DeviceIdentifier {
    /**
     * Nothing is fetched in this stub, while the OAID library starts reading the identifiers ahead
     * of time at this call.
     */
    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
