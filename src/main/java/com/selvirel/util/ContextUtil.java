/*
 * Keeps the application context for code that has none of its own; init must run before getContext
 * or getPackageName.
 */
package com.selvirel.util;

import android.content.Context;

/**
 * The application context, set once when the app starts.
 */
public class ContextUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
