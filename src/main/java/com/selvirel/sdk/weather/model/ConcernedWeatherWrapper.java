/*
 * Wraps the list of WeatherInfo, one per district, which getList returns as Gson filled it.
 */
package com.selvirel.sdk.weather.model;

import java.util.List;

/**
 * The data of the /v1/weather/bulk answer: the weather of each district asked for.
 */
public class ConcernedWeatherWrapper {
    private List<WeatherInfo> list;

    public List<WeatherInfo> getList() {
        return list;
    }
}
