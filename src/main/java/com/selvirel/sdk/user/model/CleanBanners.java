/*
 * Holds a banner of the clean tab. The two int sign-in flags are turned into booleans that are
 * true only for the value 1.
 */
package com.selvirel.sdk.user.model;

/**
 * A banner of the clean tab: its picture, title and page, and whether the page needs sign-in.
 */
public class CleanBanners {
    private String key;
    private String title;
    private String image;
    private String jumpUrl;
    /**
     * Any value other than 1 means no sign-in, including 0 when the key is missing.
     */
    private int login;
    private int guestLogin;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * login 1 gives true; login 0 or 2 gives false.
     */
    public boolean shouldLogin() {
        return login == 1;
    }

    public boolean shouldLoginInGuestModel() {
        return guestLogin == 1;
    }
}
