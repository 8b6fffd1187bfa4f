/*
 * Shows short toasts with the application context, posting each one to the main looper so that
 * callers on any thread can use it.
 */
package com.selvirel.share.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selvirel.util.ContextUtil;

public class ToastUtil {
    /**
     * Shows a short toast, from any thread.
     */
    public static void showToast(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ContextUtil.getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
