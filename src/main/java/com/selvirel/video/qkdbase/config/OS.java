/*
 * Reads the stored adolescent-mode flag from preferences, giving false when it was never set.
 */
package com.selvirel.video.qkdbase.config;

import com.selvirel.sdk.config.BaseSPKey;
import com.selvirel.util.SpUtil;

public class OS {

    public static boolean isAdolescentMode() {
        return SpUtil.getBoolean(BaseSPKey.KEY_IS_ADOLESCENT_MODEL_ON, false);
    }
}
