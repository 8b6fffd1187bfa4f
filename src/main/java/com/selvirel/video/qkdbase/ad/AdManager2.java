package com.selvirel.video.qkdbase.ad;

import com.selvirel.sdk.util.ColdStartCacheManager;

/**
 * The ad slots of the app's ad places, from the cold-start config.
 */
public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * The slot id of an ad place, or null when the config gives it none.
     */
    public String getSlotId(String adPlot) {
        return ColdStartCacheManager.getInstance().getColdStartConfig().getAdSlots().get(adPlot);
    }
}
