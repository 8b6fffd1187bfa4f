/*
 * Serves weather for a district code, using an in-memory cache and sharing one network request
 * among its waiters. observeWeather registers each subscriber's emitter under its code. A fresh
 * cached entry is delivered at once; otherwise only the first waiter starts requestWeather. The
 * request joins per-day details, caches the result, and the emit and complete helpers fan it out
 * to every waiter before dropping the list, so the next subscriber starts a new round. All access
 * to the emitter map locks on that map.
 */
package com.selvirel.sdk.weather;

import android.text.TextUtils;
import android.util.LruCache;

import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.http.QCodeException;
import com.selvirel.sdk.http.QResponseSubscriber;
import com.selvirel.sdk.weather.model.ChineseCalendar;
import com.selvirel.sdk.weather.model.WeatherAir;
import com.selvirel.sdk.weather.model.WeatherDay;
import com.selvirel.sdk.weather.model.WeatherInfo;
import com.selvirel.sdk.weather.model.WeatherModel;
import com.selvirel.sdk.weather.model.WeatherSunInfo;
import com.selvirel.sdk.weather.service.WeatherService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherRepository {

    /**
     * Android LruCache with a max size of 9 and the default entry size of 1, so at most nine
     * districts are kept and the least recently used one is evicted.
     */
    private final LruCache<String, WeatherInfo> cache;
    /**
     * Waiters for the open round, keyed by district code; a list is removed once it completes or
     * fails.
     */
    private final Map<String, List<FlowableEmitter<WeatherInfo>>> emitters = new HashMap<>();

    private WeatherRepository() {
        cache = new LruCache<>(9);
    }

    public static WeatherRepository getInstance() {
        return WeatherRepository.Holder.INSTANCE;
    }

    /**
     * Returns the stored instance itself and sets its remote flag to false, so that object reports
     * local origin from then on. Returns null for a code that was never cached or was evicted.
     */
    public WeatherInfo getCached(String districtCode) {
        final WeatherInfo weather = cache.get(districtCode);
        if (weather != null) {
            weather.setRemote(false);
        }
        return weather;
    }

    /**
     * Lazy: each subscription adds one emitter. BackpressureStrategy.ERROR makes an onNext without
     * downstream demand fail with a MissingBackpressureException.
     */
    public Flowable<WeatherInfo> observeWeather(String districtCode) {
        return Flowable.create(emitter -> {
            // The local list declared below shadows the field, so the map is reached as
            // this.emitters when inserting.
            synchronized (emitters) {
                List<FlowableEmitter<WeatherInfo>> emitters = findEmitters(districtCode);
                if (emitters == null) {
                    emitters = new ArrayList<>();
                    this.emitters.put(districtCode, emitters);
                }
                emitters.add(emitter);
                final WeatherInfo weatherInfo = getCached(districtCode);
                // A fresh hit is sent to every waiter on this code, not only the new one, and
                // completes and removes them all. A request already in flight then finds no list
                // and only updates the cache.
                if (weatherInfo != null && weatherInfo.isFresh()) {
                    emitWeather(districtCode, weatherInfo);
                    completeEmitters(districtCode);
                    return;
                }
                // 只在第一次进行请求
                if (emitters.size() == 1) {
                    requestWeather(districtCode);
                }
            }
        }, BackpressureStrategy.ERROR);
    }

    private void requestWeather(final String districtCode) {
        // Base URL, path and code are concatenated with no separator. The flag passed to withCache
        // is true only when no memory entry exists for the code.
        final String cacheKey = UrlConstants.kddBaseUrl + "/v1/weather/get" + districtCode;
        WeatherService.getWeather(districtCode)
                .withCache(cacheKey, getCached(districtCode) == null)
                .map(originResponse -> {
                    if (originResponse.getData() != null && originResponse.getData().getWeather() != null) {
                        final WeatherInfo weather = originResponse.getData().getWeather();
                        if (weather.getForecastDays() != null && weather.getSunInfo() != null) {
                            final List<WeatherDay> days = weather.getForecastDays();
                            final List<WeatherSunInfo> sunInfo = weather.getSunInfo();
                            // Sun info is joined by exact date match, and the first match wins. A
                            // day with no match is left unchanged.
                            for (WeatherDay day : days) {
                                for (WeatherSunInfo info : sunInfo) {
                                    if (TextUtils.equals(day.getDate(), info.getDate())) {
                                        day.setSunInfo(info);
                                        break;
                                    }
                                }
                            }
                        }
                        if (weather.getForecastDays() != null) {
                            for (WeatherDay day : weather.getForecastDays()) {
                                // Calendar and air lists are each optional and are joined per day
                                // independently, using the same first-match rule.
                                if (weather.getChineseCalendar() != null) {
                                    for (ChineseCalendar c : weather.getChineseCalendar()) {
                                        if (TextUtils.equals(day.getDate(), c.getDate())) {
                                            day.setChineseCalendar(c);
                                            break;
                                        }
                                    }
                                }
                                if (weather.getAirDays() != null) {
                                    for (WeatherAir air : weather.getAirDays()) {
                                        if (TextUtils.equals(day.getDate(), air.getDate())) {
                                            // When the current air reading's last_update begins
                                            // with this day's date, that day gets a clone of the
                                            // current reading instead of the daily summary;
                                            // without a reading or its time, the summary.
                                            if (weather.getAir() != null && weather.getAir().getLast_update() != null
                                                    && weather.getAir().getLast_update().startsWith(air.getDate())) {
                                                day.setAqi(weather.getAir().clone());
                                            } else {
                                                day.setAqi(air);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return originResponse;
                })
                .subscribe(new QResponseSubscriber<WeatherModel>() {
                    @Override
                    protected void onSuccess(WeatherModel weatherModel) {
                        final WeatherInfo weather = weatherModel.getWeather();
                        // A response with no weather or no current conditions reaches the waiters
                        // as an error and is not cached. The list is removed, so a later
                        // completeEmitters call finds nothing.
                        if (weather == null || weather.getNow() == null) {
                            emitError(districtCode, new QCodeException(UrlConstants.CODE_FAILURE, districtCode + "城市码天气数据暂无"));
                            return;
                        }
                        // The weather is tagged before caching, and getCached later flips this
                        // same object back to local.
                        weather.setRemote(true);
                        weather.setDistrictCode(districtCode);
                        cache.put(districtCode, weather);

                        emitWeather(districtCode, weather);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The finally block makes sure waiters get the error even if the base
                        // handler throws.
                        try {
                            super.onError(t);
                        } finally {
                            emitError(districtCode, t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // After a successful emit this closes the round; after emitError it finds
                        // no list and does nothing.
                        completeEmitters(districtCode);
                    }
                });
    }

    /**
     * Cancelled emitters are skipped. Removing the list afterwards lets the next observeWeather
     * start a new request.
     */
    private void completeEmitters(String districtCode) {
        synchronized (emitters) {
            List<FlowableEmitter<WeatherInfo>> emitters = findEmitters(districtCode);
            if (emitters == null) {
                return;
            }
            for (FlowableEmitter<WeatherInfo> emitter : emitters) {
                if (!emitter.isCancelled()) {
                    emitter.onComplete();
                }
            }
            this.emitters.remove(districtCode);
        }
    }

    /**
     * Leaves the list in place, so a completion or an error must follow to close the round.
     */
    private void emitWeather(String districtCode, WeatherInfo weather) {
        synchronized (emitters) {
            List<FlowableEmitter<WeatherInfo>> emitters = findEmitters(districtCode);
            if (emitters == null) {
                return;
            }
            for (FlowableEmitter<WeatherInfo> emitter : emitters) {
                if (!emitter.isCancelled()) {
                    emitter.onNext(weather);
                }
            }
        }
    }

    /**
     * Ends the round like completeEmitters: each live waiter gets the same throwable, and then the
     * list is dropped.
     */
    private void emitError(String districtCode, Throwable error) {
        synchronized (emitters) {
            List<FlowableEmitter<WeatherInfo>> emitters = findEmitters(districtCode);
            if (emitters == null) {
                return;
            }
            for (FlowableEmitter<WeatherInfo> emitter : emitters) {
                if (!emitter.isCancelled()) {
                    emitter.onError(error);
                }
            }
            this.emitters.remove(districtCode);
        }
    }

    /**
     * Linear scan that matches a map lookup for a non-null code; a null code throws
     * NullPointerException on equals. Callers already hold the lock, and Java monitors are
     * reentrant, so this nested lock does not block.
     */
    private List<FlowableEmitter<WeatherInfo>> findEmitters(String districtCode) {
        synchronized (emitters) {
            for (Map.Entry<String, List<FlowableEmitter<WeatherInfo>>> entry : emitters.entrySet()) {
                if (districtCode.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * The instance is created when getInstance first touches this class, and class initialization
     * runs only once.
     */
    private static final class Holder {
        private static final WeatherRepository INSTANCE = new WeatherRepository();
    }
}
