package com.selvirel.video.qkdbase.model;

import com.selvirel.video.qkdbase.R;

/**
 * The app's launcher icon.
 */
public class IconConfigModel {

    public static int getAppLauncherIcon() {
        return R.drawable.icon_app_launcher;
    }
}
