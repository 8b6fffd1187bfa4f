/*
 * Returns the cold-start config cached by ColdStartCacheManager; the context argument plays no
 * part in the lookup.
 */
package com.selvirel.video.qkdbase.config;

import android.content.Context;

import com.selvirel.sdk.config.model.ColdStartConfig;
import com.selvirel.sdk.util.ColdStartCacheManager;

public class H5PathUtil {
    /**
     * The web pages of the app, from the cold-start config.
     */
    public static ColdStartConfig getH5Path(Context context) {
        return ColdStartCacheManager.getInstance().getColdStartConfig();
    }
}
