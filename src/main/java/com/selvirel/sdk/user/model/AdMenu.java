/*
 * An ad entry made Serializable so it can move as a whole; only image can be read here, through
 * getImage.
 */
package com.selvirel.sdk.user.model;

import java.io.Serializable;

/**
 * An ad entry of a menu: its title, image and the page it opens.
 */
public class AdMenu implements Serializable {
    private String title;
    private String image;
    private String jumpUrl;

    public String getImage() {
        return image;
    }
}
