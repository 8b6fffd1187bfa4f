package com.selvirel.video.qkdbase.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler that drops its pending work when the screen it belongs to is destroyed.
 */
public class LifecycleHandler extends Handler implements LifecycleObserver {

    private LifecycleHandler() {
        super(Looper.getMainLooper());
    }

    public static LifecycleHandler create(LifecycleOwner owner) {
        LifecycleHandler handler = new LifecycleHandler();
        owner.getLifecycle().addObserver(handler);
        return handler;
    }

    /**
     * Tied to the context's lifecycle when the context has one (an activity).
     */
    public static LifecycleHandler create(Context context) {
        return context instanceof LifecycleOwner ? create((LifecycleOwner) context) : new LifecycleHandler();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        removeCallbacksAndMessages(null);
    }
}
