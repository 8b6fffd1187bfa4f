/*
 * Runs the runtime-permission round trip. requestPermissions answers at once when every permission
 * is already held. Otherwise it parks the listener under the request code and asks the system. The
 * activity must then pass the system's answer to the static onRequestPermissionsResult, which
 * removes the listener and calls it once. The parked listeners are static and shared by all
 * instances and activities, so the request code alone matches an answer to its listener.
 * openPermissionSettings is the way out when onDenied reports that the system will not ask again.
 */
package com.selvirel.video.qkdbase.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.selvirel.util.ContextUtil;

/**
 * Asks for runtime permissions and tells a listener the answer; the activity hands the system's
 * answer to {@link #onRequestPermissionsResult}.
 */
public class PermissionManager {
    /**
     * Keyed by request code: a second request with the same code before the answer replaces the
     * first listener, and the first one is then never called.
     */
    private static final SparseArray<OnPermissionListener> pending = new SparseArray<>();
    private final Activity activity;

    public interface OnPermissionListener {
        void onGranted();

        /**
         * canAskAgain: the system will ask the user again, so no settings page is needed.
         */
        void onDenied(boolean canAskAgain);
    }

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(String[] permissions, int requestCode, OnPermissionListener listener) {
        // Starts true, so an empty permission array counts as all granted and calls onGranted
        // without asking the system.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
            return;
        }
        // Must be stored before asking, because the answer arrives later through
        // onRequestPermissionsResult and is matched only by this code.
        pending.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Codes that are unknown or already answered are ignored; removing the listener before
        // calling it means each listener fires once.
        OnPermissionListener listener = pending.get(requestCode);
        if (listener == null) {
            return;
        }
        pending.remove(requestCode);
        // A request that was cut short answers with no results: nothing was granted.
        if (grantResults.length == 0) {
            listener.onDenied(true);
            return;
        }
        boolean canAskAgain = false;
        // Stops at the first refused permission, so canAskAgain reflects only that one; for
        // results {granted, denied, denied}, only the second permission is checked.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                canAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                listener.onDenied(canAskAgain);
                return;
            }
        }
        listener.onGranted();
    }

    /**
     * Opens this app's page of the system settings.
     */
    public static void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", ContextUtil.getContext().getPackageName(), null));
        // The app context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start the
        // settings screen from it.
        ContextUtil.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
