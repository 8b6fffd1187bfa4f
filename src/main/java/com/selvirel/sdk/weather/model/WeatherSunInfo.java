/*
 * A day's sunrise and sunset, checked against the server-corrected clock to tell whether the day
 * is today and whether it is light now.
 */
package com.selvirel.sdk.weather.model;

import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.LocaleTimeTask;

import java.io.Serializable;

/**
 * A day's sunrise and sunset (HH:mm).
 */
public class WeatherSunInfo implements Serializable {
    private String date;
    private String sunrise;
    private String sunset;

    public String getDate() {
        return date;
    }

    public boolean isToday() {
        // Matches only a date in yyyy-MM-dd form; a null date is never today.
        return DateAndTimeUtils.formatTime(LocaleTimeTask.getInstance().getCurrentTime(), "yyyy-MM-dd").equals(date);
    }

    /**
     * Whether the time now lies between sunrise and sunset.
     */
    public boolean isDaytime() {
        String now = DateAndTimeUtils.formatTime(LocaleTimeTask.getInstance().getCurrentTime(), "HH:mm");
        // String comparison orders the times only because both are zero-padded: "18:30" lies
        // between "06:12" and "18:45", so it is daytime. The sunset minute itself counts as night.
        return sunrise != null && sunset != null && now.compareTo(sunrise) >= 0 && now.compareTo(sunset) < 0;
    }
}
