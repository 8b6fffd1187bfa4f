/*
 * Holds the address of a weather background picture, read through getImg.
 */
package com.selvirel.sdk.weather.model;

public class WeatherBgModel {
    private String img;

    public String getImg() {
        return img;
    }
}
