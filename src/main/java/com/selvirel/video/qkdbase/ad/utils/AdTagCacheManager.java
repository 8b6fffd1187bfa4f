/*
 * A single instance is created when the class loads; refresh returns at once with no effect, so
 * callers need no order or guard around it.
 */
package com.selvirel.video.qkdbase.ad.utils;

/**
 * The tags the ad service gives its ads. The app's ad classes show no ad here, so no tag is
 * cached and a refresh has nothing to renew.
 */
public class AdTagCacheManager {
    private static final AdTagCacheManager INSTANCE = new AdTagCacheManager();

    public static AdTagCacheManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
    }
}
