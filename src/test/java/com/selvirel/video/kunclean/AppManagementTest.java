/*
 * Robolectric tests of the app management page and the app info manager behind it: apps listed by
 * size and by install date, uninstalling, rescans after installs, the usage access guide, and APK
 * files on storage listed and deleted. setUp starts the backend, fixes storage at 64 GB with 24 GB
 * free and installs three apps a day apart. tearDown closes the page and waits for scans to stop,
 * because the AppInfoManager and JunkManager singletons outlive each test. Views are read after
 * idling the main looper by device time.
 */
package com.selvirel.video.kunclean;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.video.Backend;
import com.selvirel.video.StartApp;
import com.selvirel.video.kunclean.view.activity.AppManagementActivity;
import com.selvirel.video.qkdbase.manager.AppInfoManager;
import com.selvirel.video.qkdbase.util.JunkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppManagementTest {
    /**
     * Byte and millisecond units for app sizes and install times.
     */
    private static final long MB = 1024 * 1024;
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private BackendServer server;
    /**
     * Set by open and destroyed in tearDown; stays null in tests that never open the page.
     */
    private ActivityController<AppManagementActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // 64 GB in all with 24 GB free at Robolectric's 4 KB block size, so the page is expected
        // to show 40.0GB/64.0GB used, and 40/64 = 62.5% as 62%.
        ShadowStatFs.registerStats(storage, 16 << 20, 6 << 20, 6 << 20);
        long now = System.currentTimeMillis();
        // 300, 100 and 50 MB installed 3, 2 and 1 day ago, so size order and install date order
        // run opposite.
        StartApp.installApp("com.example.game", "开心消消乐", 300 * MB, now - 3 * DAY);
        StartApp.installApp("com.example.newsplus", "新闻Plus", 100 * MB, now - 2 * DAY);
        StartApp.installApp("com.example.news", "今日新闻", 50 * MB, now - DAY);
        // the clean tab (CleanFragment) registers the package receiver when the app starts
        AppInfoManager.getInstance().registerUninstallReceiver();
    }

    @After
    public void tearDown() throws Exception {
        // Lets posted work finish before the page is torn down.
        idle(100);
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        AppInfoManager.getInstance().unregisterUninstallReceiver();
        // Waits out a running junk scan so it does not carry over into the next test's singleton
        // state.
        Backend.await(() -> JunkManager.getInstance().getStatus() != JunkManager.STATUS_SCANNING);
        server.stop();
    }

    /**
     * Opens the page after the apps of this test were scanned (the manager outlives a test), so
     * the list shows after the page's 4 s scan animation.
     */
    private AppManagementActivity open(String taskId) throws Exception {
        // Rescanning first makes the list hold this test's apps rather than an earlier test's.
        AppInfoManager.getInstance().rescanAppSize();
        Backend.await(() -> AppInfoManager.getInstance().getScanStatus().get() == AppInfoManager.STATE_DONE);
        screen = Robolectric.buildActivity(AppManagementActivity.class,
                new Intent(app, AppManagementActivity.class).putExtra("task_id", taskId)).setup();
        // 4100 ms of device time passes the 4 s animation with 100 ms to spare.
        idle(4100);
        return screen.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates row views only when measured and laid out, so this lays it out 1080
     * px wide and up to 4000 px tall; rows beyond that height are not children.
     */
    private static RecyclerView layout(View parent, int id) {
        RecyclerView list = parent.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * One text per created row, in the order of the children.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /**
     * Returns the first row whose view with the id shows exactly the text, or fails the test.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(id) != null && text.equals(text(child, id))) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private void click(View view) {
        view.performClick();
        // 300 ms lets click handlers, popups and their animations run.
        idle(300);
    }

    @Test
    public void installedAppsAreListedSortedAndTheUninstalledOneLeaves() throws Exception {
        // The test signs in and opens the page with task id 6001; its last line expects exactly
        // one hit on the task finish endpoint.
        Backend.signIn();
        AppManagementActivity activity = open("6001");
        View page = activity.getWindow().getDecorView();
        assertEquals(View.GONE, activity.findViewById(R.id.scan_view).getVisibility());
        assertEquals("已安装3款应用", text(page, R.id.tv_app_count));
        assertEquals("占用：40.0GB/64.0GB", text(page, R.id.tv_app_size));
        assertEquals("62%", text(page, R.id.tv_app_percent));
        RecyclerView list = layout(page, R.id.recycler_view);
        // By default the list runs largest first: 300, 100, then 50 MB.
        assertEquals(asList("开心消消乐", "新闻Plus", "今日新闻"), column(list, R.id.tv_app_name));
        assertEquals("300.0MB", text(list.getChildAt(0), R.id.tv_app_item_size));

        click(activity.findViewById(R.id.tv_app_sort_btn));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_app_sort_switch_install_time));
        assertFalse(popup.isShowing());
        assertEquals("按安装日期", text(page, R.id.tv_app_sort_btn));
        // By install date the newest comes first, the reverse of the size order here.
        assertEquals(asList("今日新闻", "新闻Plus", "开心消消乐"), column(layout(page, R.id.recycler_view), R.id.tv_app_name));

        // Clicking a row selects it, and the uninstall button then shows the selected count.
        click(row(list, R.id.tv_app_name, "新闻Plus"));
        assertEquals("卸载(1)", text(page, R.id.tv_app_uninstall_btn));
        click(activity.findViewById(R.id.tv_app_uninstall_btn));
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        // The page only asks the system to uninstall; the removal itself is done by hand below.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.newsplus", uninstall.getDataString());

        // the system uninstalls it and tells the apps
        shadowOf(app.getPackageManager()).deletePackage("com.example.newsplus");
        // The package receiver registered in setUp gets the broadcast and drops the app; the
        // selection empties, so the button loses its count.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.newsplus")));
        idle(100);
        assertEquals("已安装2款应用", text(page, R.id.tv_app_count));
        assertEquals(asList("今日新闻", "开心消消乐"), column(layout(page, R.id.recycler_view), R.id.tv_app_name));
        assertEquals("卸载", text(page, R.id.tv_app_uninstall_btn));
        Backend.await(() -> server.hits("/v1/task/finish") == 1);
    }

    @Test
    public void withoutUsageAccessItsSettingsOpenWithTheGuideAndAnEmptyScanEnds() throws Exception {
        // Takes usage access away from the app's own uid and package.
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(AppInfoManager.getInstance().hasUsageStatsPermission(app));
        AppInfoManager.getInstance().openUsageAccessSettings(app);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        idle(500);
        // The guide toast is expected 500 ms of device time after the settings screen starts.
        assertEquals("操作指南\n1.找到【快捷清理大师】\n2.开启【数据访问使用权限】对应的开关", ShadowToast.getTextOfLatestToast());

        // Every package but the app itself is removed, so the scan that open starts finds nothing
        // and must still end with the scan view hidden.
        for (PackageInfo info : app.getPackageManager().getInstalledPackages(0)) {
            if (!info.packageName.equals(app.getPackageName())) {
                shadowOf(app.getPackageManager()).deletePackage(info.packageName);
            }
        }
        AppManagementActivity activity = open(null);
        assertEquals(View.GONE, activity.findViewById(R.id.scan_view).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anInstallRescansSortedAndAnAppWhoseSizeFailsStays() throws Exception {
        AppManagementActivity activity = open(null);
        View page = activity.getWindow().getDecorView();
        // Added while the page is open: one app with 500 MB stats and one with no stats at all.
        StartApp.installApp("com.zzz.big", "大型游戏", 500 * MB, System.currentTimeMillis());
        PackageInfo noStats = new PackageInfo();
        noStats.packageName = "com.aaa.nostats";
        noStats.applicationInfo = new android.content.pm.ApplicationInfo();
        noStats.applicationInfo.packageName = noStats.packageName;
        noStats.applicationInfo.nonLocalizedLabel = "无大小";
        shadowOf(app.getPackageManager()).installPackage(noStats);
        // The broadcast names only the first package, yet the count is expected to reach 5, so the
        // rescan lists every installed package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.zzz.big")));
        Backend.await(() -> text(page, R.id.tv_app_count).equals("已安装5款应用"));
        // The app without stats stays in the list, after the sized apps, which run largest first.
        assertEquals(asList("大型游戏", "开心消消乐", "新闻Plus", "今日新闻", "无大小"), column(layout(page, R.id.recycler_view), R.id.tv_app_name));
    }

    /**
     * Creates a file of the given length under shared storage, with its folders; no content is
     * written.
     */
    private File file(String path, long size) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void packageFilesAreListedOneInstallsAndTheChosenAreDeleted() throws Exception {
        File news = new File(storage, "Download/news.apk");
        news.getParentFile().mkdirs();
        // A real package file from the test resources, expected under the installed group as the
        // already installed app; the two files made only by size are expected under the
        // not-installed group.
        try (InputStream in = getClass().getResourceAsStream("/apk/news.apk")) {
            Files.copy(in, news.toPath());
        }
        File game = file("Download/old_game.apk", 300 * 1024);
        File video = file("Download/old_video.apk", 100 * 1024);
        AppManagementActivity activity = open(null);
        // The APK lists come from the junk scan, so the test waits for it to end.
        Backend.await(() -> JunkManager.getInstance().getStatus() == JunkManager.STATUS_SCANNED);
        click(activity.findViewById(R.id.tv_apk_btn));
        View page = activity.getSupportFragmentManager().findFragmentByTag("tag_apk_list").getView();
        assertEquals("清理", text(page, R.id.iv_apk_clean));
        RecyclerView installed = layout(page, R.id.rv_install);
        assertEquals(asList("已安装(1)", "今日新闻"), asList(text(installed.getChildAt(0), R.id.tv_apk_title), text(installed.getChildAt(1), R.id.tv_apk_name)));
        assertEquals("版本：2.1.0  558B", text(installed.getChildAt(1), R.id.tv_apk_info));
        RecyclerView uninstalled = layout(page, R.id.rv_uninstall);
        assertEquals("未安装(2)", text(uninstalled.getChildAt(0), R.id.tv_apk_title));

        // The group header's checkbox selects both files in the group.
        click(uninstalled.getChildAt(0).findViewById(R.id.cb_apk_select));
        assertEquals("清理(2)", text(page, R.id.iv_apk_clean));
        // Unselecting old_video leaves only old_game to delete.
        click(row(uninstalled, R.id.tv_apk_name, "old_video").findViewById(R.id.cb_apk_select));
        assertEquals("清理(1)", text(page, R.id.iv_apk_clean));
        click(page.findViewById(R.id.iv_apk_clean));
        // Deleting runs off the main thread, so the test waits until the file is gone and the
        // header shows one.
        Backend.await(() -> !game.exists() && text(layout(page, R.id.rv_uninstall).getChildAt(0), R.id.tv_apk_title).equals("未安装(1)"));
        assertTrue(video.exists());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_uninstall).getVisibility());

        // Clicking a row of the installed group asks the system to install that file.
        click(row(layout(page, R.id.rv_install), R.id.tv_apk_name, "今日新闻"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Back closes the APK list and shows the app list again instead of finishing the page.
        activity.onBackPressed();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tag_apk_list").isHidden());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tag_app_list").isHidden());
    }

    @Test
    public void anAppInstalledDuringAScanIsListedOnceTheScanEnds() throws Exception {
        AppInfoManager manager = AppInfoManager.getInstance();
        // A first scan is finished, then a second is started without waiting, and the install
        // lands during it.
        manager.rescanAppSize();
        Backend.await(() -> manager.getScanStatus().get() == AppInfoManager.STATE_DONE);
        manager.startScanAppSize();
        StartApp.installApp("com.zzz.big", "大型游戏", 500 * MB, System.currentTimeMillis());
        // what the package receiver does on the install
        manager.rescanAppSize();
        // The three apps from setUp plus the new one must be listed once the scans end.
        Backend.await(() -> manager.getAppInfoList().size() == 4);
    }
}
