package com.selvirel.video.qkdbase.util;

import com.selvirel.util.SpUtil;

/**
 * When the app was last seen alive.
 */
public class BackgroundSurvivalTimeHelper {
    public static final String KEY_SURVIVAL_TIME = "key_background_survival_time";
    private static final BackgroundSurvivalTimeHelper INSTANCE = new BackgroundSurvivalTimeHelper();

    public static BackgroundSurvivalTimeHelper getInstance() {
        return INSTANCE;
    }

    public void recordSurvivalTime() {
        SpUtil.putLong(KEY_SURVIVAL_TIME, System.currentTimeMillis());
    }
}
