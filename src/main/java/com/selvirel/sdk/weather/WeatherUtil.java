/*
 * Turns a weather code into its text and icon name. Codes 0 to 38 index TEXTS, and any other code
 * falls back to code 99.
 */
package com.selvirel.sdk.weather;

public class WeatherUtil {
    private static final String[] TEXTS = {"晴", "晴", "晴", "晴", "多云", "晴间多云", "晴间多云", "大部多云",
            "大部多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨",
            "冻雨", "雨夹雪", "阵雪", "小雪", "中雪", "大雪", "暴雪", "浮尘", "扬沙", "沙尘暴", "强沙尘暴", "雾", "霾",
            "风", "大风", "飓风", "热带风暴", "龙卷风", "冷", "热"};

    /**
     * A weather code's text and icon; an unknown code is code 99, "未知".
     */
    public static class WeatherType {
        private final int code;
        private final String text;

        WeatherType(int code, String text) {
            this.code = code;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            // The icon name follows the code, so code 4 gives "ic_weather_4" and the fallback
            // gives "ic_weather_99".
            return "ic_weather_" + code;
        }
    }

    public static WeatherType getWeatherType(int code) {
        // TEXTS has 39 entries, so the valid range is 0–38; a negative code, or 39 and above,
        // takes the fallback below.
        if (code >= 0 && code < TEXTS.length) {
            return new WeatherType(code, TEXTS[code]);
        }
        return new WeatherType(99, "未知");
    }
}
