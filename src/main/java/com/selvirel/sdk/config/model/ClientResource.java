/*
 * Holds the address strings for weather backgrounds: one still image and one video per weather
 * kind, plus a night image. Nothing in the class sets them, and each getter hands back its field
 * unchanged. ColdStartConfig.getClientResource returns a new, empty instance when none was loaded,
 * and then every getter here returns null, so callers meet null in either case and need their own
 * default. The class declares no serialVersionUID, so Java derives one from its shape; adding,
 * removing or renaming a field makes earlier serialized copies unreadable.
 */
package com.selvirel.sdk.config.model;

import java.io.Serializable;

/**
 * The cold-start config's resource addresses: a background image and video per kind of weather.
 */
public class ClientResource implements Serializable {
    /**
     * Night has only a still image here; its video lives in
     * ColdStartConfig.getWeatherBgVideoNight, so night is the one kind whose image and video come
     * from two different objects.
     */
    private String weatherBgNight;
    /**
     * Only sunny, cloudy and overcast have separate Day fields; the kinds after them have a single
     * field each, with no day or night variant.
     */
    private String weatherBgDaySunny;
    private String weatherBgDayCloudy;
    private String weatherBgDayOvercast;
    private String weatherBgShower;
    private String weatherBgThunderShower;
    /**
     * The name ends in WithHall as written; its getter and its video counterpart use the same
     * spelling, and renaming any of them changes the serialized shape.
     */
    private String weatherBgThunderShowerWithHall;
    /**
     * Each intensity of rain, from light to severe storm, is a separate field, and this class
     * never falls back from one to another, so a missing heavy-rain address stays null even when
     * moderate rain is set.
     */
    private String weatherBgLightRain;
    private String weatherBgModerateRain;
    private String weatherBgHeavyRain;
    private String weatherBgStorm;
    private String weatherBgHeavyStorm;
    private String weatherBgSevereStorm;
    private String weatherBgIceRain;
    private String weatherBgSleet;
    /**
     * Snow likewise runs flurry, light, moderate, heavy and snowstorm as separate fields, with no
     * fallback among them.
     */
    private String weatherBgSnowFlurry;
    private String weatherBgLightSnow;
    private String weatherBgModerateSnow;
    private String weatherBgHeavySnow;
    private String weatherBgSnowStorm;
    /**
     * Dust and sand each have a plain field and a storm field, four in all, and none stands in for
     * another.
     */
    private String weatherBgDust;
    private String weatherBgSand;
    private String weatherBgDuststorm;
    private String weatherBgSandstorm;
    private String weatherBgFoggy;
    private String weatherBgHaze;
    private String weatherBgWindy;
    private String weatherBgHurricane;
    private String weatherBgTropicalStorm;
    private String weatherBgTornado;
    /**
     * Video fields start here and follow the image list one for one from DaySunny to Tornado, with
     * Video placed after weatherBg; a new weather kind needs a field and a getter in both lists to
     * keep them paired.
     */
    private String weatherBgVideoDaySunny;
    private String weatherBgVideoDayCloudy;
    private String weatherBgVideoDayOvercast;
    private String weatherBgVideoShower;
    private String weatherBgVideoThunderShower;
    private String weatherBgVideoThunderShowerWithHall;
    private String weatherBgVideoLightRain;
    private String weatherBgVideoModerateRain;
    private String weatherBgVideoHeavyRain;
    private String weatherBgVideoStorm;
    private String weatherBgVideoHeavyStorm;
    private String weatherBgVideoSevereStorm;
    private String weatherBgVideoIceRain;
    private String weatherBgVideoSleet;
    private String weatherBgVideoSnowFlurry;
    private String weatherBgVideoLightSnow;
    private String weatherBgVideoModerateSnow;
    private String weatherBgVideoHeavySnow;
    private String weatherBgVideoSnowStorm;
    private String weatherBgVideoDust;
    private String weatherBgVideoSand;
    private String weatherBgVideoDuststorm;
    private String weatherBgVideoSandstorm;
    private String weatherBgVideoFoggy;
    private String weatherBgVideoHaze;
    private String weatherBgVideoWindy;
    private String weatherBgVideoHurricane;
    private String weatherBgVideoTropicalStorm;
    private String weatherBgVideoTornado;

    /**
     * Every getter in this class returns its field as stored, with no fallback to another kind and
     * no check that the address is well formed.
     */
    public String getWeatherBgNight() {
        return weatherBgNight;
    }

    public String getWeatherBgDaySunny() {
        return weatherBgDaySunny;
    }

    public String getWeatherBgDayCloudy() {
        return weatherBgDayCloudy;
    }

    public String getWeatherBgDayOvercast() {
        return weatherBgDayOvercast;
    }

    public String getWeatherBgShower() {
        return weatherBgShower;
    }

    public String getWeatherBgThunderShower() {
        return weatherBgThunderShower;
    }

    public String getWeatherBgThunderShowerWithHall() {
        return weatherBgThunderShowerWithHall;
    }

    public String getWeatherBgLightRain() {
        return weatherBgLightRain;
    }

    public String getWeatherBgModerateRain() {
        return weatherBgModerateRain;
    }

    public String getWeatherBgHeavyRain() {
        return weatherBgHeavyRain;
    }

    public String getWeatherBgStorm() {
        return weatherBgStorm;
    }

    public String getWeatherBgHeavyStorm() {
        return weatherBgHeavyStorm;
    }

    public String getWeatherBgSevereStorm() {
        return weatherBgSevereStorm;
    }

    public String getWeatherBgIceRain() {
        return weatherBgIceRain;
    }

    public String getWeatherBgSleet() {
        return weatherBgSleet;
    }

    public String getWeatherBgSnowFlurry() {
        return weatherBgSnowFlurry;
    }

    public String getWeatherBgLightSnow() {
        return weatherBgLightSnow;
    }

    public String getWeatherBgModerateSnow() {
        return weatherBgModerateSnow;
    }

    public String getWeatherBgHeavySnow() {
        return weatherBgHeavySnow;
    }

    public String getWeatherBgSnowStorm() {
        return weatherBgSnowStorm;
    }

    public String getWeatherBgDust() {
        return weatherBgDust;
    }

    public String getWeatherBgSand() {
        return weatherBgSand;
    }

    public String getWeatherBgDuststorm() {
        return weatherBgDuststorm;
    }

    public String getWeatherBgSandstorm() {
        return weatherBgSandstorm;
    }

    public String getWeatherBgFoggy() {
        return weatherBgFoggy;
    }

    public String getWeatherBgHaze() {
        return weatherBgHaze;
    }

    public String getWeatherBgWindy() {
        return weatherBgWindy;
    }

    public String getWeatherBgHurricane() {
        return weatherBgHurricane;
    }

    public String getWeatherBgTropicalStorm() {
        return weatherBgTropicalStorm;
    }

    public String getWeatherBgTornado() {
        return weatherBgTornado;
    }

    /**
     * Video getters mirror the image getters; the class gives no hint when an image is set but its
     * video is null, so a caller pairing them checks each one separately.
     */
    public String getWeatherBgVideoDaySunny() {
        return weatherBgVideoDaySunny;
    }

    public String getWeatherBgVideoDayCloudy() {
        return weatherBgVideoDayCloudy;
    }

    public String getWeatherBgVideoDayOvercast() {
        return weatherBgVideoDayOvercast;
    }

    public String getWeatherBgVideoShower() {
        return weatherBgVideoShower;
    }

    public String getWeatherBgVideoThunderShower() {
        return weatherBgVideoThunderShower;
    }

    public String getWeatherBgVideoThunderShowerWithHall() {
        return weatherBgVideoThunderShowerWithHall;
    }

    public String getWeatherBgVideoLightRain() {
        return weatherBgVideoLightRain;
    }

    public String getWeatherBgVideoModerateRain() {
        return weatherBgVideoModerateRain;
    }

    public String getWeatherBgVideoHeavyRain() {
        return weatherBgVideoHeavyRain;
    }

    public String getWeatherBgVideoStorm() {
        return weatherBgVideoStorm;
    }

    public String getWeatherBgVideoHeavyStorm() {
        return weatherBgVideoHeavyStorm;
    }

    public String getWeatherBgVideoSevereStorm() {
        return weatherBgVideoSevereStorm;
    }

    public String getWeatherBgVideoIceRain() {
        return weatherBgVideoIceRain;
    }

    public String getWeatherBgVideoSleet() {
        return weatherBgVideoSleet;
    }

    public String getWeatherBgVideoSnowFlurry() {
        return weatherBgVideoSnowFlurry;
    }

    public String getWeatherBgVideoLightSnow() {
        return weatherBgVideoLightSnow;
    }

    public String getWeatherBgVideoModerateSnow() {
        return weatherBgVideoModerateSnow;
    }

    public String getWeatherBgVideoHeavySnow() {
        return weatherBgVideoHeavySnow;
    }

    public String getWeatherBgVideoSnowStorm() {
        return weatherBgVideoSnowStorm;
    }

    public String getWeatherBgVideoDust() {
        return weatherBgVideoDust;
    }

    public String getWeatherBgVideoSand() {
        return weatherBgVideoSand;
    }

    public String getWeatherBgVideoDuststorm() {
        return weatherBgVideoDuststorm;
    }

    public String getWeatherBgVideoSandstorm() {
        return weatherBgVideoSandstorm;
    }

    public String getWeatherBgVideoFoggy() {
        return weatherBgVideoFoggy;
    }

    public String getWeatherBgVideoHaze() {
        return weatherBgVideoHaze;
    }

    public String getWeatherBgVideoWindy() {
        return weatherBgVideoWindy;
    }

    public String getWeatherBgVideoHurricane() {
        return weatherBgVideoHurricane;
    }

    public String getWeatherBgVideoTropicalStorm() {
        return weatherBgVideoTropicalStorm;
    }

    public String getWeatherBgVideoTornado() {
        return weatherBgVideoTornado;
    }
}
