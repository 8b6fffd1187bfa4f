/*
 * Drives the speed-up and CPU-cooling screens under Robolectric against a local backend, faking
 * installed apps, usage events, running processes and a thermal sysfs tree, then checks the
 * counts, lists, animations and reward dialogs they show. Each test starts the backend and waits
 * for the cold-start config to enable clean tasks before any screen opens. install, used and
 * usageAccess shape what the system services report, and idle advances the paused main looper so
 * posted work and animations run on simulated time. cooled runs the whole cooling flow once and is
 * shared by the signed-in and signed-out reward tests, which differ only in whether Backend.signIn
 * is called first.
 */
package com.selvirel.video.kunclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.video.Backend;
import com.selvirel.video.kunclean.view.activity.CpuCoolActivity;
import com.selvirel.video.kunclean.view.activity.RemoveJunkActivity;
import com.selvirel.video.kunclean.view.activity.SpeedUpActivity;
import com.selvirel.video.qkdbase.manager.AppInfoManager;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.video.qkduser.view.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedUpAndCoolTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // The clean-task pages depend on this config, so the request is made here and the wait on
        // the next line holds every test until the flag reads enabled.
        ColdStartCacheManager.getInstance().requestColdStartConfig();
        Backend.await(() -> ColdStartCacheManager.getInstance().getColdStartConfig().isCleanTaskEnabled());
    }

    @After
    public void tearDown() {
        // Pending main-looper work runs first, before the static root is reset and the backend
        // stops.
        idle(100);
        // thermalRoot is static and cooled points it at a cache folder, so it is put back here to
        // keep later tests in the same JVM from reading that folder.
        CpuCoolManager.thermalRoot = new File("/sys/class/thermal");
        server.stop();
    }

    /**
     * Registers a package whose sourceDir is a sparse file of exactly apkSize bytes, so any size
     * taken from the APK equals apkSize; for example 3 * 1024 * 1024 is shown as 3.0MB in the
     * speed-up list.
     */
    private void install(String packageName, String label, int apkSize) throws Exception {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (RandomAccessFile out = new RandomAccessFile(apk, "rw")) {
            out.setLength(apkSize);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Records one foreground event a second in the past, so a usage query ending now sees the
     * package as recently used.
     */
    private void used(String packageName) {
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(packageName, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /**
     * Sets the usage-stats app-op for this app's uid; the test expects MODE_IGNORED to bring up
     * the permission panel and MODE_ALLOWED to let the scan run.
     */
    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Moves the main looper's simulated clock forward by ms, running every task and animation
     * frame that falls due in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    /**
     * RecyclerView creates row views only during layout, so the list is measured 1080 wide and at
     * most 2000 tall and laid out before getChildAt is used; rows past 2000 px would not exist.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String row(RecyclerView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void speedUpAsksForUsageAccessThenStopsTheChosenRunningApps() throws Exception {
        install("com.example.news", "News", 3 * 1024 * 1024);
        install("com.example.game", "Game", 5 * 1024 * 1024);
        install("com.example.mail", "Mail", 1024 * 1024);
        used("com.example.news");
        // Only Game and this app run; this app's own process must not count, and Mail is neither
        // running nor used, so the expected count of 2 is News (used) plus Game (running).
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 4321, new String[]{"com.example.game"});
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1234, new String[]{app.getPackageName()});
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setProcesses(Arrays.asList(self, game));
        usageAccess(AppOpsManager.MODE_IGNORED);
        // the clean tab's scan of the installed apps, which the speed-up page lists from
        AppInfoManager.getInstance().rescanAppSize();
        Backend.await(() -> AppInfoManager.getInstance().getScanStatus().get() == AppInfoManager.STATE_DONE
                && AppInfoManager.getInstance().getAppInfoList().size() == 3);
        Backend.signIn();

        // task_id t1 must be passed on unchanged to the removal screen, as checked below.
        Activity activity = Robolectric.buildActivity(SpeedUpActivity.class, new Intent(app, SpeedUpActivity.class).putExtra("task_id", "t1")).setup().get();
        idle(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_speed_permission).getVisibility());
        // The op is granted before RESULT_CANCELED is delivered, so the scan can only start if the
        // page rechecks the op itself instead of relying on the result code.
        click(activity, R.id.tv_speed_permission_start);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle(4000);
        assertEquals("2", text(activity, R.id.tv_speed_end_count));

        click(activity, R.id.layout_speed_end);
        RecyclerView list = laidOut(activity, R.id.recycler_view);
        assertEquals("News", row(list, 0, R.id.tv_app_name));
        assertEquals("3.0MB", row(list, 0, R.id.tv_app_size));
        assertEquals("Game", row(list, 1, R.id.tv_app_name));
        // Both rows start chosen; clicking each once clears both, so pressing start with nothing
        // chosen must show a toast and leave the page open.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        click(activity, R.id.tv_detail_start);
        assertEquals("您未选中任何软件", ShadowToast.getTextOfLatestToast());
        // Choosing Game again leaves exactly one app, which is what size 1 and the one-app texts
        // below count.
        list.getChildAt(1).performClick();
        click(activity, R.id.tv_detail_start);
        assertTrue(activity.isFinishing());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(2, next.getIntExtra("from", 0));
        assertEquals(1L, next.getLongExtra("size", 0));
        assertEquals("t1", next.getStringExtra("task_id"));
        assertFalse(CleanTaskManager.getInstance().isSpeedUpReady());
        RemoveJunkActivity result = (RemoveJunkActivity) Backend.next();
        // ShadowActivityManager records the package passed to killBackgroundProcesses, so waiting
        // for Game shows the chosen app, not News, was the one stopped.
        Backend.await(() -> "com.example.game".equals(activityManager.getBackgroundPackage()));
        idle(2500);
        assertEquals("成功加速1款软件", text(result, R.id.tv_size_success));
        // The reward dialog appears only after a delay, so each poll idles 500 ms of looper time
        // before checking for it.
        Backend.await(() -> { idle(500); return ShadowDialog.getLatestDialog() != null; });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_ok).performClick();
        idle(1500);
        assertEquals("已成功加速1款软件", text(result, R.id.remove_success_header_title));
        assertEquals("手机速度提升10％", text(result, R.id.remove_success_header_sub_title));
    }

    /**
     * Builds a four-zone tree in the sysfs layout, each with type and temp files ending in a
     * newline, temperatures in millidegrees. Only the cpu- zones are expected to count: their
     * maximum of 43200 reads as 43, while the hotter skin zone at 47000 and the battery are
     * ignored.
     */
    private File thermalZones() throws Exception {
        File root = new File(app.getCacheDir(), "thermal");
        String[][] zones = {{"battery", "31000"}, {"cpu-0-0-usr", "41800"}, {"skin-therm", "47000"}, {"cpu-1-0-usr", "43200"}};
        for (int i = 0; i < zones.length; i++) {
            File zone = new File(root, "thermal_zone" + i);
            zone.mkdirs();
            Files.write(new File(zone, "type").toPath(), (zones[i][0] + "\n").getBytes());
            Files.write(new File(zone, "temp").toPath(), (zones[i][1] + "\n").getBytes());
        }
        return root;
    }

    /**
     * Draws the view into a transparent ARGB bitmap and samples every fourth pixel along both
     * axes, returning on the first non-transparent one; the view must already have a non-zero size
     * or createBitmap throws.
     */
    private static boolean drawsSomething(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x += 4) {
            for (int y = 0; y < bitmap.getHeight(); y += 4) {
                if (bitmap.getPixel(x, y) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the cooling page from scan to finish with one used app installed, and returns the
     * still-open activity so callers can check the reward step that follows.
     */
    private Activity cooled() throws Exception {
        CpuCoolManager.thermalRoot = thermalZones();
        install("com.example.news", "News", 2 * 1024 * 1024);
        used("com.example.news");
        long start = SystemClock.uptimeMillis();
        Activity activity = Robolectric.buildActivity(CpuCoolActivity.class).setup().get();
        // the scan shows for 4 s at least
        idle(start + 3900 - SystemClock.uptimeMillis());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_cpu_cool_detail).getVisibility());
        idle(200);
        // and until the scan, which runs in real time, has answered
        Backend.await(() -> activity.findViewById(R.id.layout_cpu_cool_detail).getVisibility() == View.VISIBLE);
        assertEquals("43", text(activity, R.id.tv_cpu_cool_detail_count));
        assertEquals("手机温度较高", text(activity, R.id.tv_cpu_cool_detail_tip));
        RecyclerView list = laidOut(activity, R.id.rv_result_list);
        assertEquals(1, list.getChildCount());
        assertEquals("News", row(list, 0, R.id.tv_app_name));

        // Half a second after start the falling view draws pixels, and 2.5 s later it draws none,
        // so the animation has to end within 3 s.
        click(activity, R.id.tv_cpu_cool_detail_start);
        View snow = activity.findViewById(R.id.view_cpu_cool_fall);
        idle(500);
        assertTrue(drawsSomething(snow));
        idle(2500);
        assertFalse(drawsSomething(snow));
        assertEquals("成功降温 4°C", text(activity, R.id.tv_cpu_cool_end_tip));
        assertEquals(4, CleanTaskManager.getInstance().getCoolDownDegree());
        return activity;
    }

    @Test
    public void cpuCoolReadsTheCpuZonesListsTheHeatingAppsAndCools() throws Exception {
        Backend.signIn();
        Activity activity = cooled();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("+60金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_ok).performClick();
        // After the dialog's OK the task is reported to the backend exactly once, and 1.6 s later
        // the page opens the removal screen with from 4 and finishes.
        Backend.await(() -> server.hits("/v1/clean/reportTask") == 1);
        idle(1600);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemoveJunkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("from", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutUserSignsInBeforeTheCoolingReward() throws Exception {
        // Without Backend.signIn the reward step opens the login screen in place of the dialog;
        // confirming there must bring up the same +60 dialog.
        cooled();
        Activity login = Backend.next();
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.tv_login_confirm).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("+60金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count)).getText().toString());
    }
}
