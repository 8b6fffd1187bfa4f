package com.selvirel.video.kunclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvirel.util.SpUtil;
import com.selvirel.video.Backend;
import com.selvirel.video.kunclean.view.activity.CleanupBigJunkActivity;
import com.selvirel.video.kunclean.view.activity.CleanupWechatCacheActivity;
import com.selvirel.video.kunclean.view.activity.RemoveJunkActivity;
import com.selvirel.video.kunclean.view.activity.WechatCleanupActivity;
import com.selvirel.video.qkdbase.event.WechatCleanCacheFinishEvent;
import com.selvirel.video.qkdbase.widget.gallery.GalleryView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * WeChat cleanup, its cache tabs and the big-file cleanup, on a WeChat storage tree made here.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatCleanTest {
    /**
     * A 32-hex-digit folder under tencent/MicroMsg that the scan takes as an account; the sibling
     * not-an-account folder is expected to be skipped, and its 999 KB file is counted nowhere.
     */
    private static final String ACCOUNT = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";
    /**
     * Every controller that open creates, so tearDown can destroy all of them and no activity
     * outlives its test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private BackendServer server;
    private File storage;
    /**
     * Bumped by the EventBus subscriber below; tests wait on it to know the removal screen has
     * finished clearing.
     */
    private int finishEvents;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        storage = Environment.getExternalStorageDirectory();
        // Storage is reported mounted and both storage permissions are granted, so the pages find
        // the tree readable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The default EventBus is process-wide, so this instance is unregistered in tearDown;
        // otherwise it would keep receiving events from later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        idle(100);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onWechatCleanCacheFinish(WechatCleanCacheFinishEvent event) {
        finishEvents++;
    }

    /**
     * Creates a sparse file of exactly size bytes, creating any missing parent folders.
     */
    private void file(String path, int size) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
    }

    /**
     * Sizes are picked so every total is distinct: pictures 150 + 150 + 1 = 301 KB (the .nomedia
     * file adds to the size), video 2 MB, emoji 50 KB, Download 120 KB and xlog 400 KB.
     */
    private void wechatTree() throws Exception {
        file(ACCOUNT + "image2/3a/img1.jpg", 150 * 1024);
        file(ACCOUNT + "image2/3b/img2.jpg", 150 * 1024);
        file(ACCOUNT + "image2/.nomedia", 1024);
        file(ACCOUNT + "video/v1.mp4", 2 * 1024 * 1024);
        file(ACCOUNT + "emoji/e1", 50 * 1024);
        file("tencent/MicroMsg/not-an-account/image2/skip.jpg", 999 * 1024);
        file("tencent/MicroMsg/Download/report.pdf", 120 * 1024);
        file("tencent/MicroMsg/xlog/a.xlog", 400 * 1024);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Opens the cleanup page with task_id t7 and returns only after the scan line's animator, read
     * by reflection, has stopped.
     */
    private WechatCleanupActivity scanned() throws Exception {
        WechatCleanupActivity activity = open(WechatCleanupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WechatCleanupActivity.class).putExtra("task_id", "t7"));
        // The scan line stops once every kind has answered.
        Backend.await(() -> !ReflectionHelpers.<ValueAnimator>getField(activity.findViewById(R.id.sav_line), "animator").isRunning());
        // Runs results posted just after the animator stops so the rows show their final sizes.
        idle(100);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowSize(Activity activity, int rowId) {
        return text(activity.findViewById(rowId), R.id.tv_cache_item_size);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(100);
    }

    /**
     * Rows exist only after layout, so the list is measured 1080 wide and at most 1920 tall before
     * getChildAt is used.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /**
     * Returns the root view of the pager fragment at index; page 0 is where both cleanup pages
     * show pictures in these tests.
     */
    private static View page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_content);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Each call removes the intent it returns, so repeated calls yield successive starts.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cleanupSizesEachKindAndTheOneKeyCleanDeletesTheLogs() throws Exception {
        wechatTree();
        WechatCleanupActivity activity = scanned();
        // Total 301 + 2048 + 50 + 120 + 400 = 2919 KB, about 2.85 MB, shown as 2.9; only the 400
        // KB of logs is preselected, and the other 2519 KB, about 2.46 MB, is the manual part
        // shown as 2.5.
        assertEquals("301.0KB", rowSize(activity, R.id.cwlil_wechat_pic));
        assertEquals("2.0MB", rowSize(activity, R.id.cwlil_wechat_video));
        assertEquals("50.0KB", rowSize(activity, R.id.cwlil_wechat_emoji));
        assertEquals("120.0KB", rowSize(activity, R.id.cwlil_wechat_file));
        assertEquals("已选400.0KB", text(activity.getWindow().getDecorView(), R.id.tv_cache_size));
        assertEquals("2.9", text(activity.getWindow().getDecorView(), R.id.tv_total_size));
        assertEquals("共有2.5MB缓存可手动清理", text(activity.getWindow().getDecorView(), R.id.tv_manual_cleanup_size));

        click(activity.getWindow().getDecorView(), R.id.tv_cleanup);
        Intent intent = started();
        assertEquals(RemoveJunkActivity.class.getName(), intent.getComponent().getClassName());
        // The removal screen gets from 3, the preselected 400 KB in bytes, and the task id from
        // the opening intent.
        assertEquals(3, intent.getIntExtra("from", 0));
        assertEquals(400 * 1024L, intent.getLongExtra("size", 0));
        assertEquals("t7", intent.getStringExtra("task_id"));
        // Started activities are only recorded, so the test opens the removal screen itself from
        // the captured intent; its cleanup is what posts the finish event.
        open(RemoveJunkActivity.class, intent);
        Backend.await(() -> finishEvents == 1);
        assertFalse(new File(storage, "tencent/MicroMsg/xlog/a.xlog").exists());
        assertTrue(new File(storage, ACCOUNT + "video/v1.mp4").exists());

        // Delivering RESULT_OK makes the page rescan: nothing is preselected any more and the
        // total drops by the 400 KB of logs, to 2.5.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("已选0B", text(activity.getWindow().getDecorView(), R.id.tv_cache_size));
        assertEquals("2.5", text(activity.getWindow().getDecorView(), R.id.tv_total_size));
    }

    @Test
    public void cacheTabPreviewsChoosesAndDeletesAndTheCleanupPageFollows() throws Exception {
        wechatTree();
        WechatCleanupActivity cleanup = scanned();
        // Tapping the picture row opens the cache page on tab index 0.
        click(cleanup.getWindow().getDecorView(), R.id.cwlil_wechat_pic);
        Intent intent = started();
        assertEquals(0, intent.getIntExtra("extra_current_tab_index", -1));
        CleanupWechatCacheActivity activity = open(CleanupWechatCacheActivity.class, intent);
        // The tab title views sit two levels inside mi_menu's first child; four tabs are expected,
        // and the third title is checked.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.mi_menu)).getChildAt(0)).getChildAt(0);
        assertEquals(4, titles.getChildCount());
        assertEquals("表情", ((TextView) titles.getChildAt(2)).getText().toString());
        View pictures = page(activity, 0);
        RecyclerView list = pictures.findViewById(R.id.fresco_recycler_view);
        layout(list);
        // Two items are listed although three files made up the row's size, because the .nomedia
        // file counts toward the size but is not shown.
        assertEquals(2, list.getAdapter().getItemCount());

        click(list.getChildAt(0), R.id.fl_cache_item);
        // The gallery is added as the second child of the content frame over the page, and going
        // back removes it again.
        GalleryView gallery = (GalleryView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals("1/2", text(gallery, R.id.tv_gallery_index));
        click(gallery, R.id.iv_gallery_select);
        // Choosing inside the gallery updates the page's delete label, one picture at 150.0KB.
        assertEquals("删除(1个图片,150.0KB)", text(pictures, R.id.tv_delete));
        click(gallery, R.id.iv_gallery_back);
        assertEquals(null, gallery.getParent());

        click(pictures, R.id.fl_selector);
        // Select-all chooses both pictures, 300.0KB; the 1 KB .nomedia file is not included.
        assertEquals("删除(2个图片,300.0KB)", text(pictures, R.id.tv_delete));
        click(pictures, R.id.fl_delete);
        // Cancelling the confirm dialog must leave the files on disk.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_cancel);
        assertTrue(new File(storage, ACCOUNT + "image2/3a/img1.jpg").exists());
        click(pictures, R.id.fl_delete);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_confirm);
        Backend.await(() -> "成功删除2个缓存图片".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(storage, ACCOUNT + "image2/3a/img1.jpg").exists());
        assertFalse(new File(storage, ACCOUNT + "image2/3b/img2.jpg").exists());
        // After the delete the label loses its counts and select-all is cleared.
        assertEquals("删除", text(pictures, R.id.tv_delete));
        assertFalse(pictures.findViewById(R.id.tv_select).isSelected());

        click(activity.getWindow().getDecorView(), R.id.tv_back);
        // Even a CANCELED result makes the cleanup page refresh, so the picture row drops to 0B
        // while video keeps 2.0MB.
        shadowOf(cleanup).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("0B", rowSize(cleanup, R.id.cwlil_wechat_pic));
        assertEquals("2.0MB", rowSize(cleanup, R.id.cwlil_wechat_video));
    }

    @Test
    public void bigFilesListsLargePicturesAndVideosAndDeletesTheChosen() throws Exception {
        // The test expects only the two 2 MB pictures (4.0 MB) and the 12 MB video (12.0 MB) to be
        // listed; the 100 KB picture, the 1 MB clip and the 20 MB .bin are left out.
        file("DCIM/Camera/big.jpg", 2 * 1024 * 1024);
        file("Pictures/big.png", 2 * 1024 * 1024);
        file("DCIM/Camera/small.jpg", 100 * 1024);
        file("Movies/big.mp4", 12 * 1024 * 1024);
        file("Movies/clip.mp4", 1024 * 1024);
        file("Download/big.bin", 20 * 1024 * 1024);
        CleanupBigJunkActivity activity = open(CleanupBigJunkActivity.class, new Intent(RuntimeEnvironment.getApplication(), CleanupBigJunkActivity.class));
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.mi_menu)).getChildAt(0)).getChildAt(0);
        // The scan runs in the background, so the test waits for the video title to fill in before
        // reading the picture title.
        Backend.await(() -> "视频 (12.0MB)".equals(((TextView) titles.getChildAt(1)).getText().toString()));
        assertEquals("图片 (4.0MB)", ((TextView) titles.getChildAt(0)).getText().toString());
        View pictures = page(activity, 0);
        RecyclerView list = pictures.findViewById(R.id.fresco_recycler_view);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());

        click(list.getChildAt(0), R.id.fl_cache_item);
        GalleryView gallery = (GalleryView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals("1/2", text(gallery, R.id.tv_gallery_index));
        click(gallery, R.id.iv_gallery_back);
        // Checking a row's checkbox chooses only that picture, so select-all stays off.
        click(list.getChildAt(0), R.id.iv_item_check);
        assertEquals("删除(1个图片,2.0MB)", text(pictures, R.id.tv_delete));
        assertFalse(pictures.findViewById(R.id.tv_select).isSelected());
        click(pictures, R.id.fl_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("图片和视频将永久删除，无法找回", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_content));
        click(dialog.getWindow().getDecorView(), R.id.tv_dialog_confirm);
        Backend.await(() -> "成功删除1个缓存图片".equals(ShadowToast.getTextOfLatestToast()));
        // the picture not chosen stays, on disk and in the list
        assertTrue(new File(storage, "DCIM/Camera/big.jpg").exists() ^ new File(storage, "Pictures/big.png").exists());
        // The adapter drops the deleted item, and the list is laid out again so that getChildAt(0)
        // is the remaining row.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        layout(list);
        click(list.getChildAt(0), R.id.iv_item_check);
        assertEquals("删除(1个图片,2.0MB)", text(pictures, R.id.tv_delete));
        // The unlisted small picture and the video on the other tab are untouched.
        assertTrue(new File(storage, "DCIM/Camera/small.jpg").exists());
        assertTrue(new File(storage, "Movies/big.mp4").exists());
    }

    @Test
    public void emptyLogFolderShowsTheStoredMadeUpSizeUntilTheNextClean() throws Exception {
        // With no tree at all, the scan stores a size under key_fake_wechat_cache_size, between 0
        // and 2 MB, and shows it as the preselected amount while every kind row reads 0B.
        WechatCleanupActivity activity = scanned();
        long fakeSize = SpUtil.getLong("key_fake_wechat_cache_size", 0);
        assertTrue(fakeSize > 0 && fakeSize < 2 * 1024 * 1024);
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_cache_size).startsWith("已选"));
        assertEquals("0B", rowSize(activity, R.id.cwlil_wechat_pic));

        click(activity.getWindow().getDecorView(), R.id.tv_cleanup);
        open(RemoveJunkActivity.class, started());
        Backend.await(() -> finishEvents == 1);
        // Finishing a clean removes the key, so a second scan has nothing to preselect, and after
        // 1 s the clean area is hidden.
        assertFalse(SpUtil.contains("key_fake_wechat_cache_size"));
        WechatCleanupActivity again = scanned();
        idle(1000);
        assertEquals(View.GONE, again.findViewById(R.id.cl_cache_clean_area).getVisibility());
    }

    @Test
    public void aDeleteChangesTheShownListOnlyOnTheMainThread() throws Exception {
        wechatTree();
        scanned();
        CleanupWechatCacheActivity activity = open(CleanupWechatCacheActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CleanupWechatCacheActivity.class));
        View pictures = page(activity, 0);
        // Keeps the list the adapter returns, so the size checks below only see changes made to
        // this same list object.
        List<?> shown = ((BaseQuickAdapter<?, ?>) ((RecyclerView) pictures.findViewById(R.id.fresco_recycler_view)).getAdapter()).getData();
        click(pictures, R.id.fl_selector);
        click(pictures, R.id.fl_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // the files go in the background while the main thread waits
        File last = new File(storage, ACCOUNT + "image2/3b/img2.jpg");
        // Polls up to 500 × 10 ms = 5 s for the last file to go, then waits 200 ms more; the main
        // looper does not run meanwhile, so anything the delete posts to it is still pending and
        // the list must still hold both items.
        for (int i = 0; last.exists() && i < 500; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        assertEquals(2, shown.size());
        // Once the success toast has been shown, the same list object must be empty.
        Backend.await(() -> "成功删除2个缓存图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shown.size());
    }
}
