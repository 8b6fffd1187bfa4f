/*
 * Formats and parses dates, building a fresh SimpleDateFormat in Locale.CHINA on each call, and
 * derives days from Calendars. Today is read from LocaleTimeTask, so dates follow the
 * server-corrected clock rather than the device's.
 */
package com.selvirel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateAndTimeUtils {
    private static final DateAndTimeUtils INSTANCE = new DateAndTimeUtils();

    public static DateAndTimeUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Time left as minutes and seconds, e.g. "04:05".
     */
    public String formatCountDown(long millis) {
        // Negative input clamps to 0, and minutes do not wrap at 60: 245,999 ms is 245 s, giving
        // "04:05"; 3,700,000 ms gives "61:40".
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds of a date string, or 0 when it does not match the pattern.
     */
    public static long parseTime(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String formatTime(long millis, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not safe to share between threads;
        // the device's time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The day as a number, e.g. 20261215.
     */
    public static int toDateInt(Calendar calendar) {
        // MONTH counts from 0, hence the +1: 15 December 2026 gives 2026*10000 + 12*100 + 15 =
        // 20261215.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Today, by the server-corrected clock, moved by a number of days.
     */
    public static Calendar getCalendarByOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(LocaleTimeTask.getInstance().getCurrentTime());
        // add rolls over into the next year, so 31 December plus 1 is 1 January; a negative count
        // goes back.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar;
    }

    /**
     * A length of time as hours:minutes:seconds, e.g. 00:59:58.
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Hours do not wrap at 24: 3,598,000 ms gives 00:59:58, and 90,000,000 ms gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
