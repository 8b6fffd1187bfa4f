package com.selvirel.video.qkdbase.manager;

import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.util.SpUtil;

/**
 * When each clean tool last ran and what it did: a tool may run again once its interval of the
 * clean config has passed.
 */
public class CleanTaskManager {
    private static final CleanTaskManager INSTANCE = new CleanTaskManager();

    public static CleanTaskManager getInstance() {
        return INSTANCE;
    }

    public boolean canCleanJunk() {
        return isReady(1, AbTestManager.getInstance().getCleanConfig().getOverTimeJunk());
    }

    private boolean isReady(int tool, long interval) {
        return System.currentTimeMillis() - SpUtil.getLong("key_clean_time_" + tool, 0) > interval;
    }

    public boolean isSpeedUpReady() {
        return isReady(2, AbTestManager.getInstance().getCleanConfig().getOverTimeSpeedUp());
    }

    public boolean isCpuCoolReady() {
        return isReady(4, AbTestManager.getInstance().getCleanConfig().getOverTimeCpuCool());
    }

    public boolean isVideoCleanReady() {
        return isReady(6, AbTestManager.getInstance().getCleanConfig().getOverTimeVideoClean());
    }

    public void onJunkCleaned() {
        SpUtil.putLong("key_clean_time_1", System.currentTimeMillis());
    }

    public int getSpeedUpAppCount() {
        return SpUtil.getInt("key_speed_up_app_count", 0);
    }

    public int getSpeedUpPercent() {
        return SpUtil.getInt("key_speed_up_percent", 0);
    }

    public int getCoolDownDegree() {
        return SpUtil.getInt("key_cool_down_degree", 0);
    }

    /**
     * Notes that the tool of this type has just cleaned; the record itself may be null.
     */
    public void addCleanRecord(int type, Object record) {
        SpUtil.putLong("key_clean_time_" + type, System.currentTimeMillis());
    }

    /**
     * An empty WeChat log folder may show a made-up size once the WeChat clean interval has passed
     * since the last WeChat clean.
     */
    public boolean shouldShowFakeWechatCache() {
        return isReady(3, AbTestManager.getInstance().getCleanConfig().getOverTimeWechatClean());
    }

    /**
     * Records that a tool ran now, so it is not ready again until its interval has passed, with
     * what it did: the speed-up's app count and gain (type 2), the cooling's degrees (type 4).
     */
    public void recordCleanTask(int type, CleanCacheManger.CleanTimestamp timestamp) {
        SpUtil.putLong("key_clean_time_" + type, System.currentTimeMillis());
        if (type == 2) {
            SpUtil.putInt("key_speed_up_app_count", timestamp.getJunkSize());
            SpUtil.putInt("key_speed_up_percent", timestamp.getCostTime());
        } else if (type == 4) {
            SpUtil.putInt("key_cool_down_degree", timestamp.getCoolDegree());
        }
    }
}
