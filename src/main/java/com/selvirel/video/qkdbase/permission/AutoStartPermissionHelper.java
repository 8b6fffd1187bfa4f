package com.selvirel.video.qkdbase.permission;

import com.selvirel.sdk.config.BaseSPKey;
import com.selvirel.util.SpUtil;

/**
 * Whether the system has started the app by itself, i.e. the app may auto-start.
 */
public class AutoStartPermissionHelper {

    public static void setStartedBySystem(boolean started) {
        SpUtil.putBoolean(BaseSPKey.KEY_IS_AUTO_START_HAD, started);
    }
}
