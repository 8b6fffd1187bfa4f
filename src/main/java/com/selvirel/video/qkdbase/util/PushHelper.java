package com.selvirel.video.qkdbase.util;

import android.content.Context;

public class PushHelper {

    /**
     * Closes the pulled-down notification shade (needs EXPAND_STATUS_BAR).
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod("collapsePanels").invoke(statusBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
