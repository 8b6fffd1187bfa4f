/*
 * Carries the life index items of a weather response, one Item field per index, and groups some of
 * them into two cached display lists. The health list takes four items and the living list takes
 * six. setFeature labels each chosen item and gives it light and dark icon URLs in place, so the
 * lists hold the very same objects as the fields. Each list is built on its first call, and later
 * calls return that same list instance. Item handles the fallbacks between text and tips and
 * between brief and name. It treats an item as an ad when its type is 1 or it has a jump link.
 */
package com.selvirel.sdk.weather.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeatherSuggestion implements Serializable {
    /**
     * 穿衣指数
     */
    private Item dressing;
    /**
     * 紫外线指数
     */
    private Item uv;
    /**
     * 洗车指数
     */
    private Item car_washing;
    /**
     * 空调指数
     */
    private Item ac;
    /**
     * 感冒指数
     */
    private Item flu;
    /**
     * 晾晒指数
     */
    private Item airing;
    /**
     * 晨练指数
     */
    private Item morning_sport;
    /**
     * 旅游指数
     */
    private Item travel;
    /**
     * 交通指数
     */
    private Item traffic;
    /**
     * 钓鱼指数
     */
    private Item fishing;
    /**
     * 防晒指数
     */
    private Item sunscreen;
    /**
     * 化妆指数
     */
    private Item makeup;
    /**
     * 舒适度指数
     */
    private Item comfort;

    /**
     * 路况指数
     */
    private Item road_condition;

    /**
     * 约会指数
     */
    private Item dating;

    /**
     * 过敏指数
     */
    private Item allergy;

    /**
     * 风筝指数
     */
    private Item kiteflying;

    /**
     * 购物指数
     */
    private Item shopping;

    /**
     * 运动指数
     */
    private Item sport;

    /**
     * 防寒指数
     */
    private Item chill;

    /**
     * 心情指数
     */
    private Item mood;

    /**
     * 啤酒指数
     */
    private Item beer;

    /**
     * 夜生活指数
     */
    private Item night_life;

    /**
     * 空气污染扩散指数
     */
    private Item air_pollution;

    /**
     * 美发指数
     */
    private Item hair_dressing;

    /**
     * 划船指数
     */
    private Item boating;

    /**
     * Built by getHealthSuggestions on its first call and reused afterwards.
     */
    private List<Item> healthSuggestions;
    /**
     * Built by getLivingSuggestions on its first call and filtered in place on each later call.
     */
    private List<Item> livingSuggestions;

    /**
     * The four fields used here must be non-null on the first call, since setFeature is called on
     * each of them. Later calls return the cached list untouched, with no ad filtering.
     */
    public List<Item> getHealthSuggestions() {
        if (healthSuggestions == null) {
            healthSuggestions = new ArrayList<>();
            healthSuggestions.add(ac.setFeature("开启空调", "http://static.weather-assets.example/image/2020/11/02/5f9fc39d8577e.png", "http://static.weather-assets.example/image/2020/12/30/5fec3fe592130.png"));
            healthSuggestions.add(morning_sport.setFeature("晨练", "http://static.weather-assets.example/image/2020/11/02/5f9fc3abc6c75.png", "http://static.weather-assets.example/image/2020/12/30/5fec4006f17fa.png"));
            healthSuggestions.add(air_pollution.setFeature("空气污染扩散条件", "http://static.weather-assets.example/image/2020/11/02/5f9fc3b8d1d9d.png", "http://static.weather-assets.example/image/2020/12/30/5fec407cec3b5.png"));
            healthSuggestions.add(allergy.setFeature("过敏", "http://static.weather-assets.example/image/2020/11/02/5f9fc3c6d2c40.png", "http://static.weather-assets.example/image/2020/12/30/5fec4091ccf79.png"));
        }
        return healthSuggestions;
    }

    /**
     * The first call builds the list from six fields. Every later call filters the cached list in
     * place before returning it, so ad items that other code added to the returned list are
     * removed on the next call.
     */
    public List<Item> getLivingSuggestions() {
        if (livingSuggestions == null) {
            livingSuggestions = new ArrayList<>();
            livingSuggestions.add(dressing.setFeature("穿衣", "http://static.weather-assets.example/image/2020/11/02/5f9fc42c7e04f.png", "http://static.weather-assets.example/image/2020/12/30/5fec40af0cfb1.png"));
            livingSuggestions.add(uv.setFeature("紫外线", "http://static.weather-assets.example/image/2020/11/02/5f9fc43cbdaa7.png", "http://static.weather-assets.example/image/2020/12/30/5fec40c133fb7.png"));
            livingSuggestions.add(car_washing.setFeature("洗车", "http://static.weather-assets.example/image/2020/11/02/5f9fc449276f9.png", "http://static.weather-assets.example/image/2020/12/30/5fec40dc1916f.png"));
            livingSuggestions.add(travel.setFeature("旅游", "http://static.weather-assets.example/image/2020/11/02/5f9fc4569e680.png", "http://static.weather-assets.example/image/2020/12/30/5fec40ef3714c.png"));
            livingSuggestions.add(sport.setFeature("运动", "http://static.weather-assets.example/image/2020/11/02/5f9fc463d93cf.png", "http://static.weather-assets.example/image/2020/12/30/5fec4006f17fa.png"));
            livingSuggestions.add(sunscreen.setFeature("防晒", "http://static.weather-assets.example/image/2020/11/02/5f9fc4739b2d7.png", "http://static.weather-assets.example/image/2020/12/30/5fec4100af94c.png"));
        } else {
            //先移除广告数据; the six built-in items stay even when the server gives them a jump link
            Iterator<Item> iterator = livingSuggestions.iterator();
            while (iterator.hasNext()) {
                Item item = iterator.next();
                // Identity comparison works because setFeature returned the field objects
                // themselves, so the built-in entries are the same references as the fields.
                if (item.isAd() && item != dressing && item != uv && item != car_washing && item != travel
                        && item != sport && item != sunscreen) {
                    iterator.remove();
                }
            }
        }
        return livingSuggestions;
    }

    /**
     * One index entry as parsed from the response, plus the display label and icons that
     * setFeature may set.
     */
    public static class Item implements Serializable {
        private String key;
        /**
         * 简要结论
         */
        private String brief;
        private String tips;
        /**
         * 详细描述
         */
        private String details;

        private String icon;//白天主题的icon
        private String darkThemeIcon;

        /**
         * 指数名称
         */
        private String name;
        private String text;

        private String label;

        @SerializedName("login_mode")
        private int loginMode;

        /**
         * 跳转链接
         */
        @SerializedName("jump_url")
        private String jumpUrl;

        private int type;

        /**
         * Overwrites text and both icons, so server text is replaced and getText no longer falls
         * back to tips. It returns this, which lets the item be added to a list in one expression.
         */
        private Item setFeature(String text, String icon, String darkThemeIcon) {
            this.text = text;
            this.icon = icon;
            this.darkThemeIcon = darkThemeIcon;
            return this;
        }

        public String getIconUrl() {
            return icon;
        }

        public String getDarkThemeIconUrl() {
            // For ads the regular icon is used in both themes, even when setFeature has set a dark
            // one.
            if (isAd()) {
                return getIconUrl();
            }

            return darkThemeIcon;
        }

        public String getText() {
            // TextUtils.isEmpty treats null and the empty string alike, so either one falls back
            // to tips.
            if (TextUtils.isEmpty(text)) {
                return tips;
            }
            return text;
        }

        public String getBrief() {
            // Falls back to name when brief is null or empty.
            if (TextUtils.isEmpty(brief)) {
                return name;
            }
            return brief;
        }

        public String getDetails() {
            return details;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getTips() {
            return tips;
        }

        public String getLabel() {
            return label;
        }

        public int getLoginMode() {
            return loginMode;
        }

        public boolean isAd() {
            // Either marker is enough: type 1 counts with no link, and any non-empty jump_url
            // counts whatever the type.
            return type == 1 || !TextUtils.isEmpty(jumpUrl);
        }
    }
}
