/*
 * Sends debug messages to the Android log under one fixed tag; a null message is logged as the
 * text null.
 */
package com.norvarel.framework.core.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
