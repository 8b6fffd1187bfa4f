package com.selvirel.sdk.config.model;

import java.io.Serializable;

/**
 * The config the app loads at cold start.
 */
public class ColdStartConfig implements Serializable {
    private ClientResource clientResource;
    private String weatherBgVideoNight;

    public ClientResource getClientResource() {
        return clientResource == null ? new ClientResource() : clientResource;
    }

    public String getWeatherBgVideoNight() {
        return weatherBgVideoNight;
    }
}
