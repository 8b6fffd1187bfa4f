package com.selvirel.video.qkdbase.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.selvirel.util.ContextUtil;
import com.selvirel.video.qkdbase.service.AssistantPlayerMusicService;
import com.selvirel.video.qkdbase.service.AssistantRemoteService;
import com.selvirel.video.qkdbase.service.AssistantRemoteViceService;
import com.selvirel.video.qkdbase.service.HeartService;

/**
 * Keeps the app's processes alive: a pair of services that bind and restart each other, silent
 * music, and an alarm that wakes the heartbeat.
 */
public class KeepAppLiveStrategyManager {
    private static final KeepAppLiveStrategyManager INSTANCE = new KeepAppLiveStrategyManager();

    public static KeepAppLiveStrategyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each heartbeat: enabled, the binder pair runs, and the silent music only while the resident
     * bar does not show; disabled (adolescent mode), the pair and the silent music stop.
     */
    public void updateStrategy(boolean enable) {
        Context context = ContextUtil.getContext();
        if (enable) {
            context.startService(new Intent(context, AssistantRemoteService.class));
            controlAssistantService(PushHelperWrapper.getInstance().getmPermanentNotificationRemoteView() == null);
        } else {
            context.stopService(new Intent(context, AssistantRemoteService.class));
            context.stopService(new Intent(context, AssistantRemoteViceService.class));
            controlAssistantService(false);
        }
    }

    /**
     * Starts or stops the silent music, which the resident bar makes needless while it shows.
     */
    public void controlAssistantService(boolean start) {
        Context context = ContextUtil.getContext();
        Intent music = new Intent(context, AssistantPlayerMusicService.class);
        if (start) {
            ContextCompat.startForegroundService(context, music);
        } else {
            context.stopService(music);
        }
    }

    /**
     * Wakes the heartbeat about every 15 minutes; arming it again replaces the earlier alarm.
     */
    public void scheduleAlarmKeepAlive() {
        Context context = ContextUtil.getContext();
        PendingIntent heart = PendingIntent.getService(context, 0, new Intent(context, HeartService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_FIFTEEN_MINUTES, heart);
    }
}
