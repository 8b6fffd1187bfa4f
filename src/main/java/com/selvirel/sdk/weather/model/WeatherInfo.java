/*
 * Aggregates the weather payload for one location: current conditions, daily and hourly forecasts,
 * air quality, alerts, life suggestions, sun times and lunar calendar entries. The getToday
 * helpers scan their list for the first entry whose own isToday is true. They return null when the
 * list is missing or nothing matches. The current background image, stream and video share one
 * rule. Night resources are used when today's sun info exists and says it is not daytime.
 * Otherwise the day resource for the current weather code is used, and otherwise an empty result.
 * Freshness is measured from the last setRemote(true) call.
 */
package com.selvirel.sdk.weather.model;

import android.support.annotation.Nullable;

import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.weather.WeatherBgHelper;

import io.reactivex.Flowable;

import java.util.List;

public class WeatherInfo {
    /**
     * 天气现象
     */
    private WeatherNow weather_now;
    /**
     * 逐日天气预报
     */
    private List<WeatherDay> weather_daily;
    /**
     * 天气预警
     */
    private List<WeatherAlert> weather_alarm;
    private List<WeatherHour> weather_hourly;
    private WeatherAir air_now;
    private List<WeatherAir> air_daily;
    private List<WeatherAir> air_hourly;
    private WeatherSuggestion life_suggestion;
    private WeatherLocation location;
    private List<WeatherSunInfo> geo_sun;
    private String districtCode;
    private List<ChineseCalendar> chinese_calendar;
    /**
     * Marks data as loaded remotely, and setting it to true also stamps updateTime.
     */
    private boolean isRemote;
    /**
     * Stays 0 until setRemote(true) runs, so isFresh is false for data that was never marked
     * remote.
     */
    private long updateTime;

    public WeatherNow getNow() {
        return weather_now;
    }

    public List<WeatherDay> getForecastDays() {
        return weather_daily;
    }

    public List<WeatherHour> getForecastHours() {
        return weather_hourly;
    }

    public WeatherAir getAir() {
        return air_now;
    }

    public List<WeatherAir> getAirDays() {
        return air_daily;
    }

    public List<WeatherAir> getAirHours() {
        return air_hourly;
    }

    public WeatherSuggestion getSuggestion() {
        return life_suggestion;
    }

    public List<WeatherSunInfo> getSunInfo() {
        return geo_sun;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public List<ChineseCalendar> getChineseCalendar() {
        return chinese_calendar;
    }

    public List<WeatherAlert> getWeatherAlerts() {
        return weather_alarm;
    }

    /**
     * Only true refreshes updateTime. Setting false keeps the old stamp, so freshness is still
     * judged from the last remote load.
     */
    public void setRemote(boolean remote) {
        isRemote = remote;
        if (isRemote) {
            updateTime = System.currentTimeMillis();
        }
    }

    public boolean isFresh() {
        // The AB-test value has a floor of 5 seconds, so a configured 2 becomes 5 and data stays
        // fresh for 5000 ms after the stamp. The 1000L literal makes the product long.
        int cacheTime = Math.max(5, AbTestManager.getInstance().getWeatherCacheSeconds());
        return System.currentTimeMillis() - updateTime < cacheTime * 1000L;
    }

    @Nullable
    public WeatherDay getTodayWeather() {
        if (weather_daily != null) {
            for (WeatherDay weatherDay : weather_daily) {
                if (weatherDay.isToday()) {
                    return weatherDay;
                }
            }
        }
        return null;
    }

    @Nullable
    public WeatherSunInfo getTodaySunInfo() {
        if (geo_sun != null) {
            for (WeatherSunInfo info : geo_sun) {
                if (info.isToday()) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the list is missing or holds no entry for today, just like the two
     * annotated helpers above.
     */
    public ChineseCalendar getTodayChineseCalendar() {
        if (chinese_calendar != null) {
            for (ChineseCalendar calendar : chinese_calendar) {
                if (calendar.isToday()) {
                    return calendar;
                }
            }
        }
        return null;
    }

    public String getNowWeatherSimpleBg() {
        WeatherSunInfo todaySunInfo = getTodaySunInfo();
        // Here missing sun info counts as daytime, unlike WeatherDay, which falls back to the
        // clock hour.
        if (todaySunInfo != null && !todaySunInfo.isDaytime()) {
            return WeatherBgHelper.getNightBg();
        }
        if (weather_now != null) {
            return WeatherBgHelper.getDayBg(weather_now.getCode());
        }
        return "";
    }

    public Flowable<String> getNowWeatherBg() {
        WeatherSunInfo todaySunInfo = getTodaySunInfo();
        if (todaySunInfo != null && !todaySunInfo.isDaytime()) {
            return WeatherBgHelper.getNightBgStream();
        }
        if (weather_now != null) {
            return WeatherBgHelper.getDayBgStream(weather_now.getCode());
        }
        // Falls back to WeatherBgHelper.emptyBgStream when no current weather is loaded, in line
        // with the empty-string fallback of the two sibling methods.
        return WeatherBgHelper.emptyBgStream();
    }

    public String getNowWeatherBgVideo() {
        WeatherSunInfo todaySunInfo = getTodaySunInfo();
        if (todaySunInfo != null && !todaySunInfo.isDaytime()) {
            // The night video comes from the cold start config, as in
            // WeatherDay.getCodeNightBgVideo.
            return ColdStartCacheManager.getInstance().getColdStartConfig().getWeatherBgVideoNight();
        }
        if (weather_now != null) {
            return WeatherBgHelper.getDayVideoBg(weather_now.getCode());
        }
        return "";
    }
}
