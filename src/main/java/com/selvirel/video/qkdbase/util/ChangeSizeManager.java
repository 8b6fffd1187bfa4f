package com.selvirel.video.qkdbase.util;

import com.selvirel.util.SpUtil;

/**
 * Whether the app shows its large-text mode.
 */
public class ChangeSizeManager {
    private static final ChangeSizeManager INSTANCE = new ChangeSizeManager();

    public static ChangeSizeManager getInstance() {
        return INSTANCE;
    }

    public boolean isBigMode() {
        return SpUtil.getBoolean("key_big_mode", false);
    }
}
