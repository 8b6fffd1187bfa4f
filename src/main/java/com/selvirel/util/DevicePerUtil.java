/*
 * Sorts the device into a tier by total memory and core count, testing from the top tier down so
 * that the first tier met wins.
 */
package com.selvirel.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's performance tier, from its memory and cores.
 */
public class DevicePerUtil {
    public enum LEVEL {
        LOW, MIDDLE, HIGH, BEST, ULTIMATE
    }

    private static final long GB = 1024L * 1024 * 1024;

    public static LEVEL getLevel(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        int cores = Runtime.getRuntime().availableProcessors();
        // Each tier needs both bounds. 6 GB with 8 cores is HIGH, while 16 GB with 6 cores falls
        // to MIDDLE, because every tier above it needs 8 cores.
        if (info.totalMem >= 12 * GB && cores >= 8) {
            return LEVEL.ULTIMATE;
        }
        if (info.totalMem >= 8 * GB && cores >= 8) {
            return LEVEL.BEST;
        }
        if (info.totalMem >= 4 * GB && cores >= 8) {
            return LEVEL.HIGH;
        }
        if (info.totalMem >= 2 * GB && cores >= 4) {
            return LEVEL.MIDDLE;
        }
        return LEVEL.LOW;
    }

    public static boolean isHighLevel(Context context) {
        // Relies on the enum's declaration order, so HIGH, BEST and ULTIMATE count as high.
        return getLevel(context).compareTo(LEVEL.HIGH) >= 0;
    }
}
