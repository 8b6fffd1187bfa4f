/*
 * Fixed description of one package file, with a select flag that changes for the junk list's
 * checkboxes; the file size is exposed as getCacheSize.
 */
package com.selvirel.video.qkdbase.model;

import android.graphics.drawable.Drawable;

/**
 * An installation package file left in external storage.
 */
public class ApkJunk {
    private final String appPath;
    private final String packageName;
    private final String appName;
    private final String versionName;
    private final Drawable icon;
    private final long size;
    /**
     * New items start selected, so a list built from them is fully checked until the user unchecks
     * items.
     */
    private boolean select = true;

    public ApkJunk(String appPath, String packageName, String appName, String versionName, Drawable icon, long size) {
        this.appPath = appPath;
        this.packageName = packageName;
        this.appName = appName;
        this.versionName = versionName;
        this.icon = icon;
        this.size = size;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * The file's size, as the junk list shows it.
     */
    public long getCacheSize() {
        return size;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
