/*
 * Dialog built on the dialog_storage_permission layout: the cancel button only dismisses, setTips
 * puts the tool name into the tip text, and setConfirmClickListener makes the confirm button
 * dismiss and then call the listener with this dialog.
 */
package com.selvirel.video.qkdbase.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selvirel.video.qkdbase.R;

/**
 * Asks the user to allow storage access in the settings for a tool.
 */
public class StoragePermissionDialog extends Dialog {

    public interface OnConfirmClickListener {
        void onConfirm(StoragePermissionDialog dialog);
    }

    public StoragePermissionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_storage_permission);
        // Until setConfirmClickListener is called, no click handler is set here for the confirm
        // button.
        findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * The tool that needs the permission.
     */
    public void setTips(String toolName) {
        ((TextView) findViewById(R.id.tv_permission_tips)).setText(String.format("%s需要开启存储权限，才能扫描手机中的文件", toolName));
    }

    public void setConfirmClickListener(OnConfirmClickListener listener) {
        findViewById(R.id.tv_permission_confirm).setOnClickListener(v -> {
            // Dismissed before the listener runs, so the listener always receives a dialog that is
            // already closed.
            dismiss();
            listener.onConfirm(this);
        });
    }
}
