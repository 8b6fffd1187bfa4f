/*
 * Keeps the gap between the server clock and the device clock and adds it to the device time;
 * before any onServerTime, the gap is 0.
 */
package com.selvirel.util;

/**
 * The current time corrected by the server's clock, learnt from the Date of its answers.
 */
public class LocaleTimeTask {
    private static final LocaleTimeTask INSTANCE = new LocaleTimeTask();
    private volatile long offset;

    public static LocaleTimeTask getInstance() {
        return INSTANCE;
    }

    public void onServerTime(long serverTime) {
        // For example, a server time of 1,000,500 while the device reads 1,000,000 gives an offset
        // of 500.
        offset = serverTime - System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }
}
