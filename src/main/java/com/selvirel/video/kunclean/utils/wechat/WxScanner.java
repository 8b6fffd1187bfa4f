/*
 * Scans the MicroMsg folders on external storage for cached images, voice, video, emoji, downloads
 * and logs, sums their bytes, and deletes the files a user picks. The public scan methods check
 * read permission and the storage mount state, then queue work on a single-thread executor. The
 * collect helpers walk directories recursively into a shared item list and a running total, and
 * notifyCallback hands each result to the main thread. For the log type, an empty result can be
 * replaced by a generated size; that size is cached in a static field and in SpUtil until
 * clearSelected resets both.
 */
package com.selvirel.video.kunclean.utils.wechat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.clean.model.CleanConfig;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.util.FileUtils;
import com.selvirel.util.ListUtils;
import com.selvirel.util.SpUtil;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.video.qkdbase.model.WechatCacheFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WxScanner {
    /**
     * The type codes are distinct powers of two. scanByType accepts only these six values, and
     * scanAll reports its combined result under TYPE_IMAGE.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_EMOJI = 16;
    public static final int TYPE_DOWNLOAD = 8;
    public static final int TYPE_LOG = 32;
    /**
     * Cached generated size in bytes. A value of 0 means it is not loaded yet, so the next
     * getFakeCacheSize call reads SpUtil or generates a new value.
     */
    private static long fakeCacheSize;

    /**
     * With core size 0, maximum 1 and an unbounded queue, at most one wx_scan thread runs the
     * queued scans one after another. The thread ends after 30 idle seconds, and a new one starts
     * for the next task.
     */
    static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(),
            runnable -> {
                Thread thread = new Thread(runnable);
                thread.setName("wx_scan");
                return thread;
            });

    /**
     * Returns false without scanning when context is null, read permission is missing, storage is
     * not mounted, or type is not one of the six codes (for example 3). True only means a scan was
     * queued; the result arrives later through the callback on the main thread.
     */
    public static boolean scanByType(Context context, int type, IWxScanCallback callback) {
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || !TextUtils.equals("mounted", Environment.getExternalStorageState())) {
            return false;
        }
        switch (type) {
            case TYPE_IMAGE:
            case TYPE_VOICE:
            case TYPE_VIDEO:
            case TYPE_EMOJI: {
                scanWechatType(type, callback);
                return true;
            }
            case TYPE_DOWNLOAD: {
                scanDownloadDir(type, callback);
                return true;
            }
            case TYPE_LOG: {
                scanLogDir(type, callback);
                return true;
            }
            default: {

            }
        }
        return false;
    }

    /**
     * Has the same preconditions as scanByType. On the executor it collects image, video, emoji
     * and download files in that order, then sends one callback typed TYPE_IMAGE with the sum of
     * all four sizes and the items in that order. Voice and log files are not included.
     */
    public static boolean scanAll(Context context, IWxScanCallback callback) {
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || !TextUtils.equals("mounted", Environment.getExternalStorageState())) {
            return false;
        }
        executor.execute(() -> {
            ArrayList<WechatCacheFileItem> imageFiles = new ArrayList<>();
            ArrayList<WechatCacheFileItem> videoFiles = new ArrayList<>();
            ArrayList<WechatCacheFileItem> emojiFiles = new ArrayList<>();
            ArrayList<WechatCacheFileItem> downloadFiles = new ArrayList<>();

            long imageSize = collectByType(TYPE_IMAGE, imageFiles);
            long videoSize = collectByType(TYPE_VIDEO, videoFiles);
            long emojiSize = collectByType(TYPE_EMOJI, emojiFiles);
            long downloadSize = collectDownloadFiles(downloadFiles);

            List<WechatCacheFileItem> items = new ArrayList<>();
            items.addAll(imageFiles);
            items.addAll(videoFiles);
            items.addAll(emojiFiles);
            items.addAll(downloadFiles);
            notifyCallback(callback, TYPE_IMAGE, imageSize + videoSize + emojiSize + downloadSize, items);
        });
        return true;
    }

    /**
     * Scans the xlog folder. When the folder is missing, or holds zero bytes, and CleanTaskManager
     * asks for a fake cache, getFakeCacheSize is reported instead. A missing folder gives a null
     * list; otherwise the list is passed on even when it is empty.
     */
    private static void scanLogDir(int type, IWxScanCallback callback) {
        executor.execute(() -> {
            File file = getXlogDir();
            if (file == null) {
                if (CleanTaskManager.getInstance().shouldShowFakeWechatCache()){
                    // 目录不存在，使用虚拟缓存大小
                    notifyCallback(callback, type, getFakeCacheSize(), null);
                }else {
                    notifyCallback(callback, type, 0, null);
                }
                return;
            }
            ArrayList<WechatCacheFileItem> items = new ArrayList<>();
            long size = collectFiles(file, items);
            if (size == 0 && CleanTaskManager.getInstance().shouldShowFakeWechatCache()){
                // 目录为空，使用虚拟缓存大小
                size = getFakeCacheSize();
            }
            notifyCallback(callback, type, size, items);
        });
    }

    private static void scanDownloadDir(int type, IWxScanCallback callback) {
        executor.execute(() -> {
            ArrayList<WechatCacheFileItem> items = new ArrayList<>();
            long size = collectDownloadFiles(items);
            // Both checks matter. collectFiles counts .nomedia bytes without adding items, so a
            // folder holding only .nomedia files gives a positive size with an empty list, and
            // that case is reported as size 0 with a null list.
            if (size != 0 && items.size() != 0) {
                notifyCallback(callback, type, size, items);
            } else {
                notifyCallback(callback, type, 0, null);
            }
        });
    }

    /**
     * Returns 0 and leaves items untouched when the Download folder is missing.
     */
    private static long collectDownloadFiles(List<WechatCacheFileItem> items) {
        File wechatDownloadDir = getDownloadDir();
        if (wechatDownloadDir == null) {
            return 0;
        }
        return collectFiles(wechatDownloadDir, items);
    }

    private static void scanWechatType(int type, IWxScanCallback callback) {
        executor.execute(() -> {
            List<WechatCacheFileItem> items = new ArrayList<>();
            long size = collectByType(type, items);
            // Follows the same empty rule as scanDownloadDir: a zero size or an empty item list is
            // reported as size 0 with a null list.
            if (size != 0 && items.size() != 0) {
                notifyCallback(callback, type, size, items);
            } else {
                notifyCallback(callback, type, 0, null);
            }
        });
    }

    /**
     * Adds the matching subfolder of every account folder from getWechatDirs into items. An
     * exception for one account is printed and that account is skipped, so the total still covers
     * the rest.
     */
    private static long collectByType(int type, List<WechatCacheFileItem> items) {
        List<File> microMsgList = WxScanner.getWechatDirs();
        long size = 0;
        if (microMsgList == null || microMsgList.size() < 1) {
            return size;
        }
        for (File file : microMsgList) {
            try {
                // Any type other than image, voice or video maps to emoji. For example, TYPE_VIDEO
                // reads <account>/video.
                String childName = type == TYPE_IMAGE ? "image2" : type == TYPE_VOICE ? "voice2" : type == TYPE_VIDEO ? "video" : "emoji";
                File childDir = new File(file, childName);
                size += WxScanner.collectFiles(childDir, items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Returns null when the path is missing or is not a directory; callers treat null as nothing
     * to scan.
     */
    public static File getDownloadDir() {
        File file = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download");
        if (file.exists() && file.isDirectory()) {
            return file;
        }
        return null;
    }

    public static File getXlogDir() {
        File file = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/xlog");
        if (file.exists() && file.isDirectory()) {
            return file;
        }
        return null;
    }

    /**
     * Merges the account folders from the shared-storage root and from the android/data root,
     * shared root first. It never returns null; if neither root exists, the list is empty.
     */
    public static List<File> getWechatDirs() {
        List<File> files = new ArrayList<>();
        List<File> dirs = listMicroMsgDirs("tencent/MicroMsg");
        List<File> dirsWithQ = listMicroMsgDirs("android/data/com.tencent.mm/MicroMsg");
        if (dirs != null) {
            files.addAll(dirs);
        }
        if (dirsWithQ != null) {
            files.addAll(dirsWithQ);
        }
        return files;
    }

    // 账号目录名为 32 位
    private static List<File> listMicroMsgDirs(String root) {
        File file = new File(Environment.getExternalStorageDirectory(), root);
        ArrayList<File> list = new ArrayList<File>();
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the folder cannot be read, which gives an empty list
            // here.
            if (files == null) {
                return list;
            }
            for (File dir : files) {
                // Sibling entries such as the Download and xlog folders fail the 32-character name
                // test and are skipped.
                if (dir != null && dir.isDirectory() && 32 == dir.getName().length()) {
                    list.add(dir);
                }
            }
            return list;
        } else {
            return list;
        }
    }

    /**
     * Returns 0 for a null, non-directory or unreadable dir. Otherwise it recursively adds each
     * regular file's length to the total and, except for .nomedia files, appends an item with that
     * path and length. Example: a/x.jpg of 100 bytes plus a/b/y.jpg of 50 bytes gives 150 and two
     * items. Because items are only appended, one list can gather several folders.
     */
    public static long collectFiles(File dir, List<WechatCacheFileItem> items) {
        long size = 0;
        if (dir == null || !dir.isDirectory() || dir.listFiles() == null) {
            return size;
        }
        File listFiles[] = dir.listFiles();
        for (File f : listFiles) {
            if (f.isFile()) {
                long fSize = f.length();
                size += fSize;
                String path = f.getAbsolutePath();
                if (!TextUtils.isEmpty(path) && !path.endsWith(".nomedia")) {
                    items.add(WechatCacheFileItem.obtain(path, fSize));
                }
            } else if (f.isDirectory()) {
                size += collectFiles(f, items);
            }
        }
        return size;
    }

    /**
     * Returns the generated size in bytes. It loads the size from SpUtil first and generates and
     * stores a new one only when both the field and the stored value are 0. min and max are
     * megabytes from the clean config, or 0 and 2 when there is no config. Example: min 1 and max
     * 3 give 1,048,576 plus a random value below 2,097,152. When max is not above min, the size is
     * exactly min megabytes.
     */
    private static long getFakeCacheSize() {
        if (fakeCacheSize == 0) {
            fakeCacheSize = SpUtil.getLong("key_fake_wechat_cache_size", 0L);
            // A generated 0 (min 0 and a random 0) is stored but still reads as unset, so the next
            // call generates again.
            if (fakeCacheSize == 0) {
                CleanConfig config = AbTestManager.getInstance().getCleanConfig();
                int min = 0, max = 2;
                if (config != null) {
                    min = config.getFakeWechatCacheMinSize();
                    max = config.getFakeWechatCacheMaxSize();
                }
                fakeCacheSize = min * 1024 * 1024 + (max > min ? new Random().nextInt((max - min) * 1024 * 1024) : 0);
                SpUtil.putLong("key_fake_wechat_cache_size", fakeCacheSize);
            }
        }
        return fakeCacheSize;
    }

    /**
     * Does nothing when callback is null. Otherwise it posts onScanResult to the main looper, so
     * the callback runs on the main thread after the scan work has finished.
     */
    public static void notifyCallback(IWxScanCallback callback, int type, long size, List<WechatCacheFileItem> items){
        if (callback != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onScanResult(type, size, items);
                    }
                }
            });
        }
    }

    /**
     * Marks every item selected and deletes them all. It then records a clean run and clears the
     * stored generated size, even when items is null or empty, so the next log scan draws a new
     * value.
     */
    public static void clearSelected(List<WechatCacheFileItem> items){
        if (items != null && !items.isEmpty()) {
            for (WechatCacheFileItem item : items) {
                item.setSelected(true);
            }
            deleteFiles(items);
        }
        CleanTaskManager.getInstance().addCleanRecord(CleanConstants.TOOL_WECHAT_CLEAN, null);
        fakeCacheSize = 0;
        SpUtil.remove("key_fake_wechat_cache_size");
    }

    /**
     * Deletes only items whose selected flag is set. An exception thrown inside the loop is
     * printed and ends the loop, so later items are not deleted.
     */
    public static void deleteFiles(List<WechatCacheFileItem> fileItems) {
        try {
            if (!ListUtils.isEmpty(fileItems)) {
                for (WechatCacheFileItem fileItem : fileItems) {
                    if (fileItem.isSelected()) {
                        FileUtils.deleteFile(fileItem.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
