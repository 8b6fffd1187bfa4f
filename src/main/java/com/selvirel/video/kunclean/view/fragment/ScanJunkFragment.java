/*
 * Runs the junk scan screen. It reads its options from arguments set by newInstance, builds cache
 * and APK groups for the list, and registers as a JunkManager listener before starting a scan. A 5
 * s fake progress animation runs meanwhile. Scan callbacks fill the groups, update the big size
 * text and overwrite totalSize and selectedSize, and the adapter listener recomputes selectedSize
 * when the user toggles items. When onJunkScanned arrives, the screen switches to its remove state
 * and either waits for the remove button or, with autoClean, goes straight on. Going on replaces
 * this fragment with RemoveJunkFragment. onDestroy cancels both animators, stops the scan and
 * unregisters the listener.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.share.util.ToastUtil;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.model.JunkGroup;
import com.selvirel.video.kunclean.model.JunkItem;
import com.selvirel.video.kunclean.view.adapter.RemoveJunkAdapter;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.manager.AppInfoManager;
import com.selvirel.video.qkdbase.model.ApkJunk;
import com.selvirel.video.qkdbase.model.AppInfoModel;
import com.selvirel.video.qkdbase.model.CacheJunk;
import com.selvirel.video.qkdbase.util.JunkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import statistic.report.ReportUtil;

public class ScanJunkFragment extends BaseFragment implements JunkManager.JunkListener {

    @BindView(R.id.tv_junk_size)
    TextView junkSizeTextView;
    @BindView(R.id.tv_junk_size_unit)
    TextView junkSizeUnitTextView;
    @BindView(R.id.tv_remove_junk)
    TextView removeJunkTextView;
    @BindView(R.id.tv_junk_scan)
    TextView scanJunkTextView;
    @BindView(R.id.pb_junk_scan)
    ProgressBar scanJunkProgressBar;
    @BindView(R.id.rv_junk_size)
    RecyclerView junkSizeRecyclerView;
    @BindView(R.id.tv_tip_junk_scan)
    TextView tipJunkScanTextView;
    @BindView(R.id.tv_tip_remove)
    TextView tipRemoveTextView;
    @BindView(R.id.v_junk_size_bg)
    View junkSizeBackground;

    /**
     * The following five fields are read from the arguments in onCreate and passed on unchanged to
     * RemoveJunkFragment.
     */
    private int fromSource;
    private boolean includeCacheJunk;
    private boolean includeApkJunk;
    private boolean autoClean;
    private String taskId;

    private RemoveJunkAdapter junkAdapter;
    /**
     * Holds only the requested groups, in cache-then-APK order. The same list is passed to the
     * adapter and walked by onDataChanged.
     */
    private List<MultiItemEntity> junkItems = new ArrayList<>();
    private ValueAnimator backgroundAnimator;
    private ValueAnimator scanAnimator;
    private JunkGroup cacheGroup;
    private JunkGroup apkGroup;
    private long totalSize;
    /**
     * The byte count handed to RemoveJunkFragment. Every scan callback resets it to the full
     * total, and only the adapter listener lowers it to the checked items.
     */
    private long selectedSize;
    /**
     * 100 * 1024 * 1024 * 5 = 524,288,000 bytes (500 MiB). It is computed in int, which it fits,
     * then widened to long.
     */
    private final long junkSizeThreshold = 100 * 1024 * 1024 * 5;

    private final int[] gradientStartColor = { 74, 207, 121 };
    private final int[] gradientEndColor = { 30, 198, 148 };
    /**
     * Start color plus delta is the color reached at fraction 1. For the start stop that is
     * (74+176, 207-63, 121-3) = (250, 144, 118), and for the end stop (30+216, 198-127, 148-78) =
     * (246, 71, 70).
     */
    private final int[] gradientStartDelta = { 176, -63, -3 };
    private final int[] gradientEndDelta = { 216, -127, -78 };

    private static final String TAG = "ScanJunkFragment";

    /**
     * The bundle keys must match the ones onCreate reads.
     */
    public static ScanJunkFragment newInstance(int fromSource,
                                               boolean includeCacheJunk,
                                               boolean includeApkJunk,
                                               boolean autoClean,
                                               String taskId) {
        ScanJunkFragment scanJunkFragment = new ScanJunkFragment();
        Bundle args = new Bundle();
        args.putInt("from", fromSource);
        args.putBoolean("include_cache_junk", includeCacheJunk);
        args.putBoolean("include_apk_junk", includeApkJunk);
        args.putBoolean("auto_clean", autoClean);
        args.putString("task_id", taskId);
        scanJunkFragment.setArguments(args);
        return scanJunkFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the bundle without a null check, so the fragment must be created through
        // newInstance.
        Bundle args = getArguments();
        fromSource = args.getInt("from");
        includeCacheJunk = args.getBoolean("include_cache_junk");
        includeApkJunk = args.getBoolean("include_apk_junk");
        autoClean = args.getBoolean("auto_clean");
        taskId = args.getString("task_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_junk;
    }

    @Override
    protected void initView(View rootView) {
        junkSizeRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // A group is created only when its junk type was requested. The excluded group stays null,
        // and the scan callbacks return early on a null group.
        if (includeCacheJunk) {
            cacheGroup = new JunkGroup("缓存垃圾", R.drawable.cache_junk_icon, 0L);
            junkItems.add(cacheGroup);
        }
        if (includeApkJunk) {
            apkGroup = new JunkGroup("多余安装包", R.drawable.apk_junk_icon, 0L);
            junkItems.add(apkGroup);
        }
        junkAdapter = new RemoveJunkAdapter(junkItems);
        junkSizeRecyclerView.setAdapter(junkAdapter);
        junkAdapter.setListener(new RemoveJunkAdapter.OnCheckedChangeListener() {
            @Override
            public void onDataChanged() {
                // Sums only JunkGroup entries, so sub-item entries in the list are not counted
                // twice. The view check covers calls that arrive without a bound view.
                selectedSize = 0;
                for (MultiItemEntity entity : junkItems) {
                    if (entity instanceof JunkGroup) {
                        selectedSize += ((JunkGroup) entity).getSelectedSize();
                    }
                }
                if (removeJunkTextView != null) {
                    removeJunkTextView.setText("一键清理" + StringUtils.formatSize(selectedSize));
                }
            }
        });
        // Starts from the unshifted gradient colors. startBackgroundColorAnimation later relies on
        // this background being a GradientDrawable.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {
                        Color.rgb(gradientStartColor[0], gradientStartColor[1], gradientStartColor[2]),
                        Color.rgb(gradientEndColor[0], gradientEndColor[1], gradientEndColor[2])
                });
        junkSizeBackground.setBackground(background);
    }

    @Override
    protected void initPresenters() {
        // state 1: a scan is still in progress, show its partial results first
        if (JunkManager.getInstance().getStatus() == JunkManager.STATUS_SCANNING) {
            List<CacheJunk> cacheJunks = JunkManager.getInstance().getCacheJunks();
            // Cache results are replayed only when some already exist. APK results are replayed
            // whenever they were requested.
            if (includeCacheJunk && cacheJunks.size() != 0) {
                onCacheJunkScanned(JunkManager.getInstance().getCacheJunkSize(), JunkManager.getInstance().getTotalJunkSize(), cacheJunks);
            }
            if (includeApkJunk) {
                onApkJunkScanned(JunkManager.getInstance().getApkJunkSize(), JunkManager.getInstance().getTotalJunkSize(), JunkManager.getInstance().getApkJunks());
            }
        }
        // Registering before starting means no callback from this scan can arrive before the
        // fragment is listening.
        JunkManager.getInstance().addJunkListener(this);
        JunkManager.getInstance().startScanJunk(includeCacheJunk, includeApkJunk);
        // The fake progress stops at 99% over 5 s. Only onJunkScanned cancels it, so the real
        // finish marks the end.
        scanAnimator = ValueAnimator.ofInt(0, 99);
        scanAnimator.setDuration(5000);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Tracks the current tens digit, so the tip text changes once per 10%: values 0–9 are
            // step 0 and 10–19 are step 1. That gives up to 10 changes over the 5 s.
            private int lastStep = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                scanJunkTextView.setText("扫描中：" + value + "%");
                scanJunkProgressBar.setProgress(value);
                if (value / 10 != lastStep) {
                    lastStep = value / 10;
                    String tip;
                    CopyOnWriteArrayList<AppInfoModel> apps = AppInfoManager.getInstance().getAppInfoList();
                    if (apps != null && apps.size() > 0) {
                        // Picks a random installed package name for the tip. A fixed package name
                        // is used when the app list is empty or null.
                        tip = apps.get(new Random().nextInt(apps.size())).getPackageName();
                    } else {
                        tip = "com.tencent.mm";
                    }
                    tipJunkScanTextView.setText("正在扫描：" + tip);
                }
            }
        });
        scanAnimator.start();
        // The report actions used here are 0 for scan start, 1 for cache scanned, 2 for APK
        // scanned, 3 for scan finished, 4 for remove tapped and 5 for auto remove. Sizes are sent
        // divided by 1024.
        ReportUtil.reportJunkClean(ReportInfo.newInstance().setAction("0"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both animators stops their update listeners from writing to views after the
        // fragment is destroyed.
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        JunkManager.getInstance().stopScan();
        JunkManager.getInstance().removeJunkListener(this);
    }

    @OnClick(R.id.iv_close)
    public void onBackClick(View view) {
        // Closes the whole activity rather than popping this fragment.
        getActivity().finish();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void onCacheJunkScanProgress(String path, CacheJunk cacheJunk, List<CacheJunk> cacheJunks, long currentSize, long totalJunkSize, int progress) {
        if (cacheGroup == null) {
            return;
        }
        // During cache scanning the big number shows the running cache size, while totalSize takes
        // the overall figure that later decides the background color.
        cacheGroup.totalSize = currentSize;
        String[] sizeArray = StringUtils.formatSizeParts(currentSize);
        junkSizeTextView.setText(sizeArray[0]);
        junkSizeUnitTextView.setText(sizeArray[1]);
        totalSize = totalJunkSize;
        // Resetting selectedSize here discards any unchecking done while the scan was still
        // running.
        selectedSize = totalJunkSize;
        startBackgroundColorAnimation();
    }

    @Override
    public void onCacheJunkScanned(long cacheJunkSize, long totalSize, List<CacheJunk> cacheJunks) {
        if (cacheGroup == null) {
            return;
        }
        if (cacheJunks != null) {
            // Clears the sub-items before rebuilding them, so a replay from initPresenters
            // followed by the live callback does not add items twice.
            cacheGroup.setSubItems(null);
            for (CacheJunk junk : cacheJunks) {
                cacheGroup.addSubItem(new JunkItem(junk, cacheGroup));
            }
        }
        cacheGroup.scanning = false;
        junkAdapter.notifyDataSetChanged();
        cacheGroup.totalSize = cacheJunkSize;
        String[] sizeArray = StringUtils.formatSizeParts(cacheJunkSize);
        junkSizeTextView.setText(sizeArray[0]);
        junkSizeUnitTextView.setText(sizeArray[1]);
        this.totalSize = totalSize;
        selectedSize = totalSize;
        startBackgroundColorAnimation();
        ReportUtil.reportJunkClean(ReportInfo.newInstance().setAction("1").setSize(String.valueOf(cacheJunkSize / 1024)));
    }

    @Override
    public void onCacheJunkRemoveProgress(String path, List<CacheJunk> cacheJunkList, long currentSize, int progress) {

    }

    @Override
    public void onApkJunkScanProgress(String path, ApkJunk apkJunk, List<ApkJunk> apkJunks, long currentSize, long totalJunkSize, int progress) {
        if (apkGroup == null) {
            return;
        }
        apkGroup.totalSize = currentSize;
        // Unlike the cache callback, the big number here shows the overall junk total rather than
        // the APK running size.
        String[] sizeArray = StringUtils.formatSizeParts(totalJunkSize);
        junkSizeTextView.setText(sizeArray[0]);
        junkSizeUnitTextView.setText(sizeArray[1]);
        totalSize = totalJunkSize;
        selectedSize = totalJunkSize;
        startBackgroundColorAnimation();
    }

    @Override
    public void onApkJunkScanned(long apkJunkSize, long totalSize, List<ApkJunk> apkJunks) {
        if (apkGroup == null) {
            return;
        }
        if (apkJunks != null) {
            apkGroup.setSubItems(null);
            for (ApkJunk junk : apkJunks) {
                apkGroup.addSubItem(new JunkItem(junk, apkGroup));
            }
        }
        apkGroup.scanning = false;
        junkAdapter.notifyDataSetChanged();
        apkGroup.totalSize = apkJunkSize;
        String[] sizeArray = StringUtils.formatSizeParts(totalSize);
        junkSizeTextView.setText(sizeArray[0]);
        junkSizeUnitTextView.setText(sizeArray[1]);
        this.totalSize = totalSize;
        selectedSize = totalSize;
        startBackgroundColorAnimation();
        ReportUtil.reportJunkClean(ReportInfo.newInstance().setAction("2").setSize(String.valueOf(apkJunkSize / 1024)));
    }

    @Override
    public void onApkJunkRemoveProgress(String path, List<ApkJunk> apkJunkList, long currentSize, int progress) {

    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onJunkRemoved(boolean allSuccess, boolean fromOtherPage) {

    }

    @Override
    public void onJunkScanned(long appMemorySize) {
        // The fake progress may be anywhere below 99 when the real finish arrives.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        if ((cacheGroup != null) && cacheGroup.scanning) {
            cacheGroup.scanning = false;
        }
        if ((apkGroup != null) && apkGroup.scanning) {
            apkGroup.scanning = false;
        }
        expandAllGroups();
        tipJunkScanTextView.setVisibility(View.GONE);
        scanJunkProgressBar.setVisibility(View.GONE);
        scanJunkTextView.setVisibility(View.GONE);
        tipJunkScanTextView.setVisibility(View.GONE);
        tipRemoveTextView.setVisibility(View.VISIBLE);
        removeJunkTextView.setVisibility(View.VISIBLE);
        // The final figure from the manager replaces any totals set by the earlier callbacks.
        totalSize = appMemorySize;
        selectedSize = appMemorySize;
        removeJunkTextView.setText("一键清理" + StringUtils.formatSize(appMemorySize));
        // Auto clean skips the checks in onJunkRemoveClick, so it opens removal even when the size
        // is 0.
        if (autoClean) {
            openRemoveJunk();
        }
        ReportUtil.reportJunkClean(ReportInfo.newInstance().setAction("3").setSize(String.valueOf(appMemorySize / 1024)));
    }

    @Override
    public void onRemoveStart() {

    }

    @OnClick(R.id.tv_remove_junk)
    public void onJunkRemoveClick(View view) {
        // An empty selection is checked first, so that toast wins even while a scan is still
        // running.
        if (selectedSize <= 0) {
            ToastUtil.showToast("请选择要清理的项目");
            return;
        }
        if (JunkManager.getInstance().getStatus() == JunkManager.STATUS_SCANNING) {
            ToastUtil.showToast("等待扫描完成");
            return;
        }
        openRemoveJunk();
    }

    private void openRemoveJunk() {
        // Replaces this fragment with the remove screen inside the activity's fragmentContainer.
        // The commit does not throw if the state is already saved.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .add(R.id.fragmentContainer,
                        RemoveJunkFragment.newInstance(fromSource, selectedSize, includeCacheJunk, includeApkJunk, taskId))
                .commitAllowingStateLoss();
        ReportUtil.reportJunkClean(ReportInfo.newInstance()
                .setAction(autoClean ? "5" : "4")
                .setSize(String.valueOf(selectedSize / 1024)));
    }

    private void startBackgroundColorAnimation() {
        // Runs at most once per fragment, and only after a total above 500 MiB. Every later
        // callback passes here without effect.
        if (!colorAnimated && totalSize > junkSizeThreshold) {
            colorAnimated = true;
            Drawable background = junkSizeBackground.getBackground();
            // Skips the animation if the background is no longer the GradientDrawable set in
            // initView.
            if (background instanceof GradientDrawable) {
                backgroundAnimator = ValueAnimator.ofFloat(0, 1);
                backgroundAnimator.setDuration(1000);
                backgroundAnimator.setInterpolator(new LinearInterpolator());
                backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Linear over 1 s. At fraction 0.5 the start stop is (74 + 88, 207 +
                        // (int)(-31.5), 121 + (int)(-1.5)) = (162, 176, 120), because the int cast
                        // truncates toward zero.
                        float fraction = (float) animation.getAnimatedValue();
                        ((GradientDrawable)background).setColors(new int[] {
                                Color.rgb(gradientStartColor[0] + (int)(gradientStartDelta[0] * fraction),
                                        gradientStartColor[1] + (int)(gradientStartDelta[1] * fraction),
                                        gradientStartColor[2] + (int)(gradientStartDelta[2] * fraction)),
                                Color.rgb(gradientEndColor[0] + (int)(gradientEndDelta[0] * fraction),
                                        gradientEndColor[1] + (int)(gradientEndDelta[1] * fraction),
                                        gradientEndColor[2] + (int)(gradientEndDelta[2] * fraction))
                        });
                        junkSizeBackground.setBackground(background);
                    }
                });
                backgroundAnimator.start();
            }
        }
    }

    private void expandAllGroups() {
        // Collapses each row without animation or per-row refresh, then expands every group and
        // refreshes the list once.
        for (int i = 0; i < junkAdapter.getData().size(); i++) {
            junkAdapter.collapse(i, false, false);
        }
        junkAdapter.expandAll();
        junkAdapter.notifyDataSetChanged();
    }

    /**
     * Set by startBackgroundColorAnimation the first time the threshold is passed, and never
     * cleared.
     */
    private boolean colorAnimated = false;
}
