/*
 * Reads fresh StatFs figures on every call. Used space is the total minus the bytes available to
 * apps, so space the system reserves counts as used.
 */
package com.selvirel.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * The device's shared storage: its size and how much of it is used, in bytes.
 */
public class SDUtil {

    public static long getTotalSize() {
        return statFs().getTotalBytes();
    }

    public static long getUsedSize() {
        StatFs statFs = statFs();
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }

    private static StatFs statFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }
}
