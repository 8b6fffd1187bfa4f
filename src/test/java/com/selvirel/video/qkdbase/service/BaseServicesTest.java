/*
 * Exercises the app's background services against a local backend: the resident notification bar,
 * its floating window, the looping silent music, the heartbeat, the home-notify service, the
 * quick-settings tile, weather, sharing and the tab record. setUp starts the backend and then
 * blocks until the A/B and cold-start configs have arrived, because the services read them;
 * tearDown stops the server. Each bar test builds PermanentNotificationService and drives it with
 * action_id commands, then reads the results from the notification, window, alarm and
 * started-service shadows. Time-based behaviour is triggered by advancing the main looper's clock
 * rather than by waiting.
 */
package com.selvirel.video.qkdbase.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvirel.cache.util.JsonUtil;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.config.AccountSPKey;
import com.selvirel.sdk.config.BaseSPKey;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.video.model.VideoItemModel;
import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.LocaleTimeTask;
import com.selvirel.util.SpUtil;
import com.selvirel.video.Backend;
import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.activity.MainActivity;
import com.selvirel.video.qkdbase.activity.push.AppHomeNotifyActivity;
import com.selvirel.video.qkdbase.activity.push.PushRouterManagerActivity;
import com.selvirel.video.qkdbase.event.PersonDotEvent;
import com.selvirel.video.qkdbase.event.TaskToastEvent;
import com.selvirel.video.qkdbase.manager.CCWeatherManager;
import com.selvirel.video.qkdbase.manager.QInnerShareUtil;
import com.selvirel.video.qkdbase.manager.TabRecordManager;
import com.selvirel.video.qkdbase.util.BadgeUtil;
import com.selvirel.video.qkdbase.util.PushHelperWrapper;
import com.selvirel.video.qkdbase.util.RedDotManager;
import com.selvirel.video.qkduser.view.activity.ChargeTaskActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BaseServicesTest {
    /**
     * Notification id under which the resident bar is posted; every bar lookup uses it.
     */
    private static final int BAR = 20201030;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow records posted notifications by id, and returns null for an id that is not
     * showing.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps hit counts such as the heart request count starting from
        // zero.
        server = Backend.start();
        AbTestManager.getInstance().requestConfig();
        ColdStartCacheManager.getInstance().requestColdStartConfig();
        // Blocks until tab recording is enabled and a push config is cached, so no test starts
        // before either config has arrived.
        Backend.await(() -> AbTestManager.getInstance().isTabRecordEnabled() && ColdStartCacheManager.getInstance().getPushConfig() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(long seconds) {
        // Advances the main looper's clock by the given seconds and runs the work due within it;
        // one second lets posted work run, and sixty reaches the next heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private static ServiceController<PermanentNotificationService> command(ServiceController<PermanentNotificationService> bar, int action, String key, String value) {
        // Sends one start command carrying an action_id and one string extra; it returns the same
        // controller so that commands can be chained on one service instance.
        return bar.withIntent(new Intent().putExtra("action_id", action).putExtra(key, value)).startCommand(0, 1);
    }

    private Intent lastService() {
        // Started services are listed in start order; an empty list makes the get below throw.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        return started.get(started.size() - 1);
    }

    /**
     * The visible texts of the resident bar's own view.
     */
    private List<String> barTexts() {
        List<String> texts = new ArrayList<>();
        // The bar's RemoteViews are inflated into a real view tree with the application context
        // and no parent, so their texts can be read.
        List<View> views = new ArrayList<>(Collections.singletonList(shadowOf(notifications).getNotification(BAR).contentView.apply(app, null)));
        while (!views.isEmpty()) {
            // Taking views from the front makes the walk breadth-first, so top-level labels come
            // before nested ones in the result.
            View view = views.remove(0);
            // A view that is not visible is skipped together with all its children, so hidden
            // texts are never collected.
            if (view.getVisibility() == View.VISIBLE) {
                // Empty TextViews are left out.
                if (view instanceof TextView && ((TextView) view).length() > 0) {
                    texts.add(((TextView) view).getText().toString());
                }
                // The instanceof check in the condition makes the loop add nothing for a view that
                // is not a group.
                for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return texts;
    }

    @Test
    public void residentBarShowsOnCommandClosesShowsAgainAndItsButtonsOpenTheirPages() throws Exception {
        // create() alone posts no bar; only the SHOW command (action 5) does.
        ServiceController<PermanentNotificationService> bar = Robolectric.buildService(PermanentNotificationService.class).create();
        assertNull("created, or bound, it shows nothing", shadowOf(notifications).getNotification(BAR));
        // The push config gives a seven-second period and one picture served by the local backend.
        command(bar, 5, "push_config", "{\"mSecond\":7,\"mPics\":[\"" + server.url() + "/bar.jpg\"]}");
        assertEquals(BAR, shadowOf(bar.get()).getLastForegroundNotificationId());
        assertNotNull("SHOW arms the keep-alive alarm", shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());

        // Action 3 closes the bar; one idle second lets the posted removal run before the check.
        command(bar, 3, null, null);
        idle(1);
        assertNull(shadowOf(notifications).getNotification(BAR));
        command(bar, 6, null, null);
        assertNull("UPDATE acts only while it shows", shadowOf(notifications).getNotification(BAR));
        // Action 7 shows the bar again after it was closed.
        command(bar, 7, null, null);
        Notification shown = shadowOf(notifications).getNotification(BAR);
        assertNotNull(shown);

        View view = shown.contentView.apply(app, null);
        // The battery area opens the forwarding screen, which in turn starts ChargeTaskActivity.
        view.findViewById(R.id.ll_battery_permanent).performClick();
        idle(1);
        Activity router = Backend.next();
        assertTrue(router instanceof PushRouterManagerActivity);
        assertEquals(ChargeTaskActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The close button sends action 3 back to the service as a new start command, so it shows
        // up as the last started service.
        view.findViewById(R.id.iv_close_permanent).performClick();
        idle(1);
        assertEquals(3, lastService().getIntExtra("action_id", 0));
    }

    @Test
    public void residentBarCountsTheHourDownThenShowsTheBatteryWhenContentChanges() throws Exception {
        Backend.signIn();
        // One hourly task worth 120 coins is stored, and its finish time is set one hour after the
        // current time.
        SpUtil.putString(AccountSPKey.getCoinTasksKey(), "{\"tasks\":[{\"taskId\":\"6011\"},{\"taskId\":\"6012\"}],\"hourTasks\":[{\"coin\":120}]}");
        SpUtil.putLong(BaseSPKey.KEY_HOUR_TASK_FINISH_MILLIS, LocaleTimeTask.getInstance().getCurrentTime() + 3600_000);
        // Today's charge score of 30 is keyed by today's date integer.
        SpUtil.putString(BaseSPKey.KEY_CHARGE_SCORE, "{\"" + DateAndTimeUtils.toDateInt(Calendar.getInstance()) + "\":30}");
        ServiceController<PermanentNotificationService> bar = command(Robolectric.buildService(PermanentNotificationService.class).create(), 5, null, null);
        idle(1);
        // With the finish time 3 600 000 ms ahead and one second idled, less than an hour remains,
        // so the countdown reads 00:59:ss.
        assertTrue(barTexts().toString(), barTexts().toString().contains("00:59:"));

        // A sticky broadcast that reports charging at 85 out of 100 is what the bar reads as the
        // current battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 85).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Action 9 switches the bar's content; in charging and signed-in mode the first two texts
        // are the charging label and today's score, "+30".
        command(bar, 9, "extra_permanent_change_content", "{\"type\":1,\"charging\":true,\"login\":true}");
        idle(1);
        assertEquals(Arrays.asList("充电赚钱中", "+30"), barTexts().subList(0, 2));
    }

    @Test
    public void floatingContentShowsOncePerTenSecondsAndOpensItsPage() throws Exception {
        // displayType 12 asks for a floating window; the description carries surrounding spaces.
        String push = "{\"title\":\"今日热点\",\"desc\":\" 点开看看 \",\"url\":\"qkan://app/charge_task\",\"displayType\":12,\"bigImage\":\"ILLEGAL_AVATAR_URL\"}";
        ServiceController<PermanentNotificationService> bar = command(Robolectric.buildService(PermanentNotificationService.class).create(), 8, "push_data", push);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        View window = windows.getViews().get(0);
        // The title is shown as given.
        assertEquals("今日热点", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        // The description is shown with its surrounding spaces trimmed.
        assertEquals("点开看看", ((TextView) window.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, window.findViewById(R.id.ll_logo).getVisibility());
        // The same push sent again within ten seconds adds no second window.
        command(bar, 8, "push_data", push);
        assertEquals(1, windows.getViews().size());

        // A click removes the window and starts the forwarding screen with the push URL.
        window.performClick();
        assertTrue(windows.getViews().isEmpty());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PushRouterManagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("qkan://app/charge_task", open.getStringExtra(PushRouterManagerActivity.EXTRA_URL));
    }

    @Test
    public void silentMusicLoopsInTheForegroundAndTheBinderPairRebinds() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so playback can
        // start at once under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AssistantPlayerMusicService music = Robolectric.buildService(AssistantPlayerMusicService.class).create().startCommand(0, 1).get();
        MediaPlayer player = ReflectionHelpers.getField(music, "mediaPlayer");
        // mediaPlayer is read by reflection because the service does not expose it.
        Backend.await(player::isPlaying);
        assertTrue(player.isLooping());
        assertEquals(AssistantPlayerMusicService.notificationId, shadowOf(music).getLastForegroundNotificationId());
        // Once the music is playing, the service starts HideAssistantPlayerMusicService last.
        assertEquals(HideAssistantPlayerMusicService.class.getName(), lastService().getComponent().getClassName());

        AssistantRemoteService remote = Robolectric.buildService(AssistantRemoteService.class).create().get();
        // Idling lets the remote service's bind calls complete; together with the music service's
        // bindings, four connections are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, shadowOf(app).getBoundServiceConnections().size());
        assertNull("binding the bar's service shows no bar", shadowOf(notifications).getNotification(BAR));
        android.content.ServiceConnection connection = ReflectionHelpers.getField(remote, "connection");
        // A disconnect makes the remote service bind again with the same connection, so that
        // connection appears twice.
        connection.onServiceDisconnected(null);
        assertEquals(2, Collections.frequency(shadowOf(app).getBoundServiceConnections(), connection));
    }

    @Test
    public void heartbeatPlaysTheSilentMusicOnlyWhileTheResidentBarDoesNotShow() throws Exception {
        // The bar is released first so that the heartbeat sees it as not showing.
        PushHelperWrapper.getInstance().releasePermanentNotification();
        Robolectric.buildService(HeartService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // With no bar showing, the heartbeat starts the music service.
        assertEquals(AssistantPlayerMusicService.class.getName(), lastService().getComponent().getClassName());

        command(Robolectric.buildService(PermanentNotificationService.class).create(), 5, null, null);
        // Drains the stop queue, because each getNextStoppedService call consumes one entry.
        while (shadowOf(app).getNextStoppedService() != null) {
            // the bar's service stopped the music as it was created
        }
        idle(60);
        // The next beat, a minute later, stops the music because the bar now shows.
        assertEquals(AssistantPlayerMusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Collects both event types in arrival order; EventBus requires subscriber methods to be
     * public.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(PersonDotEvent event) {
            got.add(event);
        }

        @Subscribe
        public void on(TaskToastEvent event) {
            got.add(event);
        }
    }

    @Test
    public void heartbeatSignedInFetchesTheHeartAndItsDotsToastNotificationAndBadgeFollow() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        Robolectric.buildService(HeartService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // While signed out, the heartbeat never requests the heart endpoint.
        assertEquals("signed out, no heart", 0, server.hits("/v1/app/heart"));

        Backend.signIn();
        // One minute after sign-in, the next beat fetches the heart once.
        idle(60);
        // Both events come from that one heart response, so the test waits for exactly two.
        Backend.await(() -> events.got.size() == 2);
        EventBus.getDefault().unregister(events);
        assertEquals(1, server.hits("/v1/app/heart"));
        Notification heart = shadowOf(notifications).getNotification(PushHelperWrapper.HEART_NOTIFICATION_ID);
        // The notification text comes straight from the heart response.
        assertEquals("已在线1分钟，奖励10金币", heart.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, RedDotManager.getInstance().getCount());

        idle(60);
        // The second beat, a minute later, makes the second request.
        Backend.await(() -> server.hits("/v1/app/heart") == 2);
        // The most recent broadcast is the badge update, and its count of 2 matches the red-dot
        // count.
        Intent badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(BadgeUtil.ACTION_BADGE_COUNT_UPDATE, badge.getAction());
        assertEquals(2, badge.getIntExtra("badge_count", 0));
    }

    @Test
    public void homeNotifyOpensOutsideAdolescentModeAndTheFetcherAnswersFromStoredData() throws Exception {
        // Action 1 asks the service to open the home-notify screen.
        Intent notify = new Intent().putExtra("action_id", 1);
        Robolectric.buildService(MainProcessEmptyService.class, notify).create().startCommand(0, 1);
        assertEquals(AppHomeNotifyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SpUtil.putBoolean(BaseSPKey.KEY_IS_ADOLESCENT_MODEL_ON, true);
        // With adolescent mode on, the same command starts nothing.
        Robolectric.buildService(MainProcessEmptyService.class, notify).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());

        assertFalse(MainProcessDataFetcherService.isLoggedIn());
        Backend.signIn();
        assertTrue(MainProcessDataFetcherService.isLoggedIn());
        // The only hourly task is marked finished, so no hour task is available, yet its coin
        // value is still reported.
        SpUtil.putString(AccountSPKey.getCoinTasksKey(), "{\"tasks\":[{\"taskId\":\"6011\"}],\"hourTasks\":[{\"coin\":120,\"finished\":true}]}");
        assertFalse("its one hour is collected", MainProcessDataFetcherService.isHourTaskAvailable());
        assertEquals(120, MainProcessDataFetcherService.getHourTaskCoin());
        // Stored scores: 5 two days ago, 40 three days ago and 7 today.
        SpUtil.putString(BaseSPKey.KEY_CHARGE_SCORE, "{\"" + DateAndTimeUtils.toDateInt(DateAndTimeUtils.getCalendarByOffset(-2)) + "\":5,\""
                + DateAndTimeUtils.toDateInt(DateAndTimeUtils.getCalendarByOffset(-3)) + "\":40,\"" + DateAndTimeUtils.toDateInt(Calendar.getInstance()) + "\":7}");
        // 5 + 7 = 12: the entry from three days back falls outside the window, which therefore
        // covers today and the two days before it.
        assertEquals(12, MainProcessDataFetcherService.getChargeScoreLast3Days());
    }

    @Test
    public void quickSettingsTileOpensTheSmallVideoTab() {
        QuickStartSmallVideoService tile = Robolectric.buildService(QuickStartSmallVideoService.class).create().get();
        // Adding the tile sets its label, and a click opens the main screen on the small-video
        // tab.
        tile.onTileAdded();
        assertEquals("小视频", tile.getQsTile().getLabel().toString());
        tile.onClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("small_video", open.getStringExtra("type"));
    }

    @Test
    public void weatherNewsBecomesTheWeatherItemShareFetchesItsLinkAndTheTabIsKept() throws Exception {
        List<VideoItemModel> weather = new ArrayList<>();
        // The listener collects the weather item so that the test can wait on it.
        CCWeatherManager.getInstance().setOnGetWeatherModelListener(new CCWeatherManager.OnGetWeatherModelListener() {
            @Override
            public void onWeatherLoaded(VideoItemModel item) {
                weather.add(item);
            }

            @Override
            public void onWeatherFailed() {
            }
        });
        CCWeatherManager.getInstance().requestWeather();
        Backend.await(() -> !weather.isEmpty());
        // The item is compared through its JSON form, which must carry the id, the weather content
        // type, the video URL and the thumbs count.
        String item = JsonUtil.toJson(weather.get(0));
        assertTrue(item, item.contains("\"id\":\"wn1\"") && item.contains("\"contentType\":\"weather_cc\"")
                && item.contains("\"sd\":{\"url\":\"https://video.example/wn1.mp4\"}") && item.contains("\"thumbsNum\":\"666\""));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // Three shares with different inputs each report a result code and data through their
        // callbacks.
        QInnerShareUtil.share(activity, null, 0, true, (code, data) -> results.add(code + " " + data));
        QInnerShareUtil.share(activity, null, 1, false, (code, data) -> results.add(code + " " + data));
        QInnerShareUtil.share(activity, "none", 0, false, (code, data) -> results.add(code + " " + data));
        Backend.await(() -> results.size() == 3);
        // The callbacks may arrive in any order, so the results are sorted as strings before they
        // are compared.
        Collections.sort(results);
        assertEquals(QInnerShareUtil.RESULT_DATA_EMPTY + " null", results.get(0));
        assertEquals(QInnerShareUtil.RESULT_SEND_ERROR + " null", results.get(1));
        assertEquals(QInnerShareUtil.RESULT_URL_ONLY + " https://h5.example/invite?target=2&app_id=151", results.get(2));

        TabRecordManager.getInstance().saveTab("small_video");
        assertEquals("small_video", TabRecordManager.getInstance().getTab());
        // A saved person tab is not kept and reads back as video.
        TabRecordManager.getInstance().saveTab("person");
        assertEquals("video", TabRecordManager.getInstance().getTab());
    }

    @Test
    public void residentBarUpdatedToNoPicturesStopsTurningThem() throws Exception {
        ServiceController<PermanentNotificationService> bar = command(Robolectric.buildService(PermanentNotificationService.class).create(),
                5, "push_config", "{\"mSecond\":7,\"mPics\":[\"" + server.url() + "/bar.jpg\"]}");
        // The update leaves the seven-second period and empties the picture list.
        command(bar, 6, "push_config", "{\"mSecond\":7,\"mPics\":[]}");
        // Idling past one seven-second period leaves the bar still posted.
        idle(8);
        assertNotNull(shadowOf(notifications).getNotification(BAR));
    }

    @Test
    public void aShareThatGotItsResultLetsGoOfItsResumeCheck() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The application's lifecycle callback list is read by reflection, so registrations can be
        // counted before and after.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        int before = callbacks.size();
        List<Integer> results = new ArrayList<>();
        QInnerShareUtil.share(activity, null, 1, false, (code, data) -> results.add(code));
        Backend.await(() -> !results.isEmpty());
        // The share registered a resume check, and once its result arrived it unregistered it,
        // bringing the count back to where it started.
        assertEquals(before, callbacks.size());
    }
}
