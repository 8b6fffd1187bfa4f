/*
 * Wraps the single WeatherInfo of the weather answer, read through getWeather.
 */
package com.selvirel.sdk.weather.model;

/**
 * The data of the /v1/weather/get answer.
 */
public class WeatherModel {
    private WeatherInfo weather;

    public WeatherInfo getWeather() {
        return weather;
    }
}
