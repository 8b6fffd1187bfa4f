package com.selvirel.video.qkdbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.selvirel.sdk.config.model.PushConfig;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.util.WeakHandler;
import com.selvirel.video.qkdbase.ad.utils.AdTagCacheManager;
import com.selvirel.video.qkdbase.config.OS;
import com.selvirel.video.qkdbase.model.IconConfigModel;
import com.selvirel.video.qkdbase.util.AdolescentModelManager;
import com.selvirel.video.qkdbase.util.BackgroundSurvivalTimeHelper;
import com.selvirel.video.qkdbase.util.BadgeUtil;
import com.selvirel.video.qkdbase.util.KeepAppLiveStrategyManager;
import com.selvirel.video.qkdbase.util.RedDotManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class HeartService extends Service {

    public static final int heartIntervalMillis = 1000 * 60;

    private static AtomicBoolean configDirty = new AtomicBoolean(true);

    private final String logTag = "--HeartService--";

    private WeakHandler handler;

    private PushConfig.Badge badgeConfig = null;

    /**
     * 标记角标配置需要重新读取
     */
    public static void markConfigDirty() {
        configDirty.set(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (handler == null) {
            handler = new WeakHandler();
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(heartbeatTask);
        return START_STICKY;
    }

    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            BackgroundSurvivalTimeHelper.getInstance().recordSurvivalTime();
            HeartUtil.getInstance().fetchHeart(HeartService.this);
            if (OS.isAdolescentMode()) {
                AdolescentModelManager.getInstance().check();
            } else {
                updateBadge();
            }
            KeepAppLiveStrategyManager.getInstance().updateStrategy(!OS.isAdolescentMode());
            AdTagCacheManager.getInstance().refresh();
            if (handler == null) {
                handler = new WeakHandler();
            }
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(heartbeatTask, heartIntervalMillis);
        }
    };

    private void updateBadge() {
        if (configDirty.get()) {
            badgeConfig = null;
            PushConfig pushConfig = ColdStartCacheManager.getInstance().getPushConfig();
            if (pushConfig != null) {
                badgeConfig = pushConfig.getBadge();
            }
            configDirty.compareAndSet(true, false);
        }
        if (badgeConfig == null || !badgeConfig.isValidate()) {
            return;//配置不可用
        }
        long period = 0;
        int badgeNum = RedDotManager.getInstance().getCount();
        if (badgeConfig != null && badgeNum < badgeConfig.getUpper()) {//没超上限
            if (RedDotManager.getInstance().getUpdateTime() != -1) {
                period = (System.currentTimeMillis() - RedDotManager.getInstance().getUpdateTime()) / (badgeConfig.getPeriod() * 1000);
                if (period > 0) {//间隔足够
                    badgeNum += badgeConfig.getAmount();
                    RedDotManager.getInstance().setCount(badgeNum);
                    RedDotManager.getInstance().saveUpdateTime();//更新时间戳
                }
            } else {
                RedDotManager.getInstance().saveUpdateTime();
            }
        }
        if (badgeNum != 0) {
            BadgeUtil.setBadge(this, badgeNum, IconConfigModel.getAppLauncherIcon(), period > 0);
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
