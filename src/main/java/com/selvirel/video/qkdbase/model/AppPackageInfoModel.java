/*
 * Mutable bean for one installed package: name, icon, version, install and update times and
 * install source, each stored and returned as given. Unlike AppInfoModel, it holds no sizes.
 */
package com.selvirel.video.qkdbase.model;

import android.graphics.drawable.Drawable;

/**
 * An installed package as the package manager lists it.
 */
public class AppPackageInfoModel {
    private String packageName;
    private String appName;
    private Drawable appIcon;
    private String versionName;
    private int versionCode;
    /**
     * Both times are 0 until set; they are stored without any check or conversion.
     */
    private long firstInstallTime;
    private long lastUpdateTime;
    /**
     * Null until set; no default source is filled in.
     */
    private String installSource;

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

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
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

    public String getInstallSource() {
        return installSource;
    }

    public void setInstallSource(String installSource) {
        this.installSource = installSource;
    }
}
