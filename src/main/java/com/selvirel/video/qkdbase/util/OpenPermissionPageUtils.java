package com.selvirel.video.qkdbase.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Opens the system's permission pages for a result, so the page that asked checks again on return.
 */
public class OpenPermissionPageUtils {

    /**
     * The usage-access settings.
     */
    public static void openUsagePermissionPage(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
    }

    /**
     * Asks the system to let the app run in the background, as speed-up needs.
     */
    public static void openSpeedupPermissionPage(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + fragment.getContext().getPackageName())), requestCode);
    }
}
