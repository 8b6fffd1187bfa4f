package com.selvirel.video.qkdbase.util;

import android.content.Context;
import android.content.Intent;

/**
 * The number on the app's launcher icon, through the badge broadcast that launchers read.
 */
public class BadgeUtil {
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * iconRes and changed are for launchers that badge through a notification; the broadcast
     * carries the count only.
     */
    public static void setBadge(Context context, int count, int iconRes, boolean changed) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher == null ? "" : launcher.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
