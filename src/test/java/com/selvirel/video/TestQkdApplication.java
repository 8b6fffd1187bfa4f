/*
 * Runs the app's own Application startup, with SoLoader put in test mode before the inherited
 * onCreate runs.
 */
package com.selvirel.video;

import com.facebook.soloader.SoLoader;
import com.selvirel.video.qkdbase.QkdApplication;

/**
 * The app's own Application; under Robolectric Fresco's native loader has no library folder.
 */
public class TestQkdApplication extends QkdApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
