/*
 * Holds one day of forecast data and turns it into display strings and resources. The relative
 * labels, the MM/dd date, the today and past checks, and the day offset all parse the yyyy-MM-dd
 * date string. They compare it with the current time from LocaleTimeTask. Icon, background stream
 * and background video are chosen through isDaytimeNow, which uses the attached sun info and falls
 * back to the clock hour when there is none. Day variants look up the day weather code. The night
 * background and video ignore the code. Sun info, lunar calendar and air data are set from outside
 * after the object is built.
 */
package com.selvirel.sdk.weather.model;

import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.weather.WeatherBgHelper;
import com.selvirel.sdk.weather.WeatherUtil;
import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.LocaleTimeTask;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.Calendar;

public class WeatherDay implements Serializable {
    /**
     * Index 0 is an empty placeholder, so indexes 1 to 7 map Monday to Sunday and line up with the
     * shifted value computed in getSmartWeek.
     */
    public static final String[] weeks = new String[]{"", "一", "二", "三", "四", "五", "六", "日"};
    /**
     * This pattern is shared by every parse and format of date, and it also makes the string
     * comparisons in isToday and isPre follow calendar order.
     */
    private final String patten = "yyyy-MM-dd";
    /**
     * 最高温度，摄氏度
     */
    private int high;
    private float rainfall;
    /**
     * 湿度
     */
    private int humidity;
    /**
     * 天气预报日期
     */
    private String date;
    /**
     * 白天天气现象文字
     */
    private String text_day;
    /**
     * 夜间天气现象文字
     */
    private String text_night;
    /**
     * 风向文字
     */
    private String wind_direction;
    /**
     * 风向角度
     */
    private int wind_direction_degree;
    /**
     * 风速
     */
    private float wind_speed;
    /**
     * 最低温度，摄氏度
     */
    private int low;
    /**
     * 白天天气现象代码
     */
    private int code_day;
    /**
     * 夜间天气现象代码
     */
    private int code_night;
    /**
     * 风力等级
     */
    private int wind_scale;

    /**
     * 当天天气aqi
     */
    private WeatherAir aqi;

    /**
     * 当天对应日出日落时间
     */
    private WeatherSunInfo sunInfo;
    private ChineseCalendar chineseCalendar;
    private int airLevel;

    public WeatherSunInfo getSunInfo() {
        return sunInfo;
    }

    public void setSunInfo(WeatherSunInfo sunInfo) {
        this.sunInfo = sunInfo;
    }

    public void setChineseCalendar(ChineseCalendar chineseCalendar) {
        this.chineseCalendar = chineseCalendar;
    }

    public ChineseCalendar getChineseCalendar() {
        return chineseCalendar;
    }

    public int getAirLevel() {
        return airLevel;
    }

    /**
     * Parses date into a Calendar in the default time zone, for the same-day checks in
     * getSmartWeek.
     */
    private Calendar date2Calendar() {
        Calendar calendar = Calendar.getInstance();
        long time = DateAndTimeUtils.parseTime(date, patten);
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Checks today, tomorrow, yesterday, the day after tomorrow and the day before yesterday in
     * that order, and only then falls back to a weekday label such as 周三. A date three days ahead
     * therefore gets the weekday form.
     */
    public String getSmartWeek() {
        if (isToday()) {
            return "今天";
        }
        Calendar calendar = date2Calendar();
        if (DateAndTimeUtils.isSameDay(calendar, DateAndTimeUtils.getCalendarByOffset(1))) {
            return "明天";
        }
        if (DateAndTimeUtils.isSameDay(calendar, DateAndTimeUtils.getCalendarByOffset(-1))) {
            return "昨天";
        }
        if (DateAndTimeUtils.isSameDay(calendar, DateAndTimeUtils.getCalendarByOffset(2))) {
            return "后天";
        }
        if (DateAndTimeUtils.isSameDay(calendar, DateAndTimeUtils.getCalendarByOffset(-2))) {
            return "前天";
        }
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7 in every locale. Shifting by one gives
        // Monday=1, and Sunday becomes 0, which is then wrapped to 7. For example, Sunday goes
        // 1 → 0 → 7, which picks weeks[7].
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        return "周" + weeks[week];
    }

    /**
     * Gives one phrase when the day and night text match and otherwise joins them with 转, so 晴 and
     * 多云 give 晴转多云.
     */
    public String getSmartText() {
        if (text_day.equals(text_night)) {
            return text_day;
        } else {
            return String.format("%s转%s", text_day, text_night);
        }
    }

    /**
     * Low comes first, then high: low 3 and high 12 give 3～12°, while getRandomTemperature gives
     * 3/12°C for the same values.
     */
    public String getSmartTemperature() {
        return String.format("%s～%s°", low, high);
    }

    public String getRandomTemperature() {
        return String.format("%s/%s°C", low, high);
    }

    /**
     * Without sun info, hours 6 to 18 inclusive count as day, so 18:59 is day and 19:00 is night.
     */
    private boolean isDaytimeNow() {
        if (sunInfo == null) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            return hour >= 6 && hour <= 18;
        }
        return sunInfo.isDaytime();
    }

    public String getSmartIcon() {
        if (isDaytimeNow()) {
            return getCodeDayIcon();
        }
        return getCodeNightIcon();
    }

    public Flowable<String> getSmartBg() {
        if (isDaytimeNow()) {
            return getCodeDayBg();
        }
        return getCodeNightBg();
    }

    public String getSmartBgVideo() {
        if (isDaytimeNow()) {
            return getCodeDayBgVideo();
        }
        return getCodeNightBgVideo();
    }

    public String getDisplayDate() {
        return DateAndTimeUtils.formatTime(DateAndTimeUtils.parseTime(date, patten), "MM/dd");
    }

    public boolean isToday() {
        // Both sides are yyyy-MM-dd strings, so a compareTo result of zero means the same calendar
        // day.
        return DateAndTimeUtils.formatTime(LocaleTimeTask.getInstance().getCurrentTime(), patten).compareTo(date) == 0;
    }

    public boolean isPre() {
        // Zero-padded yyyy-MM-dd strings sort lexicographically in date order, so a positive
        // result means date is before today.
        return DateAndTimeUtils.formatTime(LocaleTimeTask.getInstance().getCurrentTime(), patten).compareTo(date) > 0;
    }

    public int getDayOffset() {
        // Today's date string is parsed back to its day start so both values are day starts. Their
        // difference divided by milliseconds per day gives 2 for a date two days ahead and -1 for
        // yesterday.
        return (int) ((DateAndTimeUtils.parseTime(date, patten) - DateAndTimeUtils.parseTime(DateAndTimeUtils.formatTime(LocaleTimeTask.getInstance().getCurrentTime(), patten), patten)) / 24 / 60 / 60 / 1000);
    }

    public String getCodeDayIcon() {
        return WeatherUtil.getWeatherType(code_day).getIcon();
    }

    public Flowable<String> getCodeDayBg() {
        return WeatherBgHelper.getDayBgStream(code_day);
    }

    public String getCodeDayBgVideo() {
        return WeatherBgHelper.getDayVideoBg(code_day);
    }

    /**
     * The night background takes no weather code, so every day shares one night stream.
     */
    public Flowable<String> getCodeNightBg() {
        return WeatherBgHelper.getNightBgStream();
    }

    /**
     * The night video comes from the cold start config rather than from WeatherBgHelper.
     */
    public String getCodeNightBgVideo() {
        return ColdStartCacheManager.getInstance().getColdStartConfig().getWeatherBgVideoNight();
    }

    public String getCodeNightIcon() {
        return WeatherUtil.getWeatherType(code_night).getIcon();
    }

    public String getWindDesc() {
        // Text of five or more characters is returned as is, and shorter text gets 风 appended, so
        // 东北 becomes 东北风.
        if (wind_direction != null && wind_direction.length() >= 5) {
            return wind_direction;
        }
        return wind_direction + "风";
    }

    public String getWindLevelDesc() {
        // A scale of 3 gives 3级.
        return wind_scale + "级";
    }

    public String getTextDay() {
        return text_day;
    }

    public String getDate() {
        return date;
    }

    public String getTextNight() {
        return text_night;
    }

    public int getHighTemperature() {
        return high;
    }

    public int getLowTemperature() {
        return low;
    }

    public int getHumidity() {
        return humidity;
    }

    public WeatherAir getAqi() {
        return aqi;
    }

    public void setAqi(WeatherAir aqi) {
        this.aqi = aqi;
    }
}
