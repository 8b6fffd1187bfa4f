/*
 * Two fixed strings, returned as they are, for feed items that lack like and view counts.
 */
package com.selvirel.video.qkdbase.ad.utils;

/**
 * Counts shown on a feed item that comes without its own.
 */
public class AdUtil {

    public static String getDefaultThumbsNum() {
        return "666";
    }

    public static String getDefaultWatchNum() {
        return "1.2w";
    }
}
