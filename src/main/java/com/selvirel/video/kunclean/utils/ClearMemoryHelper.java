/*
 * Collects the packages that count as running and stops their background processes, reporting the
 * memory this gained. getRunningPackageNames merges live processes and apps moved to the front
 * recently into one ordered list without duplicates and without this app. That list is the natural
 * input to clearMemory, which reads available memory before and after the kill requests. Both
 * methods reach system services through ContextUtil on the caller's thread, and clearMemory calls
 * the listener before it returns.
 */
package com.selvirel.video.kunclean.utils;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.selvirel.util.ContextUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps running on the device and the stopping of their background processes.
 */
public class ClearMemoryHelper {
    /**
     * An app brought to the front within this time counts as running.
     */
    private static final long RECENT_USE_WINDOW = 60 * 60 * 1000L;

    /**
     * Called once per clearMemory call, with whether every kill request went through and the rise
     * in available memory, never negative.
     */
    public interface OnClearListener {
        void onClearFinished(boolean success, long size);
    }

    /**
     * The packages of the running processes and of the apps used in the last hour (usage
     * access needed), without this app.
     */
    public static List<String> getRunningPackageNames() {
        Context context = ContextUtil.getContext();
        // A LinkedHashSet drops a package seen in several processes or events and keeps first-seen
        // order, so process packages come before recently used ones.
        Set<String> names = new LinkedHashSet<>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    for (String name : process.pkgList) {
                        names.add(name);
                    }
                }
            }
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // An app moved to the front at any time in the last 3,600,000 ms is added even if it has
        // no process now.
        UsageEvents events = usageStatsManager.queryEvents(now - RECENT_USE_WINDOW, now);
        UsageEvents.Event event = new UsageEvents.Event();
        // One Event object is reused, with getNextEvent refilling it each round; a null result
        // simply skips this source.
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                names.add(event.getPackageName());
            }
        }
        // Removed last, so this app is never returned however it entered the set.
        names.remove(context.getPackageName());
        return new ArrayList<>(names);
    }

    /**
     * Stops the background processes of the packages; the listener hears how much memory that
     * freed, in bytes.
     */
    public static void clearMemory(List<String> packageNames, OnClearListener listener) {
        ActivityManager activityManager = (ActivityManager) ContextUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        // Read before any kill, so the difference below covers only this pass.
        activityManager.getMemoryInfo(before);
        boolean success = true;
        for (String packageName : packageNames) {
            try {
                // A SecurityException on one package marks the run as failed, but the loop still
                // goes on to the remaining packages.
                activityManager.killBackgroundProcesses(packageName);
            } catch (SecurityException e) {
                success = false;
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(after);
        if (listener != null) {
            // availMem can fall between the readings as other processes allocate; max clamps that,
            // e.g. before 800 MB and after 790 MB reports 0 instead of -10 MB.
            listener.onClearFinished(success, Math.max(0, after.availMem - before.availMem));
        }
    }
}
