package com.selvirel.sdk.util;

import android.util.Log;

public class DebugLoggerHelper {
    public static void log(String msg) {
        Log.d("DebugLogger", String.valueOf(msg));
    }
}
