package com.selvirel.video.qkdbase.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The app's notifications.
 */
public class PushHelperWrapper {
    private static final PushHelperWrapper INSTANCE = new PushHelperWrapper();

    public static PushHelperWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the user lets the app post notifications.
     */
    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
