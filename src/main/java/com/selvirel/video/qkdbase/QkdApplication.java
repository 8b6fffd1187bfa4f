/*
 * Runs once per process, before any activity or service starts. The steps run in a fixed order:
 * the debug build flag is passed to the environment and HTTP setup, and the heartbeat service
 * starts only after every set-up call has returned.
 */
package com.selvirel.video.qkdbase;

import android.app.Application;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.norvarel.framework.router.Router;
import com.selvirel.sdk.TestEnvironmentUtil;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.sdk.network.domain.DomainManager;
import com.selvirel.share.BuildConfig;
import com.selvirel.util.ContextUtil;
import com.selvirel.video.qkdbase.service.HeartService;

/**
 * Sets the app up: the application context, the backend environment and HTTP stack, the route
 * tables and the image pipeline; then starts the heartbeat.
 */
public class QkdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first, so every later step runs with the application context already stored.
        ContextUtil.init(this);
        TestEnvironmentUtil.restoreEnvironment(BuildConfig.DEBUG);
        HttpConnector.init(this, BuildConfig.DEBUG);
        DomainManager.getInstance().startCheck(true);
        Router.initialize();
        Fresco.initialize(this);
        startService(new Intent(this, HeartService.class));
    }
}
