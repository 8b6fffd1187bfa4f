/*
 * Guards Dialog.show against an activity that is null, finishing or destroyed; in those cases the
 * dialog is silently not shown.
 */
package com.selvirel.video.qkdbase.widget.dialog.base;

import android.app.Activity;
import android.app.Dialog;

public class DialogManager {

    /**
     * Shows the dialog while its activity is alive.
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }
}
