/*
 * Exposes the weather requests as static methods that fill a base parameter map, add any
 * request-specific keys, and pass the result of buildParams together with UrlConstants.kddBaseUrl
 * to the Retrofit proxy. The nested holder class creates the proxy lazily on first use, and all
 * calls then share it. Three methods send only the base parameters, and the other three each add
 * one location key.
 */
package com.selvirel.sdk.weather.service;

import com.selvirel.sdk.BaseQkdHttpService;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.config.model.AdConfigResponse;
import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.sdk.network.rx.CacheFlowable;
import com.selvirel.sdk.video.model.VideoListResponse;
import com.selvirel.sdk.weather.model.ConcernedWeatherWrapper;
import com.selvirel.sdk.weather.model.WeatherBgModel;
import com.selvirel.sdk.weather.model.WeatherModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;

public class WeatherService extends BaseQkdHttpService {

    /**
     * Reading the holder field triggers InstanceHolder's class initialization, which the JVM runs
     * once and thread-safely.
     */
    private static IWeatherService getService() {
        return InstanceHolder.service;
    }

    public static CacheFlowable<QResponse<WeatherModel>> getWeather(String adcode) {
        Map<String, Object> params = getBaseParams();
        params.put("adcode", adcode);
        return getService().getWeather(UrlConstants.kddBaseUrl, buildParams(params));
    }

    /**
     * adcodes is passed through as a single string value, with no splitting or joining done here.
     */
    public static Flowable<QResponse<ConcernedWeatherWrapper>> getConcernedWeather(String adcodes) {
        Map<String, Object> params = getBaseParams();
        params.put("adcodes", adcodes);
        return getService().getConcernedWeather(UrlConstants.kddBaseUrl, buildParams(params));
    }

    public static Flowable<QResponse<Object>> getWeatherPosition(String adCode) {
        Map<String, Object> params = getBaseParams();
        // This endpoint receives the code under the key ad_code, not the adcode key that
        // getWeather uses.
        params.put("ad_code", adCode);
        return getService().getWeatherPosition(UrlConstants.kddBaseUrl, buildParams(params));
    }

    public static Call<AdConfigResponse> getAdConfig() {
        return getService().getAdConfig(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    public static Call<VideoListResponse> getWeatherNews() {
        return getService().getWeatherNews(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    public static Flowable<QResponse<WeatherBgModel>> getWeatherBackground() {
        return getService().getWeatherBackground(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    private static class InstanceHolder {
        private static final IWeatherService service
                = HttpConnector.InstanceHolder.retrofit.create(IWeatherService.class);
    }
}
