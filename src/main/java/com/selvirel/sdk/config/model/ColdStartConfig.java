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

    public ClientResource getClientResource() {
        return clientResource == null ? new ClientResource() : clientResource;
    }

    /**
     * Ad place to slot id.
     */
    public HashMap<String, String> getAdSlots() {
        return adSlots == null ? new HashMap<>() : adSlots;
    }

    public String getWeatherBgVideoNight() {
        return weatherBgVideoNight;
    }

    private PushConfig pushConfig;

    public PushConfig getPushConfig() {
        return pushConfig;
    }
}
