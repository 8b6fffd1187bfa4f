/*
 * Holds mutable process-wide values in public static fields that any class can read or replace.
 * Only the AtomicBoolean flags support atomic read-modify-write such as compareAndSet; the plain
 * boolean, long and String fields are read and written directly. The SoftReference fields return
 * null from get() once their referent has been cleared.
 */
package com.selvirel.sdk.config;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 该类是App中常用的一些变量
 */
public class Variables {

    public static String sharedText = "";

    public static boolean running = false;

    public static boolean enabled = true;

    public static AtomicBoolean adsEnabled = new AtomicBoolean(true);

    public static AtomicBoolean pushEnabled = new AtomicBoolean(true);

    public static SoftReference<String> softCacheFirst = new SoftReference<>("");

    public static SoftReference<String> softCacheSecond = new SoftReference<>("");

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static long lastShowTime = 0;

    public static long lastLoadTime = 0;

    public static long lastUpdateTime = 0;

}
