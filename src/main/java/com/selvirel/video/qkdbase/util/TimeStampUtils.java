package com.selvirel.video.qkdbase.util;

public class TimeStampUtils {
    private static final TimeStampUtils INSTANCE = new TimeStampUtils();

    public static TimeStampUtils getInstance() {
        return INSTANCE;
    }

    public boolean isIntervalReached(long start, long now, long interval) {
        return now - start >= interval;
    }
}
