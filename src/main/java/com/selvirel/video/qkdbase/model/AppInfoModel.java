/*
 * Mutable bean filled field by field with an app's name, icon, sizes and install times. No field
 * is derived from another, and nothing is checked on set. Every long defaults to 0 until set, so
 * an app whose sizes were never read shows 0.
 */
package com.selvirel.video.qkdbase.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app with its sizes.
 */
public class AppInfoModel {
    private String packageName;
    private String appName;
    private Drawable appIcon;
    private boolean showLock;
    /**
     * cacheSize, dataSize, codeSize and localDataSize are kept apart; nothing here adds them up,
     * so any total is the caller's job.
     */
    private long cacheSize;
    private long dataSize;
    private long codeSize;
    private long localDataSize;
    /**
     * Install and update times are plain longs, passed through as given and 0 until set.
     */
    private long firstInstallTime;
    private long lastUpdateTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setShowLock(boolean showLock) {
        this.showLock = showLock;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setCodeSize(long codeSize) {
        this.codeSize = codeSize;
    }

    public long getLocalDataSize() {
        return localDataSize;
    }

    public void setLocalDataSize(long localDataSize) {
        this.localDataSize = localDataSize;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
