/*
 * A singleton that starts Fresco outside the main process; ContextUtil.init must run first,
 * because init hands that context to Fresco.
 */
package com.selvirel.util;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Sets up, in a process other than the app's main one, the parts that the Application sets up in
 * the main process.
 */
public class AppInitializeHelper {
    /**
     * The part for {@link #init}: the image loader.
     */
    public static final int IMAGE_LOADER = 3;
    private static final AppInitializeHelper INSTANCE = new AppInitializeHelper();

    public static AppInitializeHelper getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return Fresco.hasBeenInitialized();
    }

    /**
     * Synchronizing around the hasBeenInitialized check stops two threads from both starting
     * Fresco; any part other than IMAGE_LOADER is ignored.
     */
    public synchronized void init(int part) {
        if (part == IMAGE_LOADER && !Fresco.hasBeenInitialized()) {
            Fresco.initialize(ContextUtil.getContext());
        }
    }
}
