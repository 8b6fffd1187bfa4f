package com.selvirel.video.qkdbase.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.selvirel.util.FileUtils;
import com.selvirel.video.qkdbase.model.ShortVideoJunk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import selvirel.thread.QTThreadFactory;

/**
 * Finds the caches of the known short-video apps in external storage (Android/data/<package>
 * /cache) and deletes them. The listener hears on the main thread.
 */
public class ShortVideoManager {
    private static final ShortVideoManager INSTANCE = new ShortVideoManager();
    /**
     * Douyin, Douyin Lite, Huoshan, Kuaishou, Kuaishou Nebula, Xigua video, Weishi.
     */
    private static final String[] PACKAGES = {"com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite",
            "com.ss.android.ugc.live", "com.smile.gifmaker", "com.kuaishou.nebula", "com.ss.android.article.video",
            "com.tencent.weishi"};
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ShortVideoJunk> junks = new ArrayList<>();
    private JunkListener junkListener;

    public interface JunkListener {
        void onJunkScanned(long totalSize, List<ShortVideoJunk> processCompleteList);

        void onScanStarted();
    }

    public static ShortVideoManager getInstance() {
        return INSTANCE;
    }

    public void setJunkListener(JunkListener junkListener) {
        this.junkListener = junkListener;
    }

    public void startScan() {
        notify(JunkListener::onScanStarted);
        QTThreadFactory.getInstance().execute(() -> {
            File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
            List<ShortVideoJunk> found = new ArrayList<>();
            long total = 0;
            for (String packageName : PACKAGES) {
                File cache = new File(data, packageName + "/cache");
                long size = AppInfoUtil.getFileSize(cache.getPath());
                if (size > 0) {
                    found.add(new ShortVideoJunk(cache));
                    total += size;
                }
            }
            synchronized (junks) {
                junks.clear();
                junks.addAll(found);
            }
            long totalSize = total;
            notify(listener -> listener.onJunkScanned(totalSize, found));
        });
    }

    /**
     * Deletes what the last scan found; runs on the caller's thread.
     */
    public void cleanJunk() {
        synchronized (junks) {
            for (ShortVideoJunk junk : junks) {
                File[] files = junk.getDir().listFiles();
                for (File file : files == null ? new File[0] : files) {
                    FileUtils.deleteFile(file.getPath());
                }
            }
            junks.clear();
        }
    }

    private void notify(Notice notice) {
        mainHandler.post(() -> {
            if (junkListener != null) {
                notice.send(junkListener);
            }
        });
    }

    private interface Notice {
        void send(JunkListener listener);
    }
}
