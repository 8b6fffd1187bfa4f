/*
 * Exercises SDK entry points against the local BackendServer: the paged news feed, the author API,
 * ad-menu persistence, network retry, and product and clean-config defaults. Author calls answer
 * asynchronously through EventBus. The test therefore registers itself, files every AuthorEvent by
 * requestId in a concurrent map, and answer waits for the event matching the request a call
 * returned. The server start and registration in setUp are undone in tearDown, unregistering
 * first.
 */
package com.selvirel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvarel.framework.http.download.RetryWhenNetworkException;
import com.selvirel.cache.SimpleCache;
import com.selvirel.product.ProductUtil;
import com.selvirel.sdk.author.AuthorEvent;
import com.selvirel.sdk.author.api.AuthorApiImpl;
import com.selvirel.sdk.clean.model.CleanConfig;
import com.selvirel.sdk.config.AdMenusConfig;
import com.selvirel.sdk.config.model.AdMenusListModel;
import com.selvirel.sdk.network.EMRequest;
import com.selvirel.sdk.newsfeed.model.NewsFeedListModel;
import com.selvirel.sdk.newsfeed.service.NewsFeedService;
import com.selvirel.sdk.video.model.VideoListResponse;
import com.selvirel.util.ContextUtil;
import com.selvirel.video.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SdkApiTest {
    private BackendServer server;
    /**
     * Written on whatever thread posts the event, hence a concurrent map; a later event with the
     * same requestId replaces the earlier one.
     */
    private final Map<Long, AuthorEvent> answers = new ConcurrentHashMap<>();

    @Subscribe
    public void onAuthorEvent(AuthorEvent event) {
        answers.put(event.requestId, event);
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void newsFeedIsFetchedByPage() {
        // Page 1 holds two items, page 2 one and page 3 none, so an empty list marks the end of
        // the feed.
        NewsFeedListModel first = NewsFeedService.fetchNewsFeed(1).blockingFirst().getData();
        assertEquals(2, first.getList().size());
        assertEquals("今冬首场雪将至", first.getList().get(0).getTitle());
        assertEquals(1, NewsFeedService.fetchNewsFeed(2).blockingFirst().getData().getList().size());
        assertTrue(NewsFeedService.fetchNewsFeed(3).blockingFirst().getData().getList().isEmpty());
    }

    /**
     * Blocks until an event with this request's id has arrived, then returns it; the id is what
     * ties an event to the call that caused it while several may be in flight.
     */
    private AuthorEvent answer(EMRequest request) throws Exception {
        Backend.await(() -> answers.containsKey(request.requestId));
        return answers.get(request.requestId);
    }

    /**
     * Reads the event's payload as a Response and returns its data as a JSON object, so it only
     * suits events whose data is an object.
     */
    private JsonObject data(AuthorEvent event) {
        return ((Response) event.data).getData().getAsJsonObject();
    }

    @Test
    public void authorCallsAnswerThroughTheirEvents() throws Exception {
        AuthorApiImpl api = new AuthorApiImpl();
        AuthorEvent info = answer(api.getAuthorInfo("u1002"));
        // Every author call reports its own event type: info 1, setAuthorAttention 3 with false
        // and 2 with true, recommend 7, and detail 10.
        assertEquals(1, info.type);
        assertEquals("清理达人", data(info).get("nickname").getAsString());

        AuthorEvent follow = answer(api.setAuthorAttention("a2", "home", false, 0));
        assertEquals(3, follow.type);
        assertEquals(861, data(follow).get("followers").getAsInt());

        // With these flags the follow list comes back as type 9 with ext TRUE, carrying a list and
        // a recommend array; the second call's flags give type 8.
        AuthorEvent list = answer(api.getFollowList(false, false, true, null, 0, 1, true));
        assertEquals(9, list.type);
        assertEquals(Boolean.TRUE, list.ext);
        assertEquals("a2", data(list).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(1, data(list).getAsJsonArray("recommend").size());
        assertEquals(8, answer(api.getFollowList(true, false, false, null, 0, 0, false)).type);

        AuthorEvent recommend = answer(api.getRecommendAuthors());
        assertEquals(7, recommend.type);
        assertEquals(2, ((Response) recommend.data).getData().getAsJsonArray().size());

        assertEquals(2, answer(api.setAuthorAttention("a2", "home", true, 0)).type);
        assertEquals(10, answer(api.getAuthorDetail("a1")).type);
        // An unknown author still produces an event, and the failure shows as code -1 inside the
        // Response rather than as a missing event.
        assertEquals(-1, ((Response) answer(api.getAuthorDetail("zz")).data).getCode());

        // The video list type depends on the page and the cursor. Page 1 with null gives 13 and
        // two items, and page 1 with a cursor gives 4 and one item. On page 2, "" gives 5 and a
        // non-empty cursor gives 6, so null, empty and set cursors are kept apart.
        AuthorEvent videos = answer(api.getAuthorVideoList("a1", 1, null));
        assertEquals(13, videos.type);
        assertEquals(2, ((VideoListResponse) videos.data).getData().getItems().size());
        AuthorEvent more = answer(api.getAuthorVideoList("a1", 1, "2026-12-10"));
        assertEquals(4, more.type);
        assertEquals(1, ((VideoListResponse) more.data).getData().getItems().size());
        assertEquals(5, answer(api.getAuthorVideoList("a1", 2, "")).type);
        assertEquals(6, answer(api.getAuthorVideoList("a1", 2, "2026-12-10")).type);

        // With the server stopped, the call must still answer, with success false and no data, so
        // waiting callers are not left hanging.
        server.stop();
        AuthorEvent failed = answer(api.getAuthorInfo("u1002"));
        assertFalse(failed.success);
        assertNull(failed.data);
    }

    @Test
    public void adMenusConfigIsKeptAcrossARestart() {
        // Two notify ads, one lock-screen bubble and an exit intercept, so each part of the config
        // can be counted after the restart.
        AdMenusListModel model = new Gson().fromJson("{\"notifyAd\":[{\"title\":\"a\"},{\"title\":\"b\"}],"
                + "\"lockScreenBubble\":[{\"title\":\"c\"}],\"adExitIntercept\":{\"enable\":1}}", AdMenusListModel.class);
        AdMenusConfig.getInstance().setConfig(model);
        assertEquals(2, AdMenusConfig.getInstance().getNotifyAds().size());
        // A freshly constructed AdMenusConfig must rebuild all three parts from the cache under
        // key_ad_menus_config, not from the first instance.
        AdMenusConfig restarted = ReflectionHelpers.callConstructor(AdMenusConfig.class);
        assertEquals(2, restarted.getNotifyAds().size());
        assertEquals(1, restarted.getLockScreenBubbles().size());
        assertNotNull(restarted.getExitIntercept());
        assertNotNull(SimpleCache.get(ContextUtil.getContext()).getAsObject("key_ad_menus_config"));
    }

    @Test
    public void retriesOnlyConnectionErrorsUpToItsCount() {
        // A count of 2 retries a ConnectException twice, so the source runs 3 times before the
        // error passes on; the supplier runs once per subscription, which is what the counter
        // counts.
        AtomicInteger attempts = new AtomicInteger();
        Observable.error(() -> {
            attempts.incrementAndGet();
            return new ConnectException("refused");
        }).retryWhen(new RetryWhenNetworkException(2, 10)).test().awaitDone(5, TimeUnit.SECONDS).assertError(ConnectException.class);
        assertEquals(3, attempts.get());

        attempts.set(0);
        // An IOException that is not a connection error passes straight through, after a single
        // attempt.
        Observable.error(() -> {
            attempts.incrementAndGet();
            return new IOException("broken");
        }).retryWhen(new RetryWhenNetworkException()).test().awaitDone(5, TimeUnit.SECONDS).assertError(IOException.class);
        assertEquals(1, attempts.get());
    }

    @Test
    public void productIdentityAndCleanConfigDefaults() {
        // Only over_time_speed_up is in the JSON, given as 2 and read back as 2 minutes in
        // milliseconds; the other getters must fall back to 5 and 120 minutes and the tools
        // "1,2,3,4,5,6".
        assertEquals("kjqlds", ProductUtil.getAppShortName(true));
        assertFalse(ProductUtil.isSxcWeatherApp());
        CleanConfig config = new Gson().fromJson("{\"over_time_speed_up\":2}", CleanConfig.class);
        assertEquals(2 * 60000L, config.getOverTimeSpeedUp());
        assertEquals(5 * 60000L, config.getOverTimeJunk());
        assertEquals(120 * 60000L, config.getExposureTimeSpeedUp());
        assertEquals("1,2,3,4,5,6", config.getCleanHomeTools());
    }
}
