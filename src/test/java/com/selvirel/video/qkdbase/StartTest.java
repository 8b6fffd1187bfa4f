/*
 * Boots the app through its launcher intent and checks the router, the web screen and the push
 * screen that forwards to a page. launch() resolves the package's launch intent, asserts that it
 * targets MainActivity and builds that activity to the resumed state. It keeps the controller in
 * main so that tearDown can destroy the activity. nextStarted() takes the next intent recorded on
 * the application's shadow and fails if there is none. Because each read consumes one intent, a
 * test reads the intents in the order the activities were started.
 */
package com.selvirel.video.qkdbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.norvarel.framework.router.Router;
import com.norvarel.framework.router.RouterUtil;
import com.selvirel.util.ContextUtil;
import com.selvirel.video.qkdbase.activity.MainActivity;
import com.selvirel.video.qkdbase.activity.WebActivity;
import com.selvirel.video.qkdbase.activity.push.PushRouterManagerActivity;
import com.selvirel.video.qkdbase.model.PushCustomContentModel;
import com.selvirel.video.qkdcontent.view.activity.VideoDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application Robolectric builds from the manifest; every activity or service started in a
     * test is recorded on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set only by launch(), so it stays null in tests that build their own activities, and
     * tearDown then skips it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // the main screen's clean tab listens to app-wide managers until it is destroyed
        if (main != null) {
            // setup() left the activity resumed, so it is taken down through pause and stop before
            // destroy, in lifecycle order.
            main.pause().stop().destroy();
        }
    }

    private Activity launch() {
        // The assertion below fails if the launcher entry resolves to any class other than
        // MainActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns from the recorded queue, so repeated calls see
        // successive starts, and null means nothing more was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void appStartsToMainActivityThroughItsApplication() {
        assertTrue(app instanceof QkdApplication);
        // The same instance must be held by ContextUtil, which shows the application's startup ran
        // before the test body.
        assertSame(app, ContextUtil.getContext());
        // The launched main screen must stay up rather than finish itself during setup.
        assertTrue(!launch().isFinishing());
    }

    @Test
    public void routeOpensItsClassWithItsExtras() {
        Activity main = launch();
        // The query parameter arrives as a string extra, while each with() value keeps its own
        // type: int 3, boolean true and long 5.
        Router.build("qkan://app/video_detail?type=video").with("id", "v1").with("position", 3)
                .with("auto_play", true).with("size", 5L).go(main);
        Intent intent = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("video", intent.getStringExtra("type"));
        assertEquals("v1", intent.getStringExtra("id"));
        assertEquals(3, intent.getIntExtra("position", 0));
        assertTrue(intent.getBooleanExtra("auto_play", false));
        assertEquals(5L, intent.getLongExtra("size", 0));
        // Started from an Activity, the router adds no new-task flag.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // From the application context, Android needs FLAG_ACTIVITY_NEW_TASK to start an activity,
        // so the router must add it here.
        Router.build("qkan://app/video_detail").go(app);
        assertTrue((nextStarted().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An unknown path starts nothing, so the queue stays empty.
        Router.build("qkan://app/no_such_page").go(main);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webActivityLoadsTheGivenUrl() {
        // The web screen reads the page to load from the "extra_web_url" extra.
        Intent intent = new Intent(app, WebActivity.class).putExtra("extra_web_url", "file:///android_asset/a.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/a.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void httpPageOpensInTheWebActivity() {
        // An https URI is routed to the web screen, and its full text, query included, is passed
        // on unchanged.
        RouterUtil.openSpecifiedPage(launch(), Uri.parse("https://example.com/page?a=1"));
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/page?a=1", intent.getStringExtra("extra_web_url"));
    }

    @Test
    public void pushOpensItsPageAndCloses() {
        // The push payload carries only a route URL, and its id query parameter must reach the
        // target page.
        PushCustomContentModel push = PushCustomContentModel.fromJson("{\"url\":\"qkan://app/video_detail?id=9\"}");
        Intent intent = new Intent(app, PushRouterManagerActivity.class).putExtras(PushRouterManagerActivity.buildExtras(push));
        Activity activity = Robolectric.buildActivity(PushRouterManagerActivity.class, intent).setup().get();
        // The forwarding screen finishes itself during setup, after starting the target.
        assertTrue(activity.isFinishing());
        Intent opened = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The query value "9" becomes a string extra on the opened page.
        assertEquals("9", opened.getStringExtra("id"));
    }
}
