/*
 * Shows the usage-access prompt layout and lets callers attach confirm and cancel actions in a
 * chained style. Either button dismisses the dialog before it runs the caller's listener.
 */
package com.selvirel.video.qkdbase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.selvirel.video.qkdbase.R;

/**
 * Asks the user to allow usage access so that app sizes can be read.
 */
public class AppPermissionDialog extends Dialog {

    public AppPermissionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_app_permission);
    }

    public AppPermissionDialog setConfirmListener(View.OnClickListener listener) {
        findViewById(R.id.tv_app_permission_confirm).setOnClickListener(v -> {
            // Dismissing first means a listener that opens settings or another dialog finds this
            // one already closed.
            dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public AppPermissionDialog setCancelListener(View.OnClickListener listener) {
        findViewById(R.id.tv_app_permission_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        return this;
    }
}
