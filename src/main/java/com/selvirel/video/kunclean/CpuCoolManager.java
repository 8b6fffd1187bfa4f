/*
 * A singleton that, on each scan, runs one background task to read the thermal zones for a CPU
 * temperature and to list the running non-system apps with the share of memory in use. Both
 * results travel as one two-element array to a callback that passes them to every registered
 * listener. The listeners live in a CopyOnWriteArrayList, so adding or removing one during a
 * notification is allowed and takes effect from the next scan. thermalRoot is read afresh on every
 * scan.
 */
package com.selvirel.video.kunclean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selvirel.util.ContextUtil;
import com.selvirel.video.kunclean.model.WholeAppInfo;
import com.selvirel.video.kunclean.utils.ClearMemoryHelper;
import com.selvirel.video.qkdbase.model.AppInfoModel;
import com.selvirel.video.qkdbase.util.AppInfoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import selvirel.thread.QTThreadFactory;

/**
 * Reads the CPU temperature from the device's thermal zones and finds the running apps that heat
 * it; the listeners hear each scan on the main thread.
 */
public class CpuCoolManager {
    private static final CpuCoolManager INSTANCE = new CpuCoolManager();
    /**
     * The device's thermal zones: thermal_zoneN folders, each with its type and its temperature.
     */
    static File thermalRoot = new File("/sys/class/thermal");
    private final List<TemperatureChangeListener> listeners = new CopyOnWriteArrayList<>();

    public interface TemperatureChangeListener {
        void onTemperatureChanged(int temperature, WholeAppInfo appInfo);
    }

    public static CpuCoolManager getInstance() {
        return INSTANCE;
    }

    public void addListener(TemperatureChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TemperatureChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Scans in the background, then tells the listeners the temperature (°C, 0 when no zone can
     * be read) and the running apps.
     */
    public void scan() {
        // Slot 0 of the array holds the temperature and slot 1 the WholeAppInfo; the callback
        // casts them back in that order.
        QTThreadFactory.getInstance().submit(() -> new Object[]{readCpuTemperature(), findRunningApps()}, msg -> {
            Object[] result = (Object[]) msg.obj;
            // With no result, no listener hears anything for this scan.
            if (result != null) {
                for (TemperatureChangeListener listener : listeners) {
                    listener.onTemperatureChanged((Integer) result[0], (WholeAppInfo) result[1]);
                }
            }
            return true;
        });
    }

    /**
     * The hottest zone whose type names the CPU, or the hottest zone when none does.
     */
    private int readCpuTemperature() {
        int cpu = 0;
        int any = 0;
        // The filter keeps only thermal_zone entries; when the folder cannot be listed, listFiles
        // gives null and the loop runs over nothing, so the result is 0.
        File[] zones = thermalRoot.listFiles((dir, name) -> name.startsWith("thermal_zone"));
        for (File zone : zones == null ? new File[0] : zones) {
            try {
                // For example, a temp file holding 45000 becomes 45, and one holding 45 stays 45;
                // a reading below 1000 is taken as whole degrees.
                int value = Integer.parseInt(readLine(new File(zone, "temp")));
                // Most kernels give millidegrees, some whole degrees.
                int degrees = value >= 1000 ? value / 1000 : value;
                any = Math.max(any, degrees);
                if (readLine(new File(zone, "type")).toLowerCase().contains("cpu")) {
                    cpu = Math.max(cpu, degrees);
                }
            } catch (IOException | RuntimeException e) {
                // an unreadable zone is left out
            }
        }
        // For example, a cpu zone at 52 and a battery zone at 38 give 52. With no cpu-type zone,
        // the hottest zone, 38, is used; with no readable zone, the result is 0.
        return cpu > 0 ? cpu : any;
    }

    private static String readLine(File file) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            // An empty temp file reads as "", which fails parseInt, so the zone is dropped by the
            // catch.
            return line == null ? "" : line.trim();
        }
    }

    /**
     * The running apps that are not part of the system.
     */
    private WholeAppInfo findRunningApps() {
        Context context = ContextUtil.getContext();
        PackageManager packageManager = context.getPackageManager();
        List<AppInfoModel> apps = new ArrayList<>();
        for (String packageName : ClearMemoryHelper.getRunningPackageNames()) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                // Apps flagged as system are skipped, so only apps without FLAG_SYSTEM are
                // reported.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                AppInfoModel app = new AppInfoModel();
                app.setPackageName(packageName);
                app.setAppName(info.loadLabel(packageManager).toString());
                app.setAppIcon(info.loadIcon(packageManager));
                // Size of the app's package file at sourceDir.
                app.setLocalDataSize(AppInfoUtil.getFileSize(info.sourceDir));
                apps.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                // not an installed app
            }
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // Multiplying before dividing keeps precision in long arithmetic: 8 GB total with 2 GB
        // available gives 6*100/8 = 75. A zero total gives 0 instead of dividing by zero.
        int percent = memory.totalMem > 0 ? (int) ((memory.totalMem - memory.availMem) * 100 / memory.totalMem) : 0;
        return new WholeAppInfo(apps, percent);
    }
}
