/*
 * Declares the Retrofit contract for six weather-related GET requests, and Retrofit generates the
 * implementation from these annotations. Every method takes the host prefix as the endpoint path
 * segment, followed by a fixed route, and sends the params map as query string entries. Results
 * come back in three shapes: a CacheFlowable or a Flowable of QResponse for reactive callers, or a
 * plain Call that the caller must enqueue or execute itself.
 */
package com.selvirel.sdk.weather.service;

import com.selvirel.sdk.config.model.AdConfigResponse;
import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.network.rx.CacheFlowable;
import com.selvirel.sdk.video.model.VideoListResponse;
import com.selvirel.sdk.weather.model.ConcernedWeatherWrapper;
import com.selvirel.sdk.weather.model.WeatherBgModel;
import com.selvirel.sdk.weather.model.WeatherModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface IWeatherService {

    /**
     * encoded = true stops Retrofit from URL-encoding the endpoint value, so a full base URL with
     * its slashes and colon can be placed in front of the route.
     */
    @GET("{endpoint}/v1/weather/get")
    CacheFlowable<QResponse<WeatherModel>> getWeather(@Path(value = "endpoint", encoded = true) String endpoint,
                                                      @QueryMap Map<String, Object> params);

    @GET("{endpoint}/v1/weather/position")
    Flowable<QResponse<Object>> getWeatherPosition(@Path(value = "endpoint", encoded = true) String endpoint,
                                                   @QueryMap Map<String, Object> params);

    @GET("{endpoint}/v1/weather/bulk")
    Flowable<QResponse<ConcernedWeatherWrapper>> getConcernedWeather(@Path(value = "endpoint", encoded = true) String endpoint,
                                                                     @QueryMap Map<String, Object> params);

    /**
     * Unlike the QResponse methods, this returns the response body type directly inside a Call,
     * with no QResponse wrapper.
     */
    @GET("{endpoint}/v1/app/getWeatherAdConfig")
    Call<AdConfigResponse> getAdConfig(@Path(value = "endpoint", encoded = true) String endpoint,
                                       @QueryMap Map<String, Object> params);

    @GET("{endpoint}/v1/weather/news")
    Call<VideoListResponse> getWeatherNews(@Path(value = "endpoint", encoded = true) String endpoint,
                                           @QueryMap Map<String, Object> params);

    @GET("{endpoint}/v1/weather/getBackground")
    Flowable<QResponse<WeatherBgModel>> getWeatherBackground(@Path(value = "endpoint", encoded = true) String endpoint,
                                                                    @QueryMap Map<String, Object> params);
}
