package com.selvirel.video.qkdbase.util;

import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.SpUtil;

import java.util.Calendar;

/**
 * Remembers which ids of a group were seen, for good or for the day.
 */
public class CacheVideoListUtil {

    private static String key(boolean daily, String group, String id) {
        return "key_cached_" + group + (daily ? "_" + DateAndTimeUtils.toDateInt(Calendar.getInstance()) : "") + "_" + id;
    }

    public static boolean isCached(boolean daily, String group, String id) {
        return SpUtil.getBoolean(key(daily, group, id), false);
    }

    public static void cache(boolean daily, String group, String id) {
        SpUtil.putBoolean(key(daily, group, id), true);
    }

    /**
     * Whether the coin bubble of this task was already reported at this progress.
     */
    public static boolean isCoinBubbleReported(String taskId, int progress) {
        return SpUtil.getInt("key_coin_bubble_reported_" + taskId, -1) == progress;
    }

    public static void setCoinBubbleReported(String taskId, int progress) {
        SpUtil.putInt("key_coin_bubble_reported_" + taskId, progress);
    }

    public static boolean isExchangeBubbleReported() {
        return SpUtil.getBoolean("key_exchange_bubble_reported", false);
    }

    public static void setExchangeBubbleReported(boolean reported) {
        SpUtil.putBoolean("key_exchange_bubble_reported", reported);
    }
}
