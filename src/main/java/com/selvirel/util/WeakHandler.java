package com.selvirel.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread.
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
