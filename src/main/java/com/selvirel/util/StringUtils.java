/*
 * Formats byte counts by dividing by 1024 until the value is under 1024 or the unit is TB.
 * formatSize joins the two parts, and getString needs ContextUtil.init first.
 */
package com.selvirel.util;

import java.util.Locale;

public class StringUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A byte size as number and unit, e.g. {"1.5", "MB"}: one decimal from KB on.
     */
    public static String[] formatSizeParts(long bytes) {
        double size = Math.max(0, bytes);
        int unit = 0;
        // TB is the cap, so 5 PB reads as 5120.0 TB; negative input counts as 0.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes stay whole and larger units get one decimal: 1,572,864 becomes 1536 KB, then 1.5,
        // giving {"1.5", "MB"}; 512 stays {"512", "B"}.
        String number = unit == 0 ? String.valueOf((long) size) : String.format(Locale.US, "%.1f", size);
        return new String[]{number, UNITS[unit]};
    }

    /**
     * A byte size as text, e.g. "1.5MB".
     */
    public static String formatSize(long bytes) {
        String[] parts = formatSizeParts(bytes);
        return parts[0] + parts[1];
    }

    /**
     * The app's string resource, formatted with the arguments.
     */
    public static String getString(int resId, Object... args) {
        return ContextUtil.getContext().getString(resId, args);
    }

    public static String defaultIfNull(String text, String defaultText) {
        return text == null ? defaultText : text;
    }
}
