package com.selvirel.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvirel.sdk.TestEnvironmentUtil;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * The backend stand-in for a test: started on a free port, with the app pointed at it.
 */
public class Backend {

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start();
        TestEnvironmentUtil.setApiBaseUrl(server.url());
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
