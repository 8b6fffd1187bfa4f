/*
 * Keeps the last tapped view id and its time in static state shared by every caller.
 */
package com.norvarel.framework.core.utils;

import android.os.SystemClock;

/**
 * Tells a second tap on the same view within an interval from a real one.
 */
public class ClickUtil {
    private static int lastViewId;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick(int viewId, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        // Only a repeat on the same view counts, e.g. interval 500 with taps at 1000 and 1300 ms
        // gives true; every tap, fast or not, becomes the new last tap.
        boolean fast = viewId == lastViewId && now - lastClickTime < intervalMs;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}
