/*
 * Judges the device purely from Build strings and sensor availability.
 */
package com.norbenix.sdk.utils;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * 检测是否是模拟器: 模拟器返回 "1", 真机返回 "0"
 */
public class VerifyMnqUtils {
    public static String verifyMnq(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A single build-string match, a null sensor service or the absence of a light sensor is
        // enough for "1". The short-circuit || checks the service for null before getDefaultSensor
        // is called.
        boolean isMnq = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || sensorManager == null
                || sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_LIGHT) == null;
        return isMnq ? "1" : "0";
    }
}
