// Part of the backend stand-in (see BackendServer): weather, its backgrounds and the news feed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class WeatherApi {

    static void register(BackendServer server) {
        JsonObject districts = server.data().getAsJsonObject("districts");
        server.route("/v1/weather/get", q -> {
            JsonObject answer = new JsonObject();
            answer.add("weather", weather(districts, q.get("adcode")));
            return answer;
        });
        server.route("/v1/weather/bulk", q -> {
            List<JsonElement> list = new ArrayList<>();
            for (String code : String.valueOf(q.get("adcodes")).split(",")) {
                JsonObject weather = weather(districts, code.trim());
                if (weather != null) {
                    list.add(weather);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", BackendServer.array(list));
            return answer;
        });
        server.route("/v1/weather/position", q -> {
            JsonObject district = districts.getAsJsonObject(String.valueOf(q.get("ad_code")));
            if (district == null) {
                throw new BackendServer.ApiError(-1, "未知的城市码");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("adcode", q.get("ad_code"));
            answer.add("name", district.get("name"));
            answer.add("city", district.get("city"));
            return answer;
        });
        server.route("/v1/weather/getBackground", q -> {
            JsonObject answer = new JsonObject();
            answer.add("img", server.data().getAsJsonObject("backgrounds").get(BackendServer.isDaytime() ? "day" : "night"));
            return answer;
        });
        server.route("/v1/weather/news", q -> {
            JsonObject answer = new JsonObject();
            answer.add("list", server.data().get("weatherNews"));
            return answer;
        });
        server.route("/v1/weather/feed/getList", q -> {
            JsonArray pages = server.data().getAsJsonArray("newsFeed");
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            JsonObject answer = new JsonObject();
            answer.addProperty("page", page);
            answer.addProperty("has_more", page < pages.size());
            answer.add("list", page >= 1 && page <= pages.size() ? pages.get(page - 1) : new JsonArray());
            return answer;
        });
    }

    /**
     * A district's weather from today on: each day of the data file is a day from today, with
     * its sun times, air and calendar date; null for an unknown district.
     */
    static JsonObject weather(JsonObject districts, String code) {
        JsonObject district = code == null ? null : districts.getAsJsonObject(code);
        if (district == null) {
            return null;
        }
        LocalDate today = BackendServer.today();
        int aqi = district.get("aqi").getAsInt();
        List<JsonElement> daily = new ArrayList<>();
        List<JsonElement> sun = new ArrayList<>();
        List<JsonElement> air = new ArrayList<>();
        List<JsonElement> calendar = new ArrayList<>();
        JsonArray days = district.getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) {
            JsonArray d = days.get(i).getAsJsonArray();
            String date = today.plusDays(i).toString();
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.add("code_day", d.get(0));
            day.add("text_day", d.get(1));
            day.add("code_night", d.get(2));
            day.add("text_night", d.get(3));
            day.add("high", d.get(4));
            day.add("low", d.get(5));
            day.add("wind_direction", d.get(6));
            day.add("wind_scale", d.get(7));
            daily.add(day);
            JsonObject sunInfo = new JsonObject();
            sunInfo.addProperty("date", date);
            sunInfo.add("sunrise", district.get("sunrise"));
            sunInfo.add("sunset", district.get("sunset"));
            sun.add(sunInfo);
            JsonObject dayAir = new JsonObject();
            dayAir.addProperty("date", date);
            dayAir.addProperty("aqi", aqi + 7 * i);
            air.add(dayAir);
            JsonObject lunar = new JsonObject();
            lunar.addProperty("date", date);
            calendar.add(lunar);
        }
        JsonArray first = days.get(0).getAsJsonArray();
        JsonObject now = new JsonObject();
        now.add("code", first.get(BackendServer.isDaytime() ? 0 : 2));
        now.add("text", first.get(BackendServer.isDaytime() ? 1 : 3));
        now.addProperty("temperature", (first.get(4).getAsInt() + first.get(5).getAsInt()) / 2);
        JsonObject airNow = new JsonObject();
        airNow.addProperty("date", today.toString());
        airNow.addProperty("last_update", today + "T08:00:00+08:00");
        airNow.addProperty("aqi", aqi - 3);
        JsonObject location = new JsonObject();
        location.add("name", district.get("name"));
        location.add("city", district.get("city"));
        JsonObject weather = new JsonObject();
        weather.add("weather_now", now);
        weather.add("weather_daily", BackendServer.array(daily));
        weather.add("geo_sun", BackendServer.array(sun));
        weather.add("air_now", airNow);
        weather.add("air_daily", BackendServer.array(air));
        weather.add("chinese_calendar", BackendServer.array(calendar));
        weather.add("location", location);
        return weather;
    }
}
