/*
 * Robolectric tests of the junk removal screen, opened with a from value for the tool, a flag for
 * a speed-up already done, and a size in bytes. setUp writes two cache files, one files/ entry and
 * one package file under external storage. It then requests the start config and waits until clean
 * tasks are enabled. open() keeps every controller so tearDown can destroy each screen and wait
 * for the junk singleton to leave scanning and removing. The tests check which page each tool
 * opens first, how selection changes the size to remove, what removal deletes and pays, and the
 * result page.
 */
package com.selvirel.video.kunclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.util.HandleActionManager;
import com.selvirel.video.Backend;
import com.selvirel.video.kunclean.view.activity.RemoveJunkActivity;
import com.selvirel.video.kunclean.view.fragment.RemoveJunkFragment;
import com.selvirel.video.kunclean.view.fragment.RemoveJunkSuccessFragment;
import com.selvirel.video.kunclean.view.fragment.RemoveJunkSuccessWithVideoFragment;
import com.selvirel.video.qkdcontent.view.fragment.CleanVideoFragment;
import com.selvirel.video.kunclean.view.fragment.ScanJunkFragment;
import com.selvirel.video.qkdbase.util.JunkManager;
import com.selvirel.video.qkduser.view.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class JunkFlowTest {
    private BackendServer server;
    private File storage;
    /**
     * Every screen opened in a test is kept here so tearDown can take it through pause, stop and
     * destroy.
     */
    private final List<ActivityController<RemoveJunkActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        storage = Environment.getExternalStorageDirectory();
        junk("Android/data/com.tencent.mm/cache/a.bin", 200 * 1024);
        junk("Android/data/com.example.news/cache/img/b.bin", 1024 * 1024);
        junk("Android/data/com.example.empty/files/keep.bin", 4096);
        junk("Download/old_game.apk", 300 * 1024);
        ColdStartCacheManager.getInstance().requestColdStartConfig();
        Backend.await(() -> ColdStartCacheManager.getInstance().getColdStartConfig().isCleanTaskEnabled());
    }

    @After
    public void tearDown() throws Exception {
        idle(100);
        for (ActivityController<RemoveJunkActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        Backend.await(() -> JunkManager.getInstance().getStatus() != JunkManager.STATUS_SCANNING
                && JunkManager.getInstance().getStatus() != JunkManager.STATUS_REMOVING);
        server.stop();
    }

    /**
     * Sets the length of a new file under external storage without writing content, and returns
     * the file.
     */
    private File junk(String path, int size) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    private RemoveJunkActivity open(int from, boolean hasJumpDone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoveJunkActivity.class)
                .putExtra("from", from).putExtra("extra_has_jump", hasJumpDone).putExtra("size", 2048L);
        screens.add(Robolectric.buildActivity(RemoveJunkActivity.class, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    private static Fragment page(Activity activity) {
        return ((RemoveJunkActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static void layout(RecyclerView list) {
        // A RecyclerView has no child rows until it is measured and laid out. 1080 wide with up to
        // 4000 tall lets all five rows be created. This has to run again after a change rebinds
        // the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    @Test
    public void eachToolOpensItsScreen() {
        // Tool 1 opens the scan; tools 2, 3 and 6 go straight to removal. Tool 4, and tool 2 when
        // extra_has_jump is true, open the result page.
        assertTrue(page(open(1, false)) instanceof ScanJunkFragment);
        assertEquals("手机加速", open(2, false).getTitle().toString());
        assertTrue(page(open(2, false)) instanceof RemoveJunkFragment);
        assertTrue(page(open(2, true)) instanceof RemoveJunkSuccessFragment);
        assertTrue(page(open(3, true)) instanceof RemoveJunkFragment);
        assertTrue(page(open(4, false)) instanceof RemoveJunkSuccessFragment);
        assertTrue(page(open(6, false)) instanceof RemoveJunkFragment);
    }

    private RemoveJunkActivity scanned() throws Exception {
        RemoveJunkActivity activity = open(1, false);
        // The remove button becomes visible only when the scan has finished.
        Backend.await(() -> activity.findViewById(R.id.tv_remove_junk).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void scanListsCacheAndPackagesWithTheirSizes() throws Exception {
        RemoveJunkActivity activity = scanned();
        // The two cache files are 200 KB + 1024 KB = 1224 KB, shown as 1.2MB. The 300 KB package
        // raises the total to 1524 KB, shown as 1.5MB.
        assertEquals("一键清理1.5MB", text(activity, R.id.tv_remove_junk));
        RecyclerView list = activity.findViewById(R.id.rv_junk_size);
        // The rows are the cache group first and the package row last, at position 4, named after
        // the file without .apk.
        assertEquals(5, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("缓存垃圾", ((TextView) list.getChildAt(0).findViewById(R.id.app_cache_junk_title)).getText().toString());
        assertEquals("1.2MB", ((TextView) list.getChildAt(0).findViewById(R.id.app_cache_junk_size)).getText().toString());
        assertEquals("old_game", ((TextView) list.getChildAt(4).findViewById(R.id.app_cache_junk_title)).getText().toString());
    }

    @Test
    public void choosingChangesTheSelectedSizeAndNothingChosenIsRefused() throws Exception {
        RemoveJunkActivity activity = scanned();
        RecyclerView list = activity.findViewById(R.id.rv_junk_size);
        layout(list);
        // Unchecking the 300 KB package takes the total from 1.5MB back to the 1.2MB of cache.
        list.getChildAt(4).performClick();
        idle(100);
        assertEquals("一键清理1.2MB", text(activity, R.id.tv_remove_junk));
        layout(list);
        CheckBox cacheGroup = list.getChildAt(0).findViewById(R.id.app_cache_junk_title_check_box);
        cacheGroup.setPressed(true);
        cacheGroup.performClick();
        idle(100);
        // With the cache group unchecked as well, nothing is selected and the total is 0B.
        assertEquals("一键清理0B", text(activity, R.id.tv_remove_junk));
        activity.findViewById(R.id.tv_remove_junk).performClick();
        idle(100);
        assertEquals("请选择要清理的项目", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the scan page in place instead of starting removal.
        assertTrue(page(activity) instanceof ScanJunkFragment);
    }

    @Test
    public void removalDeletesTheChosenJunkAndPaysTheSignedInUser() throws Exception {
        Backend.signIn();
        RemoveJunkActivity activity = scanned();
        RecyclerView list = activity.findViewById(R.id.rv_junk_size);
        layout(list);
        list.getChildAt(4).performClick();
        idle(100);
        activity.findViewById(R.id.tv_remove_junk).performClick();
        // Waits for the delete itself; the extra 2.5 s lets the success animation run before the
        // texts are read.
        Backend.await(() -> JunkManager.getInstance().getStatus() == JunkManager.STATUS_REMOVED);
        idle(2500);
        assertFalse(new File(storage, "Android/data/com.tencent.mm/cache/a.bin").exists());
        // The whole img folder under the cache is removed, not just its file. The files/ entry and
        // the unchecked package stay.
        assertFalse(new File(storage, "Android/data/com.example.news/cache/img").exists());
        assertTrue(new File(storage, "Android/data/com.example.empty/files/keep.bin").exists());
        assertTrue(new File(storage, "Download/old_game.apk").exists());
        assertEquals("成功清理1.2MB垃圾", text(activity, R.id.tv_size_success));
        // Polls every 500 ms of main-looper time, since the reward dialog is posted after the
        // result shows.
        Backend.await(() -> { idle(500); return ShadowDialog.getLatestDialog() != null; });
        assertEquals("+120金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_ok).performClick();
        // Confirming the reward reports the task once before the result page with its two task
        // rows is added.
        Backend.await(() -> server.hits("/v1/clean/reportTask") == 1);
        idle(1500);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof RemoveJunkSuccessFragment);
        assertEquals("已成功清理1.2MB垃圾", text(activity, R.id.remove_success_header_title));
        Backend.await(() -> ((android.view.ViewGroup) activity.findViewById(R.id.tasks)).getChildCount() == 2);
        assertEquals(12720, com.selvirel.sdk.user.service.UserService.getWithdrawPage().execute().body().getData().getCoin());
    }

    @Test
    public void signedOutUserSignsInBeforeTheReward() throws Exception {
        RemoveJunkActivity activity = open(6, false);
        // A queued action for this screen's lifecycle. After 2.5 s a signed-out user is sent to
        // login before any reward.
        HandleActionManager.getInstance().addAction(1008, () -> { }, activity.getLifecycle());
        idle(2500);
        Activity login = Backend.next();
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.tv_login_confirm).performClick();
        Backend.await(() -> AccountUtil.getInstance().isLogin());
        Backend.await(() -> { idle(500); return ShadowDialog.getLatestDialog() != null; });
        // After login the reward dialog opens for tool 6 with 90 coins.
        assertEquals("+90金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count)).getText().toString());
    }

    @Test
    public void queuedActionOfThePreviousScreenRunsAsTheRemoval() throws Exception {
        boolean[] ran = new boolean[1];
        // Queued with no lifecycle before the screen exists. Opening tool 3 runs it and then
        // starts removal with the intent's 2048 bytes.
        HandleActionManager.getInstance().addAction(1006, () -> ran[0] = true, null);
        RemoveJunkActivity activity = open(3, false);
        Backend.await(() -> ran[0]);
        idle(2500);
        assertEquals("成功清理2.0KB垃圾", text(activity, R.id.tv_size_success));
    }

    @Test
    public void resultPageOffersOtherToolsAndBackCloses() throws Exception {
        RemoveJunkActivity activity = open(4, false);
        assertEquals("手机降温", text(activity, R.id.title));
        // The cooling result shows 0°C, and its first offer of another tool is the short-video
        // cleaner.
        assertEquals("成功降温0°C", text(activity, R.id.remove_success_header_title));
        assertEquals("短视频专清", text(activity, R.id.other_function_1));
        activity.findViewById(R.id.other_function_1).performClick();
        // That offer first asks for read storage, since no storage permission was granted in this
        // test.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());

        RemoveJunkActivity host = open(4, false);
        Fragment video = new RemoveJunkSuccessWithVideoFragment();
        // The video result page reuses the arguments of the page the screen opened with and is
        // added on top of it.
        video.setArguments(page(host).getArguments());
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, video).commitNow();
        assertTrue(video.getChildFragmentManager().findFragmentById(R.id.fl_container) instanceof CleanVideoFragment);
        ((AppBarLayout) video.getView().findViewById(R.id.appbarlayout)).setExpanded(false, false);
        idle(100);
        assertEquals(0f, video.getView().findViewById(R.id.cl_content).getAlpha(), 0.01f);
    }
}
