/*
 * Singleton keyed by ad place: getSlotId reads the slot map of the cold-start config, and loadAd
 * hides the given ad view.
 */
package com.selvirel.video.qkdbase.ad;

import android.view.View;

import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.video.qkdbase.ad.widget.IAdView;

/**
 * The ad slots of the app's ad places, from the cold-start config. Ads are a service not rebuilt
 * here: an ad place stays empty.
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

    /**
     * adView must be a View, as AdContainerView is; GONE frees its space in the layout.
     */
    public void loadAd(String adPlot, IAdView adView) {
        ((View) adView).setVisibility(View.GONE);
    }
}
