/*
 * Sends each message to DLog at debug level under one fixed tag.
 */
package com.selvirel.sdk.util;

import com.selvirel.util.DLog;

/**
 * The log of the keep-alive and notification services.
 */
public class DebugLoggerHelper {
    /**
     * Every message shares this tag, so filtering on it shows all of them.
     */
    private static final String TAG = "DebugLogger";

    public static void log(String message) {
        DLog.d(TAG, message);
    }
}
