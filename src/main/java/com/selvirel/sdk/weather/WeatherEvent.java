/*
 * Network event type for weather, with an empty TYPE holder.
 */
package com.selvirel.sdk.weather;

import com.selvirel.sdk.network.BaseNetworkEvent;

public class WeatherEvent extends BaseNetworkEvent {
    public static class TYPE {
    }
}
