/*
 * A single static flag that starts false; setDebugEnv changes it for the whole process.
 */
package com.selvirel.sdk;

/**
 * Whether the SDK runs against a debug (test or pre-release) backend.
 */
public class SdkEnvManager {
    private static boolean debugEnv;

    public static void setDebugEnv(boolean debug) {
        debugEnv = debug;
    }

    public static boolean isDebugEnv() {
        return debugEnv;
    }
}
