/*
 * Robolectric tests of the clean tab on the main screen, run against a local backend server that
 * each test starts in setUp and stops in tearDown. Each test seeds what the tab reads (installed
 * apps, sized files under external storage, storage grants, sign-in), then calls open(), which
 * waits until the tab has loaded its tool list and coin bubbles. From there the test clicks views
 * and checks texts, colours, dialogs, toasts and started intents. The main looper is paused, so
 * idle() must run posted work before any result can be seen. The app and junk singletons outlive a
 * test, so setUp clears the app lists and tearDown waits for scans and removals to end.
 */
package com.selvirel.video.kunclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvirel.sdk.QkdApi;
import com.selvirel.sdk.user.service.UserService;
import com.selvirel.util.SpUtil;
import com.selvirel.video.Backend;
import com.selvirel.video.StartApp;
import com.selvirel.video.kunclean.view.activity.AppManagementActivity;
import com.selvirel.video.kunclean.view.activity.CleanupBigJunkActivity;
import com.selvirel.video.kunclean.view.activity.CpuCoolActivity;
import com.selvirel.video.kunclean.view.activity.JunkPermissionsActivity;
import com.selvirel.video.kunclean.view.activity.RemoveJunkActivity;
import com.selvirel.video.kunclean.view.activity.SpeedUpActivity;
import com.selvirel.video.kunclean.view.activity.VideoCleanActivity;
import com.selvirel.video.kunclean.view.activity.WechatCleanupActivity;
import com.selvirel.video.kunclean.view.adapter.CleanToolsAdapter;
import com.selvirel.video.qkdbase.activity.MainActivity;
import com.selvirel.video.qkdbase.activity.WebActivity;
import com.selvirel.video.qkdbase.manager.AppInfoManager;
import com.selvirel.video.qkdbase.manager.CleanCacheManger;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.video.qkdbase.util.JunkManager;
import com.selvirel.video.qkduser.view.activity.CashWithdrawActivity;
import com.selvirel.video.qkduser.view.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * The clean tab in the main screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanHomeTest {
    /**
     * Bytes in one MB. It is a long, so products such as 600 * MB are computed in long arithmetic.
     */
    private static final long MB = 1024 * 1024;
    /**
     * The application whose shadow records every started activity; started() reads it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Set by open() and driven through pause, stop and destroy in tearDown.
     */
    private ActivityController<MainActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // a fresh start of the app: it knows no apps yet and is sizing none (a scan an earlier
        // test left running lost its answer with that test's main thread)
        ReflectionHelpers.<List<?>>getField(AppInfoManager.getInstance(), "packageInfoList").clear();
        AppInfoManager.getInstance().getAppInfoList().clear();
        AppInfoManager.getInstance().getScanStatus().set(AppInfoManager.STATE_IDLE);
    }

    @After
    public void tearDown() throws Exception {
        // Runs any pending main-thread work before the screen is torn down.
        idle(100);
        screen.pause().stop().destroy();
        // Waits until neither the junk singleton nor the app singleton is scanning or removing, so
        // no background job from this test is still running when the server stops or the next test
        // starts.
        Backend.await(() -> JunkManager.getInstance().getStatus() != JunkManager.STATUS_SCANNING
                && JunkManager.getInstance().getStatus() != JunkManager.STATUS_REMOVING
                && AppInfoManager.getInstance().getScanStatus().get() != AppInfoManager.STATE_SCANNING);
        server.stop();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every posted or delayed task that
        // falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes flat triples of package, label and size in MB. For example, ("com.example.chat", "聊天",
     * "20") installs an app of 20 * MB = 20971520 bytes. An argument count that is not a multiple
     * of three fails with an index error.
     */
    private static void install(String... apps) throws Exception {
        for (int i = 0; i < apps.length; i += 3) {
            StartApp.installApp(apps[i], apps[i + 1], Long.parseLong(apps[i + 2]) * MB, System.currentTimeMillis());
        }
    }

    private static void grantStorage() {
        // Grants read and write storage on the application's shadow, so permission checks pass
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Creates the parent folders and sets the file's length. This gives a file of the wanted size
     * under external storage without writing any content.
     */
    private static void junk(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
    }

    /**
     * The main screen, once the clean tab has its tasks and the start configs.
     */
    private MainActivity open() throws Exception {
        // setup() takes the activity through create, start and resume before the wait below.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        // Seven items matches the seven tool screens checked in eachToolOpensItsScreen... A
        // visible first bubble means the coin configs have been applied.
        Backend.await(() -> tools(activity).getAdapter().getItemCount() == 7
                && activity.findViewById(R.id.ll_bubble_1).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static RecyclerView tools(Activity activity) {
        return activity.findViewById(R.id.clean_tools_recycler);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private Intent started() {
        // Lets the click's posted work run first. getNextStartedActivity then removes the intent
        // it returns, so the next call sees the following start.
        idle(100);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    private void assertStarted(Class<?> type) {
        assertEquals(type.getName(), started().getComponent().getClassName());
    }

    private static Dialog dialog() {
        idle(100);
        // Returns the most recent dialog, which can be an earlier one if the click opened none.
        return ShadowDialog.getLatestDialog();
    }

    private static int coins() throws Exception {
        // Runs the withdraw-page request synchronously on the test thread and returns the balance
        // it reports.
        return UserService.getWithdrawPage().execute().body().getData().getCoin();
    }

    @Test
    public void tabShowsToolsBannersBubblesGuardianDaysAndTheLargestApps() throws Exception {
        // The four sizes are 20, 300, 50 and 100 MB. The ranking shows the three largest in
        // falling order: 300, 100, then 50. The 20 MB app is left out.
        install("com.example.chat", "聊天", "20", "com.example.game", "开心消消乐", "300",
                "com.example.news", "今日新闻", "50", "com.example.map", "地图导航", "100");
        MainActivity activity = open();

        RecyclerView tools = tools(activity);
        assertEquals("垃圾清理", text(tools.getChildAt(0), R.id.clean_tool));
        assertEquals("短视频专清", text(tools.getChildAt(5), R.id.clean_tool));
        assertEquals("超大文件一键清理", text(tools.getChildAt(6), R.id.clean_tool));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_banner)).getAdapter().getItemCount());
        assertEquals("30", text(activity.findViewById(R.id.ll_bubble_1), R.id.tv_bubble_coin));
        assertEquals("80", text(activity.findViewById(R.id.ll_bubble_3), R.id.tv_bubble_coin));
        // The third bubble shows a countdown between 04:00 and 05:59 instead of a claim label.
        assertTrue(text(activity.findViewById(R.id.ll_bubble_3), R.id.tv_bubble_tips).matches("0[45]:\\d\\d"));
        assertEquals("500", text(activity.findViewById(R.id.ll_bubble_4), R.id.tv_bubble_coin));
        assertEquals("已守护您1天", text(activity, R.id.tv_guardian_tips));

        ViewGroup ranking = activity.findViewById(R.id.ll_home_ranking);
        // The ranking fills after the app scan, which finishes later than open() returns.
        Backend.await(() -> ranking.getChildCount() == 3);
        assertEquals("开心消消乐", text(ranking.getChildAt(0), R.id.tv_ranking_name));
        assertEquals("地图导航", text(ranking.getChildAt(1), R.id.tv_ranking_name));
        assertEquals("今日新闻", text(ranking.getChildAt(2), R.id.tv_ranking_name));
    }

    @Test
    public void scanTurnsRedFrom500MbOffersTheCoinsAndOpensTheAutomaticClean() throws Exception {
        grantStorage();
        junk("Android/data/com.example.game/cache/big.bin", 600 * MB);
        Backend.signIn();
        MainActivity activity = open();
        // With 600 MB of cache, the button text offers 120 coins once the scan reports its size.
        Backend.await(() -> text(activity, R.id.tv_scan_btn).equals("一键清理赚 120金币"));
        assertEquals("600.0", text(activity, R.id.tv_home_junk_size));
        // Lets the title bar and button finish changing colour before the colours are read.
        idle(1100);
        int red = ContextCompat.getColor(activity, R.color.clean_red);
        assertEquals(red, ((ColorDrawable) activity.findViewById(R.id.cl_title_bar).getBackground()).getColor());
        assertEquals(red, ((TextView) activity.findViewById(R.id.tv_scan_btn)).getCurrentTextColor());

        activity.findViewById(R.id.tv_scan_btn).performClick();
        Intent intent = started();
        assertEquals(RemoveJunkActivity.class.getName(), intent.getComponent().getClassName());
        // Above the red threshold, the button starts the automatic clean, with package junk left
        // out, and marks the start as from the tab (from = 1).
        assertTrue(intent.getBooleanExtra("auto_clean", false));
        assertFalse(intent.getBooleanExtra("include_apk_junk", true));
        assertEquals(1, intent.getIntExtra("from", 0));
    }

    @Test
    public void aSmallScanStaysGreenAndWithinTheJunkIntervalTheButtonOpensTheJunkPage() throws Exception {
        grantStorage();
        // 2 MB is far below the 500 MB threshold, so the button keeps the plain text and the bar
        // stays green.
        junk("Android/data/com.example.game/cache/small.bin", 2 * MB);
        MainActivity activity = open();
        Backend.await(() -> text(activity, R.id.tv_scan_btn).equals("一键清理"));
        idle(1100);
        assertEquals(ContextCompat.getColor(activity, R.color.clean_green),
                ((ColorDrawable) activity.findViewById(R.id.cl_title_bar).getBackground()).getColor());
        activity.findViewById(R.id.tv_home_junk_tip).performClick();
        assertEquals(1, started().getIntExtra("from", 0));

        // Records a junk clean now. Inside the interval since that clean, the button opens the
        // normal junk page with package junk included instead of the automatic clean.
        CleanTaskManager.getInstance().onJunkCleaned();
        activity.findViewById(R.id.tv_scan_btn).performClick();
        Intent intent = started();
        assertFalse(intent.getBooleanExtra("auto_clean", false));
        assertTrue(intent.getBooleanExtra("include_apk_junk", false));
    }

    /**
     * The user says no to the permission request, as the system's permission screen answers.
     */
    private static void deny(Activity activity) {
        // Answers the last permission request with PERMISSION_DENIED for every requested
        // permission. The result is delivered to the activity-for-result that the request started,
        // using the platform's permission-result extras, so the activity's permission callback
        // sees the denial.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The request intent has to be taken from the shadow's queue to route the result back to
        // it.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void withoutStorageTheScanAndTheToolsAskThenShowTheStorageDialogAndItsGuide() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.tv_scan_btn).performClick();
        deny(activity);
        Dialog dialog = dialog();
        assertEquals("垃圾清理需要开启存储权限，才能扫描手机中的文件", text(dialog.getWindow().getDecorView(), R.id.tv_permission_tips));
        dialog.findViewById(R.id.tv_permission_confirm).performClick();
        // Confirming the dialog opens this app's system details page. About 500 ms later a toast
        // follows whose text starts with a guide prefix.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        idle(500);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("操作指南"));

        // Tile 2 asks for the same permission; its dialog names that tool in the same tips
        // sentence.
        tools(activity).getChildAt(2).performClick();
        deny(activity);
        assertEquals("微信专清需要开启存储权限，才能扫描手机中的文件", text(dialog().getWindow().getDecorView(), R.id.tv_permission_tips));

        // a second request while the first is still asked is cut short, and grants nothing
        tools(activity).getChildAt(6).performClick();
        tools(activity).getChildAt(6).performClick();
        idle(100);
        // Drains every start queued so far. Starts without a component, such as the permission
        // screen, are compared as null, so only an actual start of the big-file screen fails the
        // test.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(CleanupBigJunkActivity.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        }
    }

    @Test
    public void eachToolOpensItsScreenAndARecentSpeedUpGoesToTheResultPage() throws Exception {
        grantStorage();
        MainActivity activity = open();
        RecyclerView tools = tools(activity);
        // Tile positions 0 to 6 map to these screens in this order.
        Class<?>[] screens = {RemoveJunkActivity.class, SpeedUpActivity.class, WechatCleanupActivity.class, CpuCoolActivity.class,
                AppManagementActivity.class, VideoCleanActivity.class, CleanupBigJunkActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tools.getChildAt(i).performClick();
            assertStarted(screens[i]);
        }
        // Before any speed-up is recorded, tile 1 shows memory use rather than the tool's name.
        assertTrue(text(tools.getChildAt(1), R.id.clean_tool).startsWith("内存使用"));

        // Recording a speed-up (task 2) now puts it inside its interval. Only tile 1 is rebound to
        // pick this up.
        CleanTaskManager.getInstance().recordCleanTask(2, new CleanCacheManger.CleanTimestamp());
        tools.getAdapter().notifyItemChanged(1);
        idle(100);
        assertEquals("手机加速", text(tools.getChildAt(1), R.id.clean_tool));
        tools.getChildAt(1).performClick();
        Intent intent = started();
        assertEquals(RemoveJunkActivity.class.getName(), intent.getComponent().getClassName());
        // A recent speed-up goes to the removal screen with extra_has_jump set, which opens its
        // result page directly (see JunkFlowTest.eachToolOpensItsScreen).
        assertEquals(2, intent.getIntExtra("from", 0));
        assertTrue(intent.getBooleanExtra("extra_has_jump", false));
    }

    @Test
    public void aHotCpuAndABigWeChatLogHighlightTheirTiles() throws Exception {
        grantStorage();
        // The chat log below is only found when external storage reports mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        junk("tencent/MicroMsg/xlog/big.xlog", 310 * MB);
        File zone = new File(app.getCacheDir(), "thermal/thermal_zone0");
        zone.mkdirs();
        // A fake thermal zone whose type marks it as a CPU sensor. The temp value 43200 is shown
        // on tile 3 as 43°C.
        Files.write(new File(zone, "type").toPath(), "cpu-0\n".getBytes());
        Files.write(new File(zone, "temp").toPath(), "43200\n".getBytes());
        // thermalRoot is static, so the finally block restores the system path for later tests.
        CpuCoolManager.thermalRoot = zone.getParentFile();
        try {
            MainActivity activity = open();
            RecyclerView tools = tools(activity);
            // Tile 2 shows the 310 MB log as 310.0MB, and tile 3 shows the temperature.
            Backend.await(() -> text(tools.getChildAt(2), R.id.clean_tool).equals("310.0MB微信缓存")
                    && text(tools.getChildAt(3), R.id.clean_tool).equals("温度已达43°C"));
        } finally {
            CpuCoolManager.thermalRoot = new File("/sys/class/thermal");
        }
    }

    @Test
    public void aNewToolListWithoutCoolingLeavesNoTileNamedForIt() throws Exception {
        MainActivity activity = open();
        // Records a cooling run (task 4) before the list is replaced by one that leaves out tool
        // 4.
        CleanTaskManager.getInstance().recordCleanTask(4, new CleanCacheManger.CleanTimestamp());
        ((CleanToolsAdapter) tools(activity).getAdapter()).setData(Arrays.asList(1, 2, 3, 5, 6, 7));
        idle(100);
        // Pausing and resuming makes the tab rebind its tiles against the new list.
        screen.pause().resume();
        idle(100);
        RecyclerView tools = tools(activity);
        for (int i = 0; i < tools.getChildCount(); i++) {
            assertFalse(text(tools.getChildAt(i), R.id.clean_tool).equals("手机降温"));
        }
    }

    @Test
    public void bubblesPayOnceTheirCountdownEndsAndAskGuestsToSignIn() throws Exception {
        MainActivity activity = open();
        // A guest tapping a bubble is sent to login and is paid nothing.
        activity.findViewById(R.id.ll_bubble_1).performClick();
        assertStarted(LoginActivity.class);

        Backend.signIn();
        int before = coins();
        activity.findViewById(R.id.ll_bubble_3).performClick();
        idle(100);
        // Bubble 3's countdown is still running, so it refuses with a toast instead of paying.
        assertEquals("未到领取时间", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_bubble_1).performClick();
        Dialog dialog = dialog();
        assertEquals("+30金币", text(dialog.getWindow().getDecorView(), R.id.tv_coin_count));
        dialog.findViewById(R.id.tv_coin_ok).performClick();
        // Once claimed, bubble 1 restarts its countdown, shown as mm:ss.
        Backend.await(() -> text(activity.findViewById(R.id.ll_bubble_1), R.id.tv_bubble_tips).matches("\\d\\d:\\d\\d"));
        assertEquals(before + 30, coins());

        activity.findViewById(R.id.ll_bubble_4).performClick();
        dialog = dialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_coin_reward_ad).getVisibility());
        assertEquals("看视频再领200金币", text(dialog.getWindow().getDecorView(), R.id.tv_coin_reward_ad));
        dialog.findViewById(R.id.tv_coin_ok).performClick();
        // Confirming without watching the video hides the one-time bubble 4.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bubble_4).getVisibility());
        // 30 from bubble 1 plus 500 from bubble 4 gives before + 530; the extra 200 from the video
        // is not taken.
        Backend.await(() -> coins() == before + 530);
    }

    @Test
    public void bannersTutorialAndWithdrawOpenTheirPages() throws Exception {
        MainActivity activity = open();
        RecyclerView banners = activity.findViewById(R.id.rv_banner);
        banners.getChildAt(0).performClick();
        assertStarted(LoginActivity.class);
        banners.getChildAt(1).performClick();
        // The second banner opens login with a title that says withdrawal follows login.
        assertEquals("登录后即可提现", started().getStringExtra("extra_login_dialog_fragment_title"));
        banners.getChildAt(2).performClick();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/clean/guide.html", web.getStringExtra("extra_web_url"));
        activity.findViewById(R.id.tv_how_to_make_money).performClick();
        assertEquals("https://h5.example/clean/tutorial.html", started().getStringExtra("extra_web_url"));
        activity.findViewById(R.id.iv_cash_withdraw).performClick();
        // As a guest, withdraw opens a page with from = "99"; once signed in, it opens the
        // withdraw screen.
        assertEquals("99", started().getStringExtra("from"));

        Backend.signIn();
        activity.findViewById(R.id.iv_cash_withdraw).performClick();
        assertStarted(CashWithdrawActivity.class);
    }

    @Test
    public void checkInPaysOnceADay() throws Exception {
        Backend.signIn();
        MainActivity activity = open();
        // The check-in button is only added after the signed-in user's check-in state has loaded.
        Backend.await(() -> activity.findViewById(R.id.tv_check_in_btn) != null);
        int before = coins();
        TextView button = activity.findViewById(R.id.tv_check_in_btn);
        assertEquals("签到领50金币", button.getText().toString());
        button.performClick();
        Backend.await(() -> button.getText().toString().equals("签到成功 +50金币"));
        assertEquals(before + 50, coins());
        // Calling the check-in endpoint again the same day is refused with a message instead of
        // paying twice.
        assertEquals("今天已经签到过了", UserService.checkIn().execute().body().getMessage());
        idle(3000);
        // About three seconds after a successful check-in, the button's container is hidden.
        assertEquals(View.GONE, ((View) button.getParent()).getVisibility());
    }

    @Test
    public void permissionAlertOpensThePermissionPageAndARankedAppAsksForUsageAccess() throws Exception {
        install("com.example.game", "开心消消乐", "300");
        // Denying the usage-stats operation leaves the app without usage access; the alert and the
        // ranking dialog below depend on that.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity activity = open();
        idle(2100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_permission_alert).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btv_permission_tip).getVisibility());
        // The tip bubble shows for a limited time; 6 more seconds later it is gone while the alert
        // icon stays.
        idle(6000);
        assertEquals(View.GONE, activity.findViewById(R.id.btv_permission_tip).getVisibility());
        activity.findViewById(R.id.iv_permission_alert).performClick();
        assertStarted(JunkPermissionsActivity.class);

        ViewGroup ranking = activity.findViewById(R.id.ll_home_ranking);
        Backend.await(() -> ranking.getChildCount() == 1);
        ranking.getChildAt(0).performClick();
        // Tapping a ranked app without usage access first asks in a dialog, then opens the system
        // usage-access settings.
        dialog().findViewById(R.id.tv_app_permission_confirm).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started().getAction());
    }

    @Test
    public void cleanedJunkAddsToTodaysSizeAFinishedJunkTaskReloadsTheTasksAndTheTabRescansAfterTheInterval() throws Exception {
        grantStorage();
        junk("Android/data/com.example.game/cache/a.bin", 3 * MB);
        MainActivity activity = open();
        // Removal is started directly on the singleton once the tab's own scan has finished.
        Backend.await(() -> JunkManager.getInstance().getStatus() == JunkManager.STATUS_SCANNED);
        assertEquals("今日手机垃圾待清理", text(activity, R.id.tv_guardian_btn));
        JunkManager.getInstance().removeJunk(true, true);
        // The 3 MB just removed is added to today's cleaned size, and the button returns to the
        // plain scan label.
        Backend.await(() -> text(activity, R.id.tv_guardian_btn).equals("今日清理垃圾手机垃圾：3.0MB"));
        assertEquals("一键扫描", text(activity, R.id.tv_scan_btn));

        // the removal page reports the finished task with its tool
        int loads = server.hits("/v1/clean/homeTasks");
        QkdApi.getUserApi().reportCleanTask(1, 3072);
        // Reporting a finished junk task (tool 1) makes the tab load its tasks once more.
        Backend.await(() -> server.hits("/v1/clean/homeTasks") == loads + 1);
        QkdApi.getUserApi().reportCleanTask(2, 0);
        // A speed-up report (tool 2) also reaches the server, yet the count stays at loads + 1, so
        // only the junk report reloads the tasks.
        Backend.await(() -> server.hits("/v1/clean/reportTask") == 2);
        idle(300);
        assertEquals(loads + 1, server.hits("/v1/clean/homeTasks"));

        // the interval since that clean has passed, and new junk has gathered: the tab rescans
        SpUtil.putLong("key_clean_time_1", 0);
        junk("Android/data/com.example.game/cache/b.bin", 2 * MB);
        screen.pause().resume();
        Backend.await(() -> text(activity, R.id.tv_scan_btn).equals("一键清理"));
        // Only b.bin counts, because a.bin was removed above: 2 MB is shown as 2.0.
        assertEquals("2.0", text(activity, R.id.tv_home_junk_size));
    }
}
