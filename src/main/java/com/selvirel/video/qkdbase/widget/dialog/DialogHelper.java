/*
 * Builds a two-button confirm dialog through a chained Builder: set the context and texts, attach
 * listeners, then call create, which inflates the dialog_helper layout and wires both buttons. The
 * confirm button calls its listener and then dismisses. The cancel button calls its listener and
 * then cancels, so the OnCancelListener runs for it as well as for back and outside taps. create
 * does not show the dialog; the caller must do that.
 */
package com.selvirel.video.qkdbase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.selvirel.video.qkdbase.R;

/**
 * A confirm dialog: title, text, and a cancel and a confirm button.
 */
public class DialogHelper {

    /**
     * Receives the dialog itself, so the listener can read or change it before the button closes
     * it.
     */
    public interface OnDialogClickListener {
        void onClick(Dialog dialog);
    }

    public static class Builder {
        /**
         * Required before create, which passes it straight to the Dialog constructor.
         */
        private Context context;
        private String titleText;
        private String contentText;
        private String confirmText;
        private String cancelText;
        private OnDialogClickListener confirmListener;
        private OnDialogClickListener cancelListener;
        private DialogInterface.OnCancelListener onCancelListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Told before the dialog closes on the confirm button.
         */
        public Builder setConfirmListener(OnDialogClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Told on the cancel button, before the dialog is cancelled.
         */
        public Builder setCancelListener(OnDialogClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Told whenever the dialog is cancelled: the cancel button, back or a tap outside.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Dialog create() {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_helper);
            ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(titleText);
            ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(contentText);
            TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
            confirm.setText(confirmText);
            // The lambda reads confirmListener from the Builder at click time, so setting a new
            // listener on the Builder after create still changes what this dialog calls.
            confirm.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onClick(dialog);
                }
                // dismiss closes the dialog without cancelling it, so the OnCancelListener is not
                // called after confirm.
                dialog.dismiss();
            });
            TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
            cancel.setText(cancelText);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog);
                }
                // Unlike dismiss, cancel triggers the OnCancelListener set below, and it runs
                // after cancelListener.
                dialog.cancel();
            });
            // A null listener here means nothing extra runs when the dialog is cancelled.
            dialog.setOnCancelListener(onCancelListener);
            return dialog;
        }
    }
}
