package com.selvirel.video.qkdbase.manager;

import com.selvirel.sdk.user.model.CoinTask;
import com.selvirel.sdk.util.ColdStartCacheManager;

/**
 * Whether the coin tasks are on, from the cold-start config, and the clean task being done.
 */
public class CoinTaskManager {
    private static final CoinTaskManager INSTANCE = new CoinTaskManager();
    private String cleanTaskId;

    public static CoinTaskManager getInstance() {
        return INSTANCE;
    }

    public boolean isCleanTaskEnabled() {
        return ColdStartCacheManager.getInstance().getColdStartConfig().isCleanTaskEnabled();
    }

    public boolean isCoinEnabled() {
        return ColdStartCacheManager.getInstance().getColdStartConfig().isCoinEnabled();
    }

    public void setCleanTaskId(String taskId) {
        cleanTaskId = taskId;
    }

    public static boolean isTaskHidden(CoinTask task) {
        return task == null || task.isHidden();
    }
}
