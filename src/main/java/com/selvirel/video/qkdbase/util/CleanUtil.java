package com.selvirel.video.qkdbase.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class CleanUtil {

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A long tip over the settings page telling the user what to switch on.
     */
    public static void showPermissionGuide(Context context, String title, String guide) {
        Toast.makeText(context, title + "\n" + guide, Toast.LENGTH_LONG).show();
    }
}
