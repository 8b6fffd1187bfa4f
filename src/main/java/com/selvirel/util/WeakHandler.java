/*
 * Wraps a Handler bound to the looper of the thread that creates it, so it must be built on a
 * thread that has a looper.
 */
package com.selvirel.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the looper of the thread that made it. Its owner keeps it in a plain field, so no
 * Handler subclass holds on to the owner.
 */
public class WeakHandler {
    private final Handler handler = new Handler(Looper.myLooper());

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    /**
     * A null token removes every pending task.
     */
    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
