package com.selvirel.video.qkdbase.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread Handler that drops what it still holds when its owner (a fragment or activity)
 * is destroyed.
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

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onOwnerDestroyed() {
        removeCallbacksAndMessages(null);
    }
}
