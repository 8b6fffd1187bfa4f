package com.selvirel.video.qkdbase.model;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * An app's cache folder in external storage.
 */
public class CacheJunk {
    private final String packageName;
    private final String appName;
    private final Drawable icon;
    private final File dir;
    private final long cacheSize;
    private boolean selected = true;

    public CacheJunk(String packageName, String appName, Drawable icon, File dir, long cacheSize) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.dir = dir;
        this.cacheSize = cacheSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public File getDir() {
        return dir;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
