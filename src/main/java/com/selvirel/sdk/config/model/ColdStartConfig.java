/*
 * Top-level cold-start settings: resource addresses, ad slot ids, on/off flags, login titles, push
 * settings and pictures for the clean and speed-up pages. Only getters exist, and two of them
 * never return null. It has no serialVersionUID, so changing its fields breaks earlier serialized
 * copies.
 */
package com.selvirel.sdk.config.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The config the app loads at cold start.
 */
public class ColdStartConfig implements Serializable {
    private ClientResource clientResource;
    private String weatherBgVideoNight;
    private HashMap<String, String> adSlots;
    private int cleanTask;
    private String strLoginTitleCleanCoin;
    private String strLoginTitleDefault;
    private String strLoginTitleWithdrawInGuestModel;
    private int coin;
    private String cleanTutorial;

    public ClientResource getClientResource() {
        // A missing resource block yields a fresh empty ClientResource on every call, never null;
        // nothing written to it is kept, and all its getters return null.
        return clientResource == null ? new ClientResource() : clientResource;
    }

    /**
     * Ad place to slot id.
     */
    public HashMap<String, String> getAdSlots() {
        // The same rule holds for ad slots: each call returns a new empty map when none was
        // loaded, so a put into the result is lost and a lookup returns null.
        return adSlots == null ? new HashMap<>() : adSlots;
    }

    /**
     * Whether the clean tools pay coins.
     */
    public boolean isCleanTaskEnabled() {
        // Only exactly 1 enables it; 0, 2 or -1 all read as off, and so does an absent value,
        // which leaves the int at 0.
        return cleanTask == 1;
    }

    /**
     * Whether the app pays coins at all.
     */
    public boolean isCoinEnabled() {
        return coin == 1;
    }

    public String getCleanTutorial() {
        return cleanTutorial;
    }

    public String getStrLoginTitleDefault() {
        return strLoginTitleDefault;
    }

    public String getStrLoginTitleWithdrawInGuestModel() {
        return strLoginTitleWithdrawInGuestModel;
    }

    public String getStrLoginTitleCleanCoin() {
        return strLoginTitleCleanCoin;
    }

    public String getWeatherBgVideoNight() {
        return weatherBgVideoNight;
    }

    /**
     * Unlike clientResource and adSlots, pushConfig has no default, so this getter can return
     * null.
     */
    private PushConfig pushConfig;

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    // The speed-up page's pictures.
    private String cleanSpeedUpCloud;
    private String cleanSpeedUpLauncher;
    private String cleanSpeedUpRocket;
    private String cleanSpeedUpRocketFlame;
    private String cleanSpeedUpPermissionTop;
    private String cleanSpeedUpPermissionAction;

    public String getCleanSpeedUpCloud() {
        return cleanSpeedUpCloud;
    }

    public String getCleanSpeedUpLauncher() {
        return cleanSpeedUpLauncher;
    }

    public String getCleanSpeedUpRocket() {
        return cleanSpeedUpRocket;
    }

    public String getCleanSpeedUpRocketFlame() {
        return cleanSpeedUpRocketFlame;
    }

    public String getCleanSpeedUpPermissionTop() {
        return cleanSpeedUpPermissionTop;
    }

    public String getCleanSpeedUpPermissionAction() {
        return cleanSpeedUpPermissionAction;
    }

    private String cleanEmptyBg;
    private String cleanPermissionBgGreen;
    private String cleanPermissionBgRed;

    public String getCleanEmptyBg() {
        return cleanEmptyBg;
    }

    public String getCleanPermissionBgGreen() {
        return cleanPermissionBgGreen;
    }

    public String getCleanPermissionBgRed() {
        return cleanPermissionBgRed;
    }
}
