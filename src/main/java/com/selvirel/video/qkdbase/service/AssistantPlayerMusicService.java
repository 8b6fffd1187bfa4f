package com.selvirel.video.qkdbase.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.selvirel.sdk.util.DebugLoggerHelper;
import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.util.PushHelperWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

//循环播放没有声音的音乐
public class AssistantPlayerMusicService extends Service {

    private MediaPlayer mediaPlayer;
    private AtomicBoolean started = new AtomicBoolean(false);
    private static final String logTag = "--KALSM--";
    public static final int notificationId = 20201109;//通知栏Id

    @Override
    public void onCreate() {
        super.onCreate();
        try{
            DebugLoggerHelper.log(logTag + "AssistantPlayerMusicService---->onCreate,启动服务");
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
            mediaPlayer.setLooping(true);
            started.set(false);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started.get()) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    startPlayback();
                }
            }).start();
            started.set(true);

            Notification notification = PushHelperWrapper.getInstance().getHideNotificationInstance();//获取隐藏的通知栏
            if(notification!=null){
                startForeground(notificationId,notification);
                try{
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(this, HideAssistantPlayerMusicService.class));
                    } else {
                        startService(new Intent(this, HideAssistantPlayerMusicService.class));
                    }
                }
                catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 启动后台播放音乐
     */
    private void startPlayback() {
        try {
            if (mediaPlayer !=null) {
                Log.d(logTag, "启动后台播放音乐");
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 后台播放音乐停止
     */
    private void stopPlayback() {
        try {
            if (mediaPlayer!=null) {
                Log.d(logTag, "关闭后台播放音乐");
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (started.get()) {
                stopPlayback();
                started.set(false);
            }
            Log.d(logTag, logTag + "---->onDestroy,停止服务");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }

            mediaPlayer = null;
        }
    }

}
