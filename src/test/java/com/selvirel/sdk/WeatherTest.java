/*
 * Checks WeatherRepository, WeatherService and WeatherBgHelper against the local BackendServer,
 * whose hit counter shows how many weather requests really went out. observeWeather is expected to
 * share one request among concurrent subscribers of a district and keep the answer in memory
 * afterwards. It must fail an unknown district with a QCodeException and still accept a kept
 * answer whose current reading is empty. The forecast-day tests check the labels each day builds,
 * and that weekday names follow the date and not the locale's first day of the week.
 */
package com.selvirel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvirel.cache.SimpleCache;
import com.selvirel.sdk.http.QCodeException;
import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.weather.WeatherBgHelper;
import com.selvirel.sdk.weather.WeatherRepository;
import com.selvirel.sdk.weather.model.WeatherDay;
import com.selvirel.sdk.weather.model.WeatherInfo;
import com.selvirel.sdk.weather.service.WeatherService;
import com.selvirel.video.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void subscribersOfOneDistrictShareOneRequestThenTheMemoryCache() throws Exception {
        // Both subscribe before any answer arrives, so both must receive the very same WeatherInfo
        // while the server counts a single hit.
        TestSubscriber<WeatherInfo> first = WeatherRepository.getInstance().observeWeather("310101").test();
        TestSubscriber<WeatherInfo> second = WeatherRepository.getInstance().observeWeather("310101").test();
        first.awaitDone(10, TimeUnit.SECONDS).assertComplete().assertValueCount(1);
        second.awaitDone(10, TimeUnit.SECONDS).assertComplete().assertValueCount(1);
        WeatherInfo weather = first.values().get(0);
        assertSame(weather, second.values().get(0));
        assertEquals(1, server.hits("/v1/weather/get"));
        assertEquals("310101", weather.getDistrictCode());
        // The district has four forecast days; sun info on day 0 and air quality on day 1 are
        // expected to be joined into the days.
        assertEquals(4, weather.getForecastDays().size());
        assertNotNull(weather.getForecastDays().get(0).getSunInfo());
        assertNotNull(weather.getForecastDays().get(1).getAqi());

        // A subscriber arriving after completion gets the same object from memory, and the hit
        // count stays at 1.
        TestSubscriber<WeatherInfo> cached = WeatherRepository.getInstance().observeWeather("310101").test();
        cached.awaitDone(10, TimeUnit.SECONDS).assertComplete();
        assertSame(weather, cached.values().get(0));
        assertEquals(1, server.hits("/v1/weather/get"));
        assertSame(weather, WeatherRepository.getInstance().getCached("310101"));
    }

    @Test
    public void unknownDistrictFailsWithItsCode() {
        TestSubscriber<WeatherInfo> subscriber = WeatherRepository.getInstance().observeWeather("999999").test();
        subscriber.awaitDone(10, TimeUnit.SECONDS);
        // The error message carries the district code, and a failed district leaves nothing in the
        // memory cache.
        subscriber.assertError(e -> e instanceof QCodeException && e.getMessage().equals("999999城市码天气数据暂无"));
        assertNull(WeatherRepository.getInstance().getCached("999999"));
    }

    @Test
    public void keptAnswerWithDailyAirButNoCurrentReadingReachesTheSubscriber() {
        // The cache key is the base URL, the weather path and the district code joined with no
        // separator. The kept answer has an empty weather_now but one daily entry with matching
        // air data, and the subscriber must still get a value whose first day has its AQI.
        SimpleCache.get(RuntimeEnvironment.getApplication()).put(UrlConstants.kddBaseUrl + "/v1/weather/get000001",
                "{\"code\":0,\"data\":{\"weather\":{\"weather_now\":{},\"weather_daily\":[{\"date\":\"2020-01-01\"}],"
                        + "\"air_daily\":[{\"date\":\"2020-01-01\",\"aqi\":50}]}}}");
        TestSubscriber<WeatherInfo> subscriber = WeatherRepository.getInstance().observeWeather("000001").test();
        subscriber.awaitDone(10, TimeUnit.SECONDS).assertValueCount(1);
        assertNotNull(subscriber.values().get(0).getForecastDays().get(0).getAqi());
    }

    @Test
    public void weatherServiceCallsAnswerFromTheServer() throws Exception {
        // Each service call reaches its own endpoint; getWeatherPosition yields a plain map
        // holding the city, and an unknown code answers with code -1 rather than an error.
        assertEquals("上海", ((java.util.Map<?, ?>) WeatherService.getWeatherPosition("310101").blockingFirst().getData()).get("city"));
        assertEquals(2, WeatherService.getConcernedWeather("110101,440305").blockingFirst().getData().getList().size());
        assertEquals(0, WeatherService.getAdConfig().execute().body().getCode());
        assertEquals(0, WeatherService.getWeatherNews().execute().body().getCode());
        assertTrue(WeatherService.getWeatherBackground().blockingFirst().getData().getImg().startsWith("https://cdn.example/weather/remote/"));
        QResponse<?> weather = WeatherService.getWeather("440305").blockingFirst();
        assertEquals(0, weather.getCode());
        assertEquals(-1, WeatherService.getWeatherPosition("000000").blockingFirst().getCode());
    }

    @Test
    public void backgroundsComeFromTheColdStartConfig() throws Exception {
        // Backgrounds are only known once the cold-start config has loaded, so the test waits for
        // its night video field before asking the helper.
        ColdStartCacheManager.getInstance().requestColdStartConfig();
        Backend.await(() -> ColdStartCacheManager.getInstance().getColdStartConfig().getWeatherBgVideoNight() != null);
        assertEquals("https://cdn.example/weather/bg/night.jpg", WeatherBgHelper.getNightBg());
        // Weather codes pick the files: 6 gives the cloudy image, 13 the light-rain video, and 99
        // the sunny image; emptyBgStream emits an empty string rather than nothing.
        assertEquals("https://cdn.example/weather/bg/cloudy.jpg", WeatherBgHelper.getDayBg(6));
        assertEquals("https://cdn.example/weather/video/light_rain.mp4", WeatherBgHelper.getDayVideoBg(13));
        assertEquals("https://cdn.example/weather/bg/sunny.jpg", WeatherBgHelper.getDayBgStream(99).blockingFirst());
        assertEquals("https://cdn.example/weather/bg/night.jpg", WeatherBgHelper.getNightBgStream().blockingFirst());
        assertEquals("", WeatherBgHelper.emptyBgStream().blockingFirst());
    }

    @Test
    public void forecastDaysDescribeThemselves() {
        List<WeatherDay> days = WeatherRepository.getInstance().observeWeather("110101")
                .test().awaitDone(10, TimeUnit.SECONDS).values().get(0).getForecastDays();
        // Day labels come from the offset from today: 0, 1 and 2 give 今天, 明天 and 后天, and the
        // fourth day has offset 3.
        WeatherDay today = days.get(0);
        assertTrue(today.isToday());
        assertEquals("今天", today.getSmartWeek());
        assertEquals("明天", days.get(1).getSmartWeek());
        assertEquals("后天", days.get(2).getSmartWeek());
        assertEquals(3, days.get(3).getDayOffset());
        assertEquals("晴", today.getSmartText());
        assertEquals("多云", days.get(1).getSmartText());
        // Both temperature strings are built from the same low of -6 and high of 3, in two
        // formats.
        assertEquals("-6～3°", today.getSmartTemperature());
        assertEquals("-6/3°C", today.getRandomTemperature());
        assertEquals("北风", today.getWindDesc());
        assertEquals("3级", today.getWindLevelDesc());
        assertEquals("ic_weather_22", days.get(3).getCodeDayIcon());
    }

    @Test
    public void weekdayNamesDoNotDependOnTheLocalesFirstDay() {
        // The default locale is switched to US, whose week starts on Sunday, and to Germany, whose
        // week starts on Monday, and is restored in finally so later tests keep the original.
        Locale saved = Locale.getDefault();
        try {
            for (Locale locale : new Locale[]{Locale.US, Locale.GERMANY}) {
                Locale.setDefault(locale);
                List<WeatherDay> days = WeatherRepository.getInstance().observeWeather("440305")
                        .test().awaitDone(10, TimeUnit.SECONDS).values().get(0).getForecastDays();
                WeatherDay day = days.get(3);
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.add(java.util.Calendar.DAY_OF_YEAR, 3);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday in every locale, so
                // subtracting 1 indexes the string from 日; a Wednesday gives 4 - 1 = 3, which is
                // 三.
                String expected = "周" + "日一二三四五六".charAt(calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1);
                assertEquals(expected, day.getSmartWeek());
            }
        } finally {
            Locale.setDefault(saved);
        }
    }
}
