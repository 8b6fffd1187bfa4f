/*
 * Collects the asset key, share target and token through setters only, so its values are read back
 * by reflection, as when turned into JSON.
 */
package com.selvirel.sdk.social.model;

/**
 * What the share server is asked for: the content's key, the share target and the user's token.
 */
public class InnerShareExtendData {
    private String assetKey;
    private int target;
    private String token;

    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
