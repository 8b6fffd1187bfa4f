/*
 * A day of the Chinese calendar from the weather answer, with a check of whether that day is
 * today.
 */
package com.selvirel.sdk.weather.model;

import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.LocaleTimeTask;

import java.io.Serializable;

/**
 * A day's date in the Chinese calendar.
 */
public class ChineseCalendar implements Serializable {
    private String date;
    private String lunar_month_name;
    private String lunar_day_name;

    public String getDate() {
        return date;
    }

    /**
     * True only when date is today's server-corrected day in yyyy-MM-dd form; a date in another
     * form, or a null date, gives false.
     */
    public boolean isToday() {
        return DateAndTimeUtils.formatTime(LocaleTimeTask.getInstance().getCurrentTime(), "yyyy-MM-dd").equals(date);
    }
}
