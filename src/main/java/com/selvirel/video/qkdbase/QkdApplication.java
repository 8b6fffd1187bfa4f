package com.selvirel.video.qkdbase;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.norvarel.framework.router.Router;
import com.selvirel.util.ContextUtil;

/**
 * Sets the app up: the application context, the route tables and the image pipeline.
 */
public class QkdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.init(this);
        Router.initialize();
        Fresco.initialize(this);
    }
}
