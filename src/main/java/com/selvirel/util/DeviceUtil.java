/*
 * Reads brand and model from Build, giving "" instead of null so callers need no check.
 */
package com.selvirel.util;

import android.os.Build;

public class DeviceUtil {

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
