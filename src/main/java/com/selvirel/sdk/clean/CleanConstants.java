/*
 * Numbers the cleaning tools 1 to 7 and lists their display names in the same order, so tool n's
 * name sits at index n - 1 (TOOL_JUNK, 1, maps to index 0). It also holds a mutable map of
 * excluded package names.
 */
package com.selvirel.sdk.clean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CleanConstants {

    public static final String CHANNEL_NAME = "KunClean";

    public static final int TOOL_JUNK = 1;
    public static final int TOOL_SPEED_UP = 2;
    public static final int TOOL_WECHAT_CLEAN = 3;
    public static final int TOOL_CPU_COOL = 4;
    public static final int TOOL_SOFTWARE_MANAGE = 5;
    public static final int TOOL_VIDEO_CLEAN = 6;
    public static final int TOOL_BIG_FILE_CLEAN = 7;

    public static final List<String> toolNames = Arrays.asList(
            "垃圾清理",
            "手机加速",
            "微信专清",
            "手机降温",
            "软件管理",
            "短视频专清",
            "超大文件一键清理");

    /**
     * Every value is null and only the keys carry data, so lookups must use containsKey; get
     * returns null for present and absent keys alike.
     */
    public static HashMap<String, Object> excludedPackages = new HashMap<String, Object>() {
        {
            put("com.jt.kunclean.video", null);
        }
    };
}
