/*
 * Keeps a process-wide list of the user-installed apps and their storage sizes, for display sorted
 * by size or by update time. A scan first fills packageInfoList from the package manager, skipping
 * system apps, this app and white-listed packages. It then turns each entry into an AppInfoModel
 * in appInfoList. With usage access it reads sizes from StorageStatsManager on API 26 and up, or
 * from the reflective getPackageSizeInfo on older releases; without usage access it uses only the
 * APK file size. Listeners hear of the finished scan on the main thread. A package broadcast
 * receiver drops uninstalled apps and rescans on installs, and a rescan asked for during a scan
 * waits until that scan ends.
 */
package com.selvirel.video.qkdbase.manager;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;

import android.support.annotation.RequiresApi;

import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.clean.model.CleanConfig;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.event.LocalEvent;
import com.selvirel.util.AppUtil;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DLog;
import com.selvirel.util.DevicePerUtil;
import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.model.AppInfoModel;
import com.selvirel.video.qkdbase.model.AppPackageInfoModel;
import com.selvirel.video.qkdbase.util.AppInfoUtil;
import com.selvirel.video.qkdbase.util.CleanUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import selvirel.thread.QTThreadFactory;

public class AppInfoManager {

    public static final String TAG = "AppInfoManager";

    public static final int STATE_IDLE = 0;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_DONE = 2;

    public static final int SORT_BY_SIZE = 1;
    public static final int SORT_BY_UPDATE_TIME = 2;

    public static final int MODE_SIZE = 1;
    public static final int MODE_UPDATE_TIME = 2;

    /**
     * Scan lifecycle: IDLE until the first scan, SCANNING from scanAppSize until
     * notifyScanFinished, then DONE; scanAppSize will not start while it reads SCANNING.
     */
    private AtomicInteger scanStatus = new AtomicInteger(STATE_IDLE);
    /**
     * Progress of the white list, reusing the STATE_ values: 0 before getWhiteList first runs,
     * SCANNING once the built-in exclusions are loaded, DONE once the A/B test list has been
     * merged.
     */
    private AtomicInteger loadStatus = new AtomicInteger();

    /**
     * Candidate packages of the current scan. Its size is also the number of results the size path
     * waits for before it reports the scan finished.
     */
    private CopyOnWriteArrayList<AppPackageInfoModel> packageInfoList = new CopyOnWriteArrayList<>();
    /**
     * The live result list handed out by getAppInfoList, so sorting, removal and a new scan all
     * show through to whoever holds it.
     */
    private CopyOnWriteArrayList<AppInfoModel> appInfoList = new CopyOnWriteArrayList<>();

    /**
     * Cap on user apps taken per scan, set from the device performance level in the constructor.
     */
    private int maxAppCount;

    /**
     * Set once every package has a result on the size path; from then on, the remaining turns of
     * calculateAllAppSize's loop only post the finish.
     */
    private boolean allSizeScanned;

    /**
     * Package names to skip during the query; only the keys are looked up.
     */
    private HashMap<String, Object> whiteListMap;

    private UninstallReceiver uninstallReceiver;

    private List<OnGetAppSizeListener> listeners = new ArrayList<>();

    /**
     * The last mode passed to sortAppList; MODE_SIZE and MODE_UPDATE_TIME share their values with
     * SORT_BY_SIZE and SORT_BY_UPDATE_TIME, so either pair works.
     */
    private int sortType;

    /**
     * Set by a rescan asked for while a scan runs; the rescan then starts when that scan ends.
     */
    private boolean rescanPending;

    /**
     * Fetched on the first stats-based size query and reused after that.
     */
    private StorageStatsManager storageStatsManager;

    /**
     * Holder idiom: the JVM runs this class's initializer once, on the first getInstance call, so
     * only one instance is built.
     */
    private static class InstanceHolder {
        private static final AppInfoManager INSTANCE = new AppInfoManager();
    }

    private AppInfoManager() {
        if (packageInfoList == null) {
            packageInfoList = new CopyOnWriteArrayList<>();
        }
        if (appInfoList == null) {
            appInfoList = new CopyOnWriteArrayList<>();
        }
        if (maxAppCount == 0) {
            // Tiered limit: ULTIMATE and BEST get 350 apps, MIDDLE and HIGH 200, and any other
            // level 100. ContextUtil must already hold a context when the instance is first built.
            DevicePerUtil.LEVEL deviceLevel = DevicePerUtil.getLevel(ContextUtil.getContext());
            switch (deviceLevel) {
                case ULTIMATE:
                case BEST:
                    maxAppCount = 350;
                    break;
                case MIDDLE:
                case HIGH:
                    maxAppCount = 200;
                    break;
                default:
                    maxAppCount = 100;
            }
        }
    }

    public static AppInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Checks the usage-stats app op for this app's uid. Only MODE_ALLOWED counts as granted. Below
     * KitKat, or if the check throws, it returns true, so the scan then takes the real size path.
     */
    public boolean hasUsageStatsPermission(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        try {
            AppOpsManager appOpsManager = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), ctx.getPackageName());

            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Opens the system Usage Access screen in a new, cleared task. 500 ms later it shows a
     * two-step guide: find this app by its name, then switch on its data access. new Handler()
     * binds to the calling thread's looper, so the caller must be on a thread with one, such as
     * the main thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void openUsageAccessSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            new Handler().postDelayed(() -> {
                CleanUtil.showPermissionGuide(ContextUtil.getContext(), "操作指南", "1.找到【" + ContextUtil.getContext().getString(R.string.app_name) + "】" + "\n2.开启【数据访问使用权限】对应的开关");
            }, 500);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public CopyOnWriteArrayList<AppInfoModel> getAppInfoList() {
        DLog.d(TAG, "getAppInfoList" + ",status = " + loadStatus.get());
        // The white list is filtered out only on the one call where getWhiteList first merges the
        // A/B list. The outer test needs loadStatus not DONE, and the inner test needs
        // getWhiteList to have just set it to DONE; later calls skip the filter.
        if (appInfoList != null && !appInfoList.isEmpty() && loadStatus.get() != STATE_DONE) {
            HashMap<String, Object> map = getWhiteList();
            if (loadStatus.get() == STATE_DONE && map != null) {
                // The index advances only when nothing was removed, so the element that shifts
                // into slot i is checked too.
                for (int i = 0; i < appInfoList.size(); ) {
                    if (map.containsKey(appInfoList.get(i).getPackageName())) {
                        DLog.d(TAG, "getAppInfoList, remove = " + appInfoList.get(i).getPackageName());
                        appInfoList.remove(i);
                    } else {
                        i++;
                    }
                }
            }
        }
        return appInfoList;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Returns the live counter, so callers read the current state rather than a snapshot.
     */
    public AtomicInteger getScanStatus() {
        return scanStatus;
    }

    /**
     * Sorts each time, as a new scan leaves the list in scan order. The list is sorted as a copy
     * and then swapped in. Between clear() and addAll() a concurrent reader can see an empty list.
     */
    public void sortAppList(int sortType) {
        if (appInfoList == null || appInfoList.isEmpty()) {
            return;
        }
        this.sortType = sortType;
        List<AppInfoModel> list = new ArrayList<>(appInfoList);
        // Sorts in descending order, with the larger size or later update time first. For size, an
        // app whose dataSize is 0 uses localDataSize: A (dataSize 0, local 5 MB) sorts before B
        // (dataSize 3 MB). Ties and unknown modes return 0, and Collections.sort is stable, so
        // those entries keep their current order.
        Collections.sort(list, (o1, o2) -> {
            switch (sortType) {
                case MODE_SIZE:
                    long size1 = o1.getDataSize() > 0 ? o1.getDataSize() : o1.getLocalDataSize();
                    long size2 = o2.getDataSize() > 0 ? o2.getDataSize() : o2.getLocalDataSize();
                    if (size1 > size2) {
                        return -1;
                    } else if (size1 < size2) {
                        return 1;
                    }
                    break;
                case MODE_UPDATE_TIME:
                    long updateTime1 = o1.getLastUpdateTime();
                    long updateTime2 = o2.getLastUpdateTime();
                    if (updateTime1 > updateTime2) {
                        return -1;
                    } else if (updateTime1 < updateTime2) {
                        return 1;
                    }
                    break;
            }
            return 0;
        });
        appInfoList.clear();
        appInfoList.addAll(list);
    }

    /**
     * Starts a fresh full scan, or only marks one pending while a scan runs; notifyScanFinished
     * calls this method again once that scan ends.
     */
    public void rescanAppSize() {
        // The running scan still counts against the package list, so it is not cleared now.
        if (scanStatus.get() == STATE_SCANNING) {
            rescanPending = true;
            return;
        }
        if (packageInfoList != null) {
            // Emptied so that scanAppSize takes the branch that queries the package manager again.
            packageInfoList.clear();
        }
        scanAppSize(true);
    }

    /**
     * Reuses packages already loaded; the package manager is queried only when packageInfoList is
     * empty.
     */
    public void startScanAppSize() {
        scanAppSize(false);
    }

    /**
     * Marks the scan SCANNING, then picks a path by permission and by whether packages are loaded.
     * loadAll only matters when packageInfoList is empty, where it picks loadAllPackageInfo over
     * getCachedPackageInfo.
     */
    public void scanAppSize(boolean loadAll) {
        if (scanStatus.get() == STATE_SCANNING) {
            DLog.d(TAG, "is scanning~ return");
            return;
        } else {
            scanStatus.set(STATE_SCANNING);
        }
        // Without usage access the stats cannot be read, so the results carry only APK file sizes.
        if (!hasUsageStatsPermission(ContextUtil.getContext())) {
            DLog.d(TAG, "scanAppSize permission deny" + " 111");
            if (packageInfoList.isEmpty()) {
                DLog.d(TAG, "scanAppSize permission deny" + ", appPackageInfo is empty~ ");
                // Packages load off the calling thread. The result callback ignores its argument
                // and reads the packageInfoList field, which the loader has just set.
                QTThreadFactory.getInstance().submit(() -> {
                            return loadAll ? loadAllPackageInfo() : getCachedPackageInfo();
                        }, message -> {
                            appInfoList.clear();
                            DLog.d(TAG, "scanAppSize permission deny" + ", get appPackageInfo" + " 111~ ");
                            buildAppInfoList(packageInfoList);
                            return false;
                        }
                );
            } else {
                {
                    // The packages are already known, so the list is rebuilt right here on the
                    // calling thread.
                    appInfoList.clear();
                    DLog.d(TAG, "scanAppSize permission deny" + ", get appPackageInfo" + " 222~ ");
                    buildAppInfoList(packageInfoList);
                }
            }
        } else {
            if (packageInfoList.isEmpty()) {
                DLog.d(TAG, "scanAppSize had permission " + ", appPackageInfo is empty~ ");
                // Packages load first, and the sizes are then computed in a second background
                // task.
                QTThreadFactory.getInstance().submit(() -> {
                            return loadAll ? loadAllPackageInfo() : getCachedPackageInfo();
                        }, message -> {
                            DLog.d(TAG, "scanAppSize had permission " + ", get appPackageInfo" + " 111~ ");
                            QTThreadFactory.getInstance().execute(() -> {
                                        calculateAllAppSize(ContextUtil.getContext(), packageInfoList);
                                    }
                            );
                            return false;
                        }
                );
            } else {
                DLog.d(TAG, "scanAppSize had permission " + ", get appPackageInfo" + " 222~ ");
                // Sizes are queried one app at a time, so this runs off the calling thread.
                QTThreadFactory.getInstance().execute(() -> {
                            calculateAllAppSize(ContextUtil.getContext(), packageInfoList);
                        }
                );
            }
        }
    }

    /**
     * Reached only when packageInfoList is empty, so the query fills an empty list.
     */
    private CopyOnWriteArrayList<AppPackageInfoModel> loadAllPackageInfo() {
        packageInfoList = queryPackageInfoList();
        return packageInfoList;
    }

    /**
     * Queries the package manager only when nothing is loaded yet; otherwise it returns the loaded
     * list unchanged.
     */
    private CopyOnWriteArrayList<AppPackageInfoModel> getCachedPackageInfo() {
        if (packageInfoList == null) {
            packageInfoList = new CopyOnWriteArrayList<>();
        }
        if (packageInfoList.isEmpty()) {
            packageInfoList = queryPackageInfoList();
        }
        return packageInfoList;
    }

    /**
     * Adds the user-installed apps to the packageInfoList field and returns that same list.
     * Skipped apps don't count toward maxAppCount. An exception stops the loop and returns what
     * was added so far. An empty install list returns a new empty list and leaves the field as it
     * is.
     */
    private CopyOnWriteArrayList<AppPackageInfoModel> queryPackageInfoList() {
        try {
            HashMap<String, Object> whiteList = getWhiteList();
            PackageManager packageManager = ContextUtil.getContext().getPackageManager();
            List<PackageInfo> packagesInfoList = AppUtil.getInstalledPackages(ContextUtil.getContext());
            if (packagesInfoList == null || packagesInfoList.size() == 0) {
                return new CopyOnWriteArrayList<>();
            }
            int installedAppCount = 0;
            for (PackageInfo pInfo : packagesInfoList) {
                // 非系统应用才添加
                if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // The limit is tested before the add, so up to maxAppCount + 1 apps are taken:
                    // with a limit of 100, the 101st app is still added and the loop stops at the
                    // next one.
                    if (installedAppCount > maxAppCount) {
                        break;
                    }
                    if (TextUtils.equals(pInfo.packageName, ContextUtil.getPackageName())) {
                        continue;
                    }
                    // Lookups use the trimmed name because getWhiteList stores the A/B names
                    // trimmed.
                    if (whiteList != null && whiteList.containsKey(pInfo.packageName.trim())) {
                        DLog.d(TAG, "==  is white app, jump~ getPackageName = " + pInfo.packageName);
                        continue;
                    }

                    AppPackageInfoModel appInfo = new AppPackageInfoModel();
                    appInfo.setFirstInstallTime(pInfo.firstInstallTime);
                    appInfo.setLastUpdateTime(pInfo.lastUpdateTime);
                    appInfo.setPackageName(pInfo.packageName);
                    appInfo.setVersionCode(pInfo.versionCode);
                    appInfo.setVersionName(pInfo.versionName);
                    appInfo.setAppIcon(pInfo.applicationInfo.loadIcon(packageManager));
                    appInfo.setAppName(pInfo.applicationInfo.loadLabel(packageManager).toString());
                    appInfo.setInstallSource(pInfo.applicationInfo.sourceDir);

                    packageInfoList.add(appInfo);
                    installedAppCount++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfoList;
    }

    /**
     * Permission-less path. Only localDataSize is filled and dataSize stays unset, which is why
     * the size sort falls back to it. An empty input finishes at once.
     */
    private void buildAppInfoList(List<AppPackageInfoModel> packageInfos) {
        // Each entry's size is that of its install source path, as AppInfoUtil.getFileSize reads
        // it.
        for (AppPackageInfoModel appPackageInfoModel : packageInfos) {
            long localDataSize = AppInfoUtil.getFileSize(appPackageInfoModel.getInstallSource());
            AppInfoModel appInfoModel = new AppInfoModel();
            appInfoModel.setAppIcon(appPackageInfoModel.getAppIcon());
            appInfoModel.setAppName(appPackageInfoModel.getAppName());
            appInfoModel.setShowLock(false);
            appInfoModel.setPackageName(appPackageInfoModel.getPackageName());
            appInfoModel.setLocalDataSize(localDataSize);

            appInfoModel.setFirstInstallTime(appPackageInfoModel.getFirstInstallTime());
            appInfoModel.setLastUpdateTime(appPackageInfoModel.getLastUpdateTime());
            appInfoList.add(appInfoModel);
        }

        // Posted even when the input is empty, so an empty list also ends the scan.
        postToMainThread(() -> {
            notifyScanFinished();
        });
    }

    /**
     * Clears the previous results, then each per-app call adds its own entry. An empty package
     * list finishes at once, and so does a Throwable, with what was found so far.
     */
    private void calculateAllAppSize(Context context, CopyOnWriteArrayList<AppPackageInfoModel> appPackageInfoList) {
        DLog.d(TAG, "getAllAppSize ~ ");
        try {
            // Reset so that this run's loop keeps calling calculateAppSize until the last result
            // sets the flag again.
            allSizeScanned = false;
            if (appInfoList != null) {
                appInfoList.clear();
            }

            if (appPackageInfoList != null && appPackageInfoList.size() > 0) {
                for (AppPackageInfoModel appPackageInfoModel : appPackageInfoList) {
                    {
                        // On the stats path each call adds its result before it returns, so the
                        // last package sets the flag. On the legacy path the results arrive in
                        // callbacks, and a turn that finds the flag already set posts the finish
                        // instead of querying.
                        if (!allSizeScanned) {
                            calculateAppSize(context, appPackageInfoModel);
                        } else {
                            postToMainThread(() -> {
                                notifyScanFinished();
                            });
                        }
                    }
                }
            } else {
                postToMainThread(() -> {
                    notifyScanFinished();
                });
            }
        } catch (Throwable e) {
            postToMainThread(this::notifyScanFinished);
            e.printStackTrace();
        }
    }

    private void calculateAppSize(Context context, final AppPackageInfoModel appPackageInfoModel) {
        // API 26 and up read StorageStats; older releases use the hidden getPackageSizeInfo
        // through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            calculateAppSizeByStats(context, appPackageInfoModel);
        } else {
            calculateAppSizeLegacy(context, appPackageInfoModel);
        }
    }

    /**
     * A synchronous query by uid on the primary volume. Each call adds one AppInfoModel and posts
     * the finish once the count reaches the size of packageInfoList.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void calculateAppSizeByStats(Context context, final AppPackageInfoModel appPackageInfoModel) {
        if (storageStatsManager == null) {
            storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        }
        // Apps live on the primary volume; the ids of other volumes are no UUIDs.
        UUID uuid = StorageManager.UUID_DEFAULT;
        // Stats are per uid, so apps that share a uid report the same combined figures.
        int uid = AppInfoUtil.getUid(context, appPackageInfoModel.getPackageName());
        StorageStats storageStats = null;
        try {
            storageStats = storageStatsManager.queryStatsForUid(uuid, uid);
        } catch (IOException e) {
            e.printStackTrace();
        }

        AppInfoModel appInfoModel = new AppInfoModel();
        appInfoModel.setAppIcon(appPackageInfoModel.getAppIcon());
        appInfoModel.setAppName(appPackageInfoModel.getAppName());
        appInfoModel.setShowLock(false);
        appInfoModel.setPackageName(appPackageInfoModel.getPackageName());
        // A failed query leaves the sizes unknown (0).
        if (storageStats != null) {
            appInfoModel.setCacheSize(storageStats.getCacheBytes());
            // dataSize holds the total of data, cache and app bytes: 10 MB + 2 MB + 30 MB gives 42
            // MB. Cache and code sizes are also kept separately.
            appInfoModel.setDataSize(storageStats.getDataBytes() + storageStats.getCacheBytes() + storageStats.getAppBytes());
            appInfoModel.setCodeSize(storageStats.getAppBytes());
        }
        appInfoModel.setFirstInstallTime(appPackageInfoModel.getFirstInstallTime());
        appInfoModel.setLastUpdateTime(appPackageInfoModel.getLastUpdateTime());

        appInfoList.add(appInfoModel);
        DLog.d(TAG, String.format("getAppSizeO name = %s -----PackageName = %s  ----- getFirstInstallTime = %s  -----getLastUpdateTime = %s", appInfoModel.getAppName(), appInfoModel.getPackageName(), appInfoModel.getFirstInstallTime(), appInfoModel.getLastUpdateTime()));
        // Results are counted against packageInfoList, so with three packages the third result
        // finishes the scan.
        if (appInfoList.size() == packageInfoList.size()) {
            allSizeScanned = true;
            postToMainThread(() -> {
                notifyScanFinished();
            });
        }
    }

    /**
     * If the reflective call throws, the app is kept with its sizes unknown (0), as on the stats
     * path, so the scan still ends.
     */
    private void calculateAppSizeLegacy(Context context, final AppPackageInfoModel appPackageInfoModel) {
        try {
            Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // The package manager calls the observer back later, so the result can land after this
            // loop turn has moved on.
            method.invoke(context.getPackageManager(), appPackageInfoModel.getPackageName(), new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    addLegacyAppInfo(appPackageInfoModel, pStats);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            addLegacyAppInfo(appPackageInfoModel, new PackageStats(appPackageInfoModel.getPackageName()));
        }
    }

    /**
     * Builds the result the same way the stats path does, with dataSize = data + cache + code. It
     * is called from the observer or from the failure fallback, and it finishes the scan when the
     * counts match.
     */
    private void addLegacyAppInfo(AppPackageInfoModel appPackageInfoModel, PackageStats pStats) {
        AppInfoModel appInfoModel = new AppInfoModel();
        appInfoModel.setAppIcon(appPackageInfoModel.getAppIcon());
        appInfoModel.setAppName(appPackageInfoModel.getAppName());
        appInfoModel.setPackageName(appPackageInfoModel.getPackageName());
        appInfoModel.setShowLock(false);
        appInfoModel.setCacheSize(pStats.cacheSize);
        appInfoModel.setDataSize(pStats.dataSize + pStats.cacheSize + pStats.codeSize);
        appInfoModel.setCodeSize(pStats.codeSize);
        appInfoModel.setFirstInstallTime(appPackageInfoModel.getFirstInstallTime());
        appInfoModel.setLastUpdateTime(appPackageInfoModel.getLastUpdateTime());
        appInfoList.add(appInfoModel);
        DLog.d(TAG, String.format("==getAppSizeBeforeO name = %s, PackageName = %s", appPackageInfoModel.getAppName(), appPackageInfoModel.getPackageName()));
        if (appInfoList.size() == packageInfoList.size()) {
            allSizeScanned = true;
            postToMainThread(() -> {
                notifyScanFinished();
            });
        }
    }

    /**
     * Built on first use from CleanConstants.excludedPackages. The A/B list is merged once, on the
     * first call where the config holds a non-empty list. loadStatus DONE then stops further
     * merges, so later changes to that config are not picked up.
     */
    private HashMap<String, Object> getWhiteList() {
        if (whiteListMap == null) {
            whiteListMap = new HashMap<>();
            whiteListMap.putAll(CleanConstants.excludedPackages);
            loadStatus.set(STATE_SCANNING);
        }
        CleanConfig cleanConfig = AbTestManager.getInstance().getCleanConfig();
        if (loadStatus.get() != STATE_DONE && cleanConfig != null && cleanConfig.getAppWhiteList() != null && !cleanConfig.getAppWhiteList().isEmpty()) {
            loadStatus.set(STATE_DONE);
            for (String packageName : cleanConfig.getAppWhiteList()) {
                DLog.d(TAG, "-- put ab white list = " + packageName);
                // Stored trimmed so that lookups by trimmed package name match.
                whiteListMap.put(packageName.trim(), null);
            }
        }
        return whiteListMap;
    }

    /**
     * The argument is the broadcast's data string, "package:" followed by the package name.
     * Only the first match is removed, and it is announced as LocalEvent type 4. Iterating a CopyOnWriteArrayList walks a snapshot,
     * so removing inside the loop does not throw.
     */
    public void removeAppInfo(String uninstallAppPackageName) {
        if (appInfoList == null || appInfoList.isEmpty()) {
            return;
        }
        for (AppInfoModel appInfoModel : appInfoList) {
            if (uninstallAppPackageName.equals("package:" + appInfoModel.getPackageName())) {
                DLog.d(TAG, "removeAppInfo getAppName = " + appInfoModel.getAppName());
                appInfoList.remove(appInfoModel);
                EventBus.getDefault().post(new LocalEvent().type(4).data(appInfoModel));
                break;
            }
        }
    }

    /**
     * Listens for package removals and installs. The data scheme is required; without it these
     * broadcasts, which carry a package: URI, would not match the filter.
     */
    public void registerUninstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        uninstallReceiver = new UninstallReceiver();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        ContextUtil.getContext().registerReceiver(uninstallReceiver, intentFilter);
    }

    /**
     * Errors, such as unregistering a receiver that was never registered, are swallowed.
     */
    public void unregisterUninstallReceiver() {
        try {
            if (uninstallReceiver != null) {
                ContextUtil.getContext().unregisterReceiver(uninstallReceiver);
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Runs on the main thread. scanStatus becomes DONE before the listeners run, so a listener can
     * start a new scan. A rescan asked for during the scan starts after them.
     */
    private void notifyScanFinished() {
        scanStatus.set(STATE_DONE);
        if (listeners != null && !listeners.isEmpty()) {
            for (OnGetAppSizeListener listener : listeners) {
                listener.onAppSizeReady();
            }
        }
        if (rescanPending) {
            rescanPending = false;
            rescanAppSize();
        }
    }

    /**
     * Null is ignored; a listener added twice is called twice.
     */
    public void addOnGetAppSizeListener(OnGetAppSizeListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(listener);
        }
    }

    /**
     * Removes one occurrence of the listener.
     */
    public synchronized void removeOnGetAppSizeListener(OnGetAppSizeListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public class UninstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                String packageName = intent.getDataString();
                DLog.d(TAG, "uninstall app success = " + packageName);
                AppInfoManager.getInstance().removeAppInfo(packageName);
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                DLog.d(TAG, "install app success, update local app data~~");
                // Goes through rescanAppSize, so an install during a scan waits for that scan to
                // end.
                AppInfoManager.getInstance().rescanAppSize();
            }
        }
    }

    /**
     * Posts to the main looper; null is ignored.
     */
    private void postToMainThread(Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Called on the main thread when a scan finishes.
     */
    public interface OnGetAppSizeListener {
        void onAppSizeReady();
    }
}
