/*
 * Current conditions from the weather answer; getCode is its only getter.
 */
package com.selvirel.sdk.weather.model;

/**
 * The weather now: its code, text and temperature.
 */
public class WeatherNow {
    private int code;
    private String text;
    private int temperature;

    public int getCode() {
        return code;
    }
}
