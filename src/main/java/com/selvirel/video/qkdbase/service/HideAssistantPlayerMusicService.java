package com.selvirel.video.qkdbase.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvirel.video.qkdbase.util.PushHelperWrapper;

/**
 * Takes the silent music's foreground notification, under the same id, and removes it as it
 * leaves the foreground, so the music stays in the foreground with no notification showing.
 */
public class HideAssistantPlayerMusicService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = PushHelperWrapper.getInstance().getHideNotificationInstance();
        if (notification != null) {
            startForeground(AssistantPlayerMusicService.notificationId, notification);
            stopForeground(true);
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
