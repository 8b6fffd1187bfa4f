/*
 * Air-quality values from the weather answer, which clone can copy.
 */
package com.selvirel.sdk.weather.model;

import java.io.Serializable;

/**
 * Air quality of a day, or the current reading with the time it was taken.
 */
public class WeatherAir implements Serializable, Cloneable {
    private String date;
    private String last_update;
    private int aqi;
    private String quality;

    public String getDate() {
        return date;
    }

    public String getLast_update() {
        return last_update;
    }

    @Override
    public WeatherAir clone() {
        try {
            // A shallow copy is enough, because the fields are immutable Strings and an int. The
            // catch never runs, since the class is Cloneable.
            return (WeatherAir) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
