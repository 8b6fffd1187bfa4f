package com.selvirel.sdk.weather.model;

/**
 * Part of the weather answer that this source does not read.
 */
public class WeatherLocation {
}
