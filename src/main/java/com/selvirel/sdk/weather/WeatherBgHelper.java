/*
 * Picks the background image or video URL for the weather screen from the client resource held by
 * the cold-start cache: a numeric weather code selects the day scene, and night uses a single
 * entry. buildWrapper turns a code into an image/video pair, and the plain getters read from that
 * pair synchronously. The stream variants pass the locally chosen URL to remoteOrDefault, which
 * may replace it with a server-provided image when the A/B switch is on. Both the switch and the
 * default URL are read when the stream method is called, not when the stream is subscribed.
 */
package com.selvirel.sdk.weather;

import android.text.TextUtils;

import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.config.model.ClientResource;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.weather.service.WeatherService;

import io.reactivex.Flowable;

/**
 * All members are static and no instance state is kept, so each call reads the client resource
 * again.
 */
public class WeatherBgHelper {

    /**
     * Returns a stream of URLs. With the switch off it emits defaultUrl and completes without any
     * network call. With the switch on, the remote image wins only if it is non-empty; an empty or
     * null img gives defaultUrl. Any error in the request or in reading the response, such as a
     * null getData() throwing inside map, is turned into defaultUrl by onErrorReturn, so
     * subscribers never receive an error from this stream.
     */
    private static Flowable<String> remoteOrDefault(String defaultUrl) {
        if (!AbTestManager.getInstance().isWeatherBgRemoteEnabled()) {//开关检查
            return Flowable.just(defaultUrl);
        }
        // The remote call takes no weather code, so the same remote image can replace any day
        // code's default or the night default.
        return WeatherService.getWeatherBackground()
                .map(response -> {
                    String bg = response.getData().getImg();
                    return TextUtils.isEmpty(bg) ? defaultUrl : bg;
                })
                .onErrorReturn(throwable -> defaultUrl);
    }

    /**
     * Nothing here keeps the returned object, so every lookup sees whatever the cold-start cache
     * currently returns.
     */
    private static ClientResource getClientResource() {
        return ColdStartCacheManager.getInstance().getClientResource();
    }

    /**
     * Synchronous night image URL read straight from the client resource, with no remote override
     * and no A/B check.
     */
    public static String getNightBg() {
        return getClientResource().getWeatherBgNight();
    }

    /**
     * Uses the same default as getNightBg but offers it to remoteOrDefault. The default is read at
     * call time, so a stream built early keeps that value even if it is subscribed later.
     */
    public static final Flowable<String> getNightBgStream() {
        return remoteOrDefault(getClientResource().getWeatherBgNight());
    }

    /**
     * Day image URL chosen by buildWrapper; codes without a branch give the sunny image.
     */
    public static String getDayBg(int code) {
        return buildWrapper(code).getBgUrl();
    }

    /**
     * The code's local day image becomes the fallback that remoteOrDefault emits when the remote
     * image is off, empty or failing.
     */
    public static Flowable<String> getDayBgStream(int code) {
        return remoteOrDefault(buildWrapper(code).getBgUrl());
    }

    /**
     * A ready stream that emits one empty URL and completes, with the same shape as the other
     * stream methods.
     */
    public static Flowable<String> emptyBgStream() {
        return Flowable.just("");
    }

    /**
     * Video URL from the same pair as getDayBg, so it follows the same code mapping and the same
     * sunny fallback.
     */
    public static String getDayVideoBg(int code) {
        return buildWrapper(code).getVideoUrl();
    }

    /**
     * Maps a code to an image/video pair through a chain of equality checks. The wrapper starts as
     * the sunny pair, so any code without a branch keeps it: 33, 40 or -1 all yield sunny, as do
     * the explicit branches 0 to 3, 37, 38 and 99. Codes 4 to 8 share the cloudy pair, 9 is
     * overcast, and 10 to 32 and 34 to 36 each get their own pair. Image and video always come
     * from the same branch, so the two never mix conditions for one code.
     */
    private static WeatherBgWrapper buildWrapper(int code) {
        WeatherBgWrapper wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDaySunny(), getClientResource().getWeatherBgVideoDaySunny());
        if (code == 0) {
            // 晴朗
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDaySunny(), getClientResource().getWeatherBgVideoDaySunny());
        } else if (code == 1) {
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDaySunny(), getClientResource().getWeatherBgVideoDaySunny());
        } else if (code == 2) {
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDaySunny(), getClientResource().getWeatherBgVideoDaySunny());
        } else if (code == 3) {
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDaySunny(), getClientResource().getWeatherBgVideoDaySunny());
        } else if (code == 4) {
            // 多云
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDayCloudy(), getClientResource().getWeatherBgVideoDayCloudy());
        } else if (code == 5) {
            // 多云
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDayCloudy(), getClientResource().getWeatherBgVideoDayCloudy());
        } else if (code == 6) {
            // 多云
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDayCloudy(), getClientResource().getWeatherBgVideoDayCloudy());
        } else if (code == 7) {
            // 多云
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDayCloudy(), getClientResource().getWeatherBgVideoDayCloudy());
        } else if (code == 8) {
            // 多云
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDayCloudy(), getClientResource().getWeatherBgVideoDayCloudy());
        } else if (code == 9) {
            // 阴天
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDayOvercast(), getClientResource().getWeatherBgVideoDayOvercast());
        } else if (code == 10) {
            // 阵雨
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgShower(), getClientResource().getWeatherBgVideoShower());
        } else if (code == 11) {
            // 雷阵雨
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgThunderShower(), getClientResource().getWeatherBgVideoThunderShower());
        } else if (code == 12) {
            // 雷阵雨伴有冰雹
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgThunderShowerWithHall(), getClientResource().getWeatherBgVideoThunderShowerWithHall());
        } else if (code == 13) {
            // 小雨
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgLightRain(), getClientResource().getWeatherBgVideoLightRain());
        } else if (code == 14) {
            // 中雨
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgModerateRain(), getClientResource().getWeatherBgVideoModerateRain());
        } else if (code == 15) {
            // 大雨
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgHeavyRain(), getClientResource().getWeatherBgVideoHeavyRain());
        } else if (code == 16) {
            // 暴雨
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgStorm(), getClientResource().getWeatherBgVideoStorm());
        } else if (code == 17) {
            // 大暴雨
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgHeavyStorm(), getClientResource().getWeatherBgVideoHeavyStorm());
        } else if (code == 18) {
            // 特大暴雨
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgSevereStorm(), getClientResource().getWeatherBgVideoSevereStorm());
        } else if (code == 19) {
            // 冻雨
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgIceRain(), getClientResource().getWeatherBgVideoIceRain());
        } else if (code == 20) {
            // 雨夹雪
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgSleet(), getClientResource().getWeatherBgVideoSleet());
        } else if (code == 21) {
            // 阵雪
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgSnowFlurry(), getClientResource().getWeatherBgVideoSnowFlurry());
        } else if (code == 22) {
            // 小雪
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgLightSnow(), getClientResource().getWeatherBgVideoLightSnow());
        } else if (code == 23) {
            // 中雪
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgModerateSnow(), getClientResource().getWeatherBgVideoModerateSnow());
        } else if (code == 24) {
            // 大雪
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgHeavySnow(), getClientResource().getWeatherBgVideoHeavySnow());
        } else if (code == 25) {
            // 暴雪
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgSnowStorm(), getClientResource().getWeatherBgVideoSnowStorm());
        } else if (code == 26) {
            // 浮尘
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDust(), getClientResource().getWeatherBgVideoDust());
        } else if (code == 27) {
            // 扬沙
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgSand(), getClientResource().getWeatherBgVideoSand());
        } else if (code == 28) {
            // 沙尘暴
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDuststorm(), getClientResource().getWeatherBgVideoDuststorm());
        } else if (code == 29) {
            // 强沙尘暴
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgSandstorm(), getClientResource().getWeatherBgVideoSandstorm());
        } else if (code == 30) {
            // 雾
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgFoggy(), getClientResource().getWeatherBgVideoFoggy());
        } else if (code == 31) {
            // 雾霾
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgHaze(), getClientResource().getWeatherBgVideoHaze());
        } else if (code == 32) {
            // 风
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgWindy(), getClientResource().getWeatherBgVideoWindy());
        } else if (code == 34) {
            // 飓风
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgHurricane(), getClientResource().getWeatherBgVideoHurricane());
        } else if (code == 35) {
            // 热带风暴
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgTropicalStorm(), getClientResource().getWeatherBgVideoTropicalStorm());
        } else if (code == 36) {
            // 龙卷风
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgTornado(), getClientResource().getWeatherBgVideoTornado());
        } else if (code == 37) {
            // Codes 37, 38 and 99 are listed explicitly but give the same sunny pair as the
            // default.
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDaySunny(), getClientResource().getWeatherBgVideoDaySunny());
        } else if (code == 38) {
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDaySunny(), getClientResource().getWeatherBgVideoDaySunny());
        } else if (code == 99) {
            wrapper = new WeatherBgWrapper(getClientResource().getWeatherBgDaySunny(), getClientResource().getWeatherBgVideoDaySunny());
        }
        // The code is recorded for every input, including codes that fell through to the sunny
        // default.
        wrapper.setWeatherCode(code);
        return wrapper;
    }

    /**
     * Holds the two URLs chosen for one code; both are set only in the constructor and have no
     * setters.
     */
    public static class WeatherBgWrapper {

        private String bgUrl;

        private String videoUrl;

        private int weatherCode;

        public WeatherBgWrapper(String bgUrl, String videoUrl) {
            this.bgUrl = bgUrl;
            this.videoUrl = videoUrl;
        }

        public void setWeatherCode(int weatherCode) {
            this.weatherCode = weatherCode;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

}
