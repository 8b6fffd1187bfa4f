/*
 * Thin wrappers over Log; String.valueOf turns a null message into "null".
 */
package com.selvirel.util;

import android.util.Log;

public class DLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
