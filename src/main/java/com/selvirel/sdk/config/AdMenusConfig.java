/*
 * Holds one shared AdMenusListModel, read once from SimpleCache under a fixed key when the
 * instance is built and written back under that key on every setConfig call. The nested Holder
 * class builds the instance the first time getInstance runs, because the JVM initializes Holder
 * only then. The three getters read from whatever config is held and return null while none is
 * loaded.
 */
package com.selvirel.sdk.config;

import com.selvirel.cache.SimpleCache;
import com.selvirel.sdk.config.model.AdMenusListModel;
import com.selvirel.sdk.user.model.AdExitIntercept;
import com.selvirel.sdk.user.model.AdMenu;
import com.selvirel.util.ContextUtil;

import java.util.List;

public class AdMenusConfig {
    private final String cacheKey = "key_ad_menus_config";
    private AdMenusListModel config;

    private AdMenusConfig() {
        SimpleCache simpleCache = SimpleCache.get(ContextUtil.getContext());
        try {
            // Any exception from the cache read or from the cast is printed and dropped, which
            // leaves config null.
            config = (AdMenusListModel) simpleCache.getAsObject(cacheKey);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private static class Holder {
        private static final AdMenusConfig instance = new AdMenusConfig();
    }

    public static AdMenusConfig getInstance() {
        return Holder.instance;
    }

    public AdMenusListModel getConfig() {
        return config;
    }

    /**
     * The field is assigned before the cache write, so getters on this instance see the new value
     * even before it is stored.
     */
    public void setConfig(AdMenusListModel config) {
        this.config = config;
        SimpleCache simpleCache = SimpleCache.get(ContextUtil.getContext());
        simpleCache.put(cacheKey, config);
    }

    public AdExitIntercept getExitIntercept() {
        if (config == null) return null;
        return config.getAdExitIntercept();
    }

    public List<AdMenu> getLockScreenBubbles() {
        if (config == null) return null;
        return config.getLockScreenBubble();
    }

    public List<AdMenu> getNotifyAds() {
        if (config == null) return null;
        return config.getNotifyAd();
    }

}
