/*
 * Keeps the application context, debug flag and OkHttp client passed to init in static fields;
 * they stay null or false until init runs.
 */
package com.selvirel.fidu;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Holds the HTTP client and debug flag that the app hands it at start.
 */
public class FiDu {
    private static Context context;
    private static boolean debug;
    private static OkHttpClient client;

    public static void init(Context appContext, boolean isDebug, OkHttpClient httpClient) {
        // Taking the application context means an Activity passed in is not held for the life of
        // the process.
        context = appContext.getApplicationContext();
        debug = isDebug;
        client = httpClient;
    }
}
