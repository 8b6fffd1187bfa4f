/*
 * Checks the short-video cache scan and the two permission screens under Robolectric. The video
 * tests lay out sparse files under external storage, then read the total shown, the extras passed
 * to RemoveJunkActivity, and which files the later cleanup action removes. The permission tests
 * set four states through grant, open a screen, and stand in for a return from a settings page by
 * pausing and resuming it through the stored controller. open keeps only the latest controller in
 * screen and tearDown destroys it, so each test opens exactly one screen.
 */
package com.selvirel.video.kunclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.selvirel.sdk.util.HandleActionManager;
import com.selvirel.video.Backend;
import com.selvirel.video.kunclean.view.activity.JunkPermissionsActivity;
import com.selvirel.video.kunclean.view.activity.JunkPermissionsGuideActivity;
import com.selvirel.video.kunclean.view.activity.RemoveJunkActivity;
import com.selvirel.video.kunclean.view.activity.VideoCleanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoCleanAndPermissionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> screen;

    @After
    public void tearDown() {
        idle(100);
        // Fails if a test ended before calling open, because screen is then still null.
        screen.pause().stop().destroy();
    }

    /**
     * Sets the intent's component to type before building, so callers can pass a bare Intent that
     * carries only extras.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        screen = controller;
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(50);
    }

    /**
     * Creates a sparse file of exactly size bytes so the sizes the page reports are exact; 3 << 20
     * is 3 MB.
     */
    private static File file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shortVideoCachesShowAfterTheAnimationAndAreCleanedAsTheRemoval() throws Exception {
        // Only the two video caches are expected to count, 3 MB + 1 MB = 4.0 MB; the 2 MB file
        // under com.example.news must be ignored and survive the cleanup.
        File douyin = file("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 3 << 20);
        File kuaishou = file("Android/data/com.smile.gifmaker/cache/video/v2.mp4", 1 << 20);
        File news = file("Android/data/com.example.news/cache/a.bin", 2 << 20);
        VideoCleanActivity activity = open(VideoCleanActivity.class, new Intent().putExtra("task_id", "t1"));
        // The total is filled in while the result panel is still hidden, and the panel appears
        // only after the 4 s animation.
        Backend.await(() -> text(activity, R.id.tv_cpu_cool_detail_count).equals("4.0"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_cpu_cool_detail).getVisibility());
        idle(4000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_cpu_cool_detail).getVisibility());
        assertEquals("MB", text(activity, R.id.tv_cpu_cool_detail_unit));

        click(activity, R.id.tv_cpu_cool_detail_start);
        assertTrue(activity.isFinishing());
        Intent removal = nextStarted();
        assertEquals(RemoveJunkActivity.class.getName(), removal.getComponent().getClassName());
        assertEquals(6, removal.getIntExtra("from", 0));
        // 4L << 20 bytes is the same 4.0 MB that was shown, passed on in bytes.
        assertEquals(4L << 20, removal.getLongExtra("size", 0));
        assertEquals("t1", removal.getStringExtra("task_id"));
        // Action 1008 returns true and removes only the two video files, leaving the unrelated
        // file in place.
        assertTrue(HandleActionManager.getInstance().handle(1008));
        assertFalse(douyin.exists());
        assertFalse(kuaishou.exists());
        assertTrue(news.exists());
    }

    @Test
    public void aScanThatFindsNothingGoesStraightOn() throws Exception {
        // With no files the page finishes by itself with no user input and passes size 0; the
        // default of -1 makes a missing extra fail the check.
        VideoCleanActivity activity = open(VideoCleanActivity.class, new Intent());
        Backend.await(activity::isFinishing);
        Intent removal = nextStarted();
        assertEquals(6, removal.getIntExtra("from", 0));
        assertEquals(0L, removal.getLongExtra("size", -1));
    }

    /**
     * Sets the four states the permission pages read: ignoring battery optimizations,
     * notifications enabled, both storage permissions (granted or denied together), and overlay
     * drawing.
     */
    private void grant(boolean background, boolean notification, boolean storage, boolean floating) {
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), background);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(notification);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (storage) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
        }
        ShadowSettings.setCanDrawOverlays(floating);
    }

    /**
     * Pausing then resuming mimics coming back from a settings page, which is when the pages are
     * expected to read the states again.
     */
    private void returnToPage() {
        screen.pause().resume();
    }

    @Test
    public void protectionPageShowsTheStatesOpensSettingsAndFixAllOpensTheGuide() {
        // Two of the four states are off, so the count reads 2 and only the storage and overlay
        // rows offer a fix.
        grant(true, true, false, false);
        JunkPermissionsActivity activity = open(JunkPermissionsActivity.class, new Intent());
        assertEquals("2", text(activity, R.id.tv_permission_count));
        assertEquals("已修复", text(activity, R.id.tv_operator_speedup));
        assertEquals("已修复", text(activity, R.id.tv_operator_notify));
        assertEquals("立即修复", text(activity, R.id.tv_operator_sdcard));
        assertEquals("立即修复", text(activity, R.id.tv_operator_floating));
        click(activity, R.id.tv_operator_floating);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        click(activity, R.id.tv_fixed);
        Intent guide = nextStarted();
        assertEquals(JunkPermissionsGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(3, guide.getIntExtra("extra_permission_status", 0));

        // Once all four are on and the page resumes, it shows the all-fixed tip, hides the fix-all
        // button and relabels back.
        grant(true, true, true, true);
        returnToPage();
        assertEquals("所有风险都已修复", text(activity, R.id.tv_permission_tip));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_fixed).getVisibility());
        assertEquals("返回", text(activity, R.id.tv_back));
    }

    @Test
    public void guideOpensTheMissingPagesInOrderAndFinishesWhenAllAreOn() {
        // Battery optimization and overlay are missing; the guide opens the first of them, and
        // once that is granted and the user returns, it opens overlay settings by itself 2 s
        // later, skipping the two states already on.
        grant(false, true, true, false);
        JunkPermissionsGuideActivity activity = open(JunkPermissionsGuideActivity.class, new Intent());
        assertTrue(text(activity, R.id.tv_tips).contains("快捷清理大师"));
        click(activity, R.id.tv_fixed);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextStarted().getAction());
        grant(true, true, true, false);
        returnToPage();
        idle(2000);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        grant(true, true, true, true);
        returnToPage();
        // With everything on, the button shows the completion text and the page finishes within
        // 1.2 s.
        assertEquals("开启完成，返回中...", text(activity, R.id.tv_fixed));
        idle(1200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideOffersToGoOnWhenThePageOpenedWasLeftOff() {
        // Only battery optimization is missing; returning without granting it leaves it missing,
        // so after 2 s the button offers to continue, stays enabled, and reopens that same page.
        grant(false, true, true, true);
        JunkPermissionsGuideActivity activity = open(JunkPermissionsGuideActivity.class, new Intent());
        click(activity, R.id.tv_fixed);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextStarted().getAction());
        returnToPage();
        idle(2000);
        assertEquals("继续开启", text(activity, R.id.tv_fixed));
        assertTrue(activity.findViewById(R.id.tv_fixed).isEnabled());
        click(activity, R.id.tv_fixed);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextStarted().getAction());
    }
}
