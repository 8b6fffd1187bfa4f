package com.selvirel.video.qkdbase.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.event.LocalEvent;
import com.selvirel.util.ContextUtil;
import com.selvirel.video.qkdbase.model.ApkJunk;
import com.selvirel.video.qkdbase.model.CacheJunk;
import com.selvirel.video.qkdbase.model.WechatCacheFileItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import selvirel.thread.QTThreadFactory;

/**
 * Finds junk in the device's external storage, the cache folders of apps (Android/data/<package>
 * /cache) and installation packages left anywhere else, and removes what is chosen. Listeners
 * hear of it on the main thread; cache junk is scanned before packages.
 */
public class JunkManager {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SCANNING = 1;
    public static final int STATUS_SCANNED = 2;
    public static final int STATUS_REMOVING = 3;
    public static final int STATUS_REMOVED = 4;
    private static final JunkManager INSTANCE = new JunkManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<JunkListener> listeners = new CopyOnWriteArrayList<>();
    private final List<CacheJunk> cacheJunks = new CopyOnWriteArrayList<>();
    private final List<ApkJunk> apkJunks = new CopyOnWriteArrayList<>();
    private volatile int status = STATUS_IDLE;
    private volatile boolean stopped;
    private volatile long cacheJunkSize;
    private volatile long apkJunkSize;

    /**
     * Sizes are in bytes. In a progress callback the first size is that of the kind so far and the
     * second the total junk so far; progress runs to 100 for each kind.
     */
    public interface JunkListener {
        void onScanStart();

        void onCacheJunkScanProgress(String originPath, CacheJunk cacheJunk, List<CacheJunk> scanResultList, long totalJunkSize, long scanSize, int progress);

        void onCacheJunkScanned(long totalSize, long totalJunkSize, List<CacheJunk> list);

        void onApkJunkScanProgress(String originPath, ApkJunk scanResult, List<ApkJunk> scanResultList, long totalJunkSize, long scanSize, int progress);

        void onApkJunkScanned(long totalSize, long totalJunkSize, List<ApkJunk> list);

        void onJunkScanned(long totalSize);

        void onJunkRemoved(boolean allSuccess, boolean fromOtherPage);

        void onRemoveStart();

        void onCacheJunkRemoveProgress(String originPath, List<CacheJunk> list, long size, int progress);

        void onApkJunkRemoveProgress(String originPath, List<ApkJunk> list, long size, int progress);
    }

    private interface Notice {
        void send(JunkListener listener);
    }

    public static JunkManager getInstance() {
        return INSTANCE;
    }

    private void notifyListeners(Notice notice) {
        mainHandler.post(() -> {
            for (JunkListener listener : listeners) {
                notice.send(listener);
            }
        });
    }

    public int getStatus() {
        return status;
    }

    public void addJunkListener(JunkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeJunkListener(JunkListener listener) {
        listeners.remove(listener);
    }

    public List<CacheJunk> getCacheJunks() {
        return new ArrayList<>(cacheJunks);
    }

    public List<ApkJunk> getApkJunks() {
        return new ArrayList<>(apkJunks);
    }

    public long getCacheJunkSize() {
        return cacheJunkSize;
    }

    public long getApkJunkSize() {
        return apkJunkSize;
    }

    public long getTotalJunkSize() {
        return cacheJunkSize + apkJunkSize;
    }

    public synchronized void startScanJunk(boolean includeCache, boolean includeApk) {
        if (status == STATUS_SCANNING || status == STATUS_REMOVING) {
            return;
        }
        status = STATUS_SCANNING;
        stopped = false;
        cacheJunks.clear();
        apkJunks.clear();
        cacheJunkSize = 0;
        apkJunkSize = 0;
        notifyListeners(JunkListener::onScanStart);
        QTThreadFactory.getInstance().execute(() -> {
            File storage = Environment.getExternalStorageDirectory();
            if (includeCache) {
                scanCache(new File(storage, "Android/data"));
            }
            if (includeApk) {
                List<File> packages = new ArrayList<>();
                findPackages(storage, packages);
                scanPackages(packages);
            }
            status = stopped ? STATUS_IDLE : STATUS_SCANNED;
            if (!stopped) {
                long total = getTotalJunkSize();
                notifyListeners(l -> l.onJunkScanned(total));
            }
        });
    }

    public void stopScan() {
        if (status == STATUS_SCANNING) {
            stopped = true;
        }
    }

    private void scanCache(File dataDir) {
        File[] apps = dataDir.listFiles();
        PackageManager packageManager = ContextUtil.getContext().getPackageManager();
        for (int i = 0; apps != null && i < apps.length && !stopped; i++) {
            File cacheDir = new File(apps[i], "cache");
            long size = AppInfoUtil.getFileSize(cacheDir.getPath());
            int progress = (i + 1) * 100 / apps.length;
            if (size <= 0) {
                continue;
            }
            String packageName = apps[i].getName();
            CacheJunk junk;
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                junk = new CacheJunk(packageName, info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), cacheDir, size);
            } catch (PackageManager.NameNotFoundException e) {
                junk = new CacheJunk(packageName, packageName, packageManager.getDefaultActivityIcon(), cacheDir, size);
            }
            cacheJunks.add(junk);
            cacheJunkSize += size;
            CacheJunk found = junk;
            List<CacheJunk> list = getCacheJunks();
            long kindSize = cacheJunkSize;
            long total = getTotalJunkSize();
            notifyListeners(l -> l.onCacheJunkScanProgress(cacheDir.getPath(), found, list, kindSize, total, progress));
        }
        List<CacheJunk> list = getCacheJunks();
        long kindSize = cacheJunkSize;
        long total = getTotalJunkSize();
        notifyListeners(l -> l.onCacheJunkScanned(kindSize, total, list));
    }

    /**
     * Installation packages anywhere in the storage but the apps' own folders.
     */
    private void findPackages(File dir, List<File> packages) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length && !stopped; i++) {
            if (files[i].isDirectory()) {
                if (!files[i].getPath().endsWith("Android/data")) {
                    findPackages(files[i], packages);
                }
            } else if (files[i].getName().toLowerCase().endsWith(".apk")) {
                packages.add(files[i]);
            }
        }
    }

    private void scanPackages(List<File> packages) {
        Context context = ContextUtil.getContext();
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < packages.size() && !stopped; i++) {
            File file = packages.get(i);
            PackageInfo info = packageManager.getPackageArchiveInfo(file.getPath(), 0);
            ApkJunk junk;
            if (info != null && info.applicationInfo != null) {
                info.applicationInfo.sourceDir = file.getPath();
                info.applicationInfo.publicSourceDir = file.getPath();
                junk = new ApkJunk(file.getPath(), info.packageName, info.applicationInfo.loadLabel(packageManager).toString(),
                        info.versionName, info.applicationInfo.loadIcon(packageManager), file.length());
            } else {
                String name = file.getName().substring(0, file.getName().length() - 4);
                junk = new ApkJunk(file.getPath(), null, name, null, packageManager.getDefaultActivityIcon(), file.length());
            }
            apkJunks.add(junk);
            apkJunkSize += file.length();
            ApkJunk found = junk;
            List<ApkJunk> list = getApkJunks();
            long kindSize = apkJunkSize;
            long total = getTotalJunkSize();
            int progress = (i + 1) * 100 / packages.size();
            notifyListeners(l -> l.onApkJunkScanProgress(file.getPath(), found, list, kindSize, total, progress));
        }
        List<ApkJunk> list = getApkJunks();
        long kindSize = apkJunkSize;
        long total = getTotalJunkSize();
        notifyListeners(l -> l.onApkJunkScanned(kindSize, total, list));
    }

    /**
     * Deletes the chosen cache folders' contents and the chosen packages, then posts the bytes
     * removed as LocalEvent type 3.
     */
    public synchronized void removeJunk(boolean includeCache, boolean includeApk) {
        if (status == STATUS_SCANNING || status == STATUS_REMOVING) {
            return;
        }
        status = STATUS_REMOVING;
        notifyListeners(JunkListener::onRemoveStart);
        QTThreadFactory.getInstance().execute(() -> {
            boolean allSuccess = true;
            long removed = 0;
            List<CacheJunk> chosenCache = new ArrayList<>();
            for (CacheJunk junk : includeCache ? cacheJunks : new ArrayList<CacheJunk>()) {
                if (junk.isSelected()) {
                    chosenCache.add(junk);
                }
            }
            for (int i = 0; i < chosenCache.size(); i++) {
                CacheJunk junk = chosenCache.get(i);
                long size = AppInfoUtil.getFileSize(junk.getDir().getPath());
                File[] files = junk.getDir().listFiles();
                for (File file : files == null ? new File[0] : files) {
                    allSuccess &= delete(file);
                }
                removed += size - AppInfoUtil.getFileSize(junk.getDir().getPath());
                cacheJunks.remove(junk);
                cacheJunkSize -= junk.getCacheSize();
                List<CacheJunk> list = getCacheJunks();
                long kindSize = cacheJunkSize;
                int progress = (i + 1) * 100 / chosenCache.size();
                notifyListeners(l -> l.onCacheJunkRemoveProgress(junk.getDir().getPath(), list, kindSize, progress));
            }
            List<ApkJunk> chosenApk = new ArrayList<>();
            for (ApkJunk junk : includeApk ? apkJunks : new ArrayList<ApkJunk>()) {
                if (junk.isSelect()) {
                    chosenApk.add(junk);
                }
            }
            for (int i = 0; i < chosenApk.size(); i++) {
                ApkJunk junk = chosenApk.get(i);
                File file = new File(junk.getAppPath());
                long size = file.length();
                if (delete(file)) {
                    removed += size;
                    apkJunks.remove(junk);
                    apkJunkSize -= junk.getCacheSize();
                } else {
                    allSuccess = false;
                }
                List<ApkJunk> list = getApkJunks();
                long kindSize = apkJunkSize;
                int progress = (i + 1) * 100 / chosenApk.size();
                notifyListeners(l -> l.onApkJunkRemoveProgress(junk.getAppPath(), list, kindSize, progress));
            }
            status = STATUS_REMOVED;
            boolean success = allSuccess;
            notifyListeners(l -> l.onJunkRemoved(success, false));
            EventBus.getDefault().post(new LocalEvent().type(3).data(removed));
        });
    }

    private static boolean delete(File file) {
        File[] files = file.listFiles();
        for (File child : files == null ? new File[0] : files) {
            delete(child);
        }
        return file.delete() || !file.exists();
    }

    /**
     * Whether the clean tab shows its junk details: once the junk found reaches the config's size.
     */
    public static boolean isJunkDetailEnabled() {
        return INSTANCE.getTotalJunkSize() >= AbTestManager.getInstance().getCleanConfig().getHomeJunkDetailShowMinMb() * 1024L * 1024L;
    }

    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp", ".heic"};
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".flv", ".wmv", ".webm", ".m4v", ".ts"};
    private static final List<WechatCacheFileItem> bigImageFiles = new ArrayList<>();
    private static final List<WechatCacheFileItem> bigVideoFiles = new ArrayList<>();

    /**
     * The image files anywhere in the storage of at least the clean config's big-image size (MB),
     * found afresh; blocks while it looks, so it is called off the main thread.
     */
    public static List<WechatCacheFileItem> getImageCacheFiles() {
        return findBigFiles(bigImageFiles, IMAGE_TYPES, AbTestManager.getInstance().getCleanConfig().getBigJunkImageMb());
    }

    /**
     * The video files of at least the clean config's big-video size (MB), as getImageCacheFiles.
     */
    public static List<WechatCacheFileItem> getVideoCacheFiles() {
        return findBigFiles(bigVideoFiles, VIDEO_TYPES, AbTestManager.getInstance().getCleanConfig().getBigJunkVideoMb());
    }

    /**
     * Takes a deleted file off the big-file list found last.
     */
    public static void removeCacheFile(String path) {
        for (List<WechatCacheFileItem> files : Arrays.asList(bigImageFiles, bigVideoFiles)) {
            synchronized (files) {
                for (Iterator<WechatCacheFileItem> it = files.iterator(); it.hasNext(); ) {
                    if (it.next().getPath().equals(path)) {
                        it.remove();
                    }
                }
            }
        }
    }

    private static List<WechatCacheFileItem> findBigFiles(List<WechatCacheFileItem> files, String[] types, int minMb) {
        List<WechatCacheFileItem> found = new ArrayList<>();
        collectBigFiles(Environment.getExternalStorageDirectory(), types, minMb * 1024L * 1024L, found);
        synchronized (files) {
            files.clear();
            files.addAll(found);
        }
        return found;
    }

    private static void collectBigFiles(File dir, String[] types, long minSize, List<WechatCacheFileItem> found) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collectBigFiles(file, types, minSize, found);
            } else if (file.length() >= minSize) {
                for (String type : types) {
                    if (file.getName().toLowerCase().endsWith(type)) {
                        found.add(WechatCacheFileItem.obtain(file.getPath(), file.length()));
                        break;
                    }
                }
            }
        }
    }
}
