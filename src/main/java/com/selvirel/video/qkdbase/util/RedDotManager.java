package com.selvirel.video.qkdbase.util;

import com.selvirel.util.SpUtil;

/**
 * The count of unread things shown on the launcher badge, and when it last changed.
 */
public class RedDotManager {
    private static final String KEY_COUNT = "key_red_dot_count";
    private static final String KEY_UPDATE_TIME = "key_red_dot_update_time";
    private static final RedDotManager INSTANCE = new RedDotManager();

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return SpUtil.getInt(KEY_COUNT, 0);
    }

    public void setCount(int count) {
        SpUtil.putInt(KEY_COUNT, count);
    }

    /**
     * -1 when it never changed.
     */
    public long getUpdateTime() {
        return SpUtil.getLong(KEY_UPDATE_TIME, -1);
    }

    public void saveUpdateTime() {
        SpUtil.putLong(KEY_UPDATE_TIME, System.currentTimeMillis());
    }
}
