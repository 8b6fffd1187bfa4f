/*
 * Test helpers that start the backend server and point the app's API base URL at it, sign in
 * through the login call, and turn started intents into running activities. open and next share
 * Robolectric's queue of started activities: a route's go call puts an intent there, and next
 * takes it off and builds the screen. await drives the main looper so that posted callbacks can
 * make a condition true.
 */
package com.selvirel.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.user.service.UserService;

import com.selvirel.sdk.TestEnvironmentUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * The backend stand-in for a test: started on a free port, with the app pointed at it.
 */
public class Backend {

    public static BackendServer start() throws Exception {
        // The app's API calls go to this server's URL, so this must run before code under test
        // builds any request.
        BackendServer server = BackendServer.start();
        TestEnvironmentUtil.setApiBaseUrl(server.url());
        return server;
    }

    /**
     * Signs in at the backend as the sign-in screen does.
     */
    public static void signIn() throws Exception {
        // Calls the login endpoint synchronously and stores the data of its answer as the current
        // account.
        AccountUtil.getInstance().login(UserService.login().execute().body().getData());
    }

    /**
     * Opens a route as the app does and starts the screen it opens.
     */
    public static Activity open(Router.RouteRequest request) throws Exception {
        request.go(RuntimeEnvironment.getApplication());
        return next();
    }

    /**
     * Starts the screen that was started last.
     */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        // Only explicit intents work here, because the screen class is taken from the component
        // name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume; the controller is not kept,
        // so no later lifecycle step is driven.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that already holds returns without idling; each
        // round runs the main looper's due work and sleeps 10 ms so other threads can progress.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
