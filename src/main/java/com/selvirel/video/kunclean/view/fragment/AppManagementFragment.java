/*
 * Shows the installed apps with their storage use, lets the user sort them by size or install
 * date, and lets the user uninstall a chosen set. onLoadData starts a junk scan, registers this
 * fragment as the app-size listener, and then takes one of three paths. If a scan is already
 * running, or the cached list is empty and a new scan is started, the refresh is left to
 * onAppSizeReady. If a cached list exists, the refresh happens after a four-second delay. Each
 * refresh goes through showAdThenRefresh, which fills the screen once the ad closes or fails.
 * selectedApps is shared by the adapter's selection callback, the uninstall click and the
 * uninstall event, and it sets the uninstall button's label.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.animation.ValueAnimator;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.norvarel.framework.core.utils.ClickUtil;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.event.LocalEvent;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.DLog;
import com.selvirel.util.SDUtil;
import com.selvirel.util.ScreenUtil;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.view.activity.AppManagementActivity;
import com.selvirel.video.kunclean.view.adapter.AppManagementAdapter;
import com.selvirel.video.kunclean.widget.ScanAnimaView;
import com.selvirel.video.qkdbase.ad.AdConstants;
import com.selvirel.video.qkdbase.ad.CleanAdManager;
import com.selvirel.video.qkdbase.ad.listener.OnCleanAdListener;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.manager.AppInfoManager;
import com.selvirel.video.qkdbase.manager.CoinTaskManager;
import com.selvirel.video.qkdbase.model.AppInfoModel;
import com.selvirel.video.qkdbase.util.AppInfoUtil;
import com.selvirel.video.qkdbase.util.CleanUtil;
import com.selvirel.video.qkdbase.util.JunkManager;
import com.selvirel.video.qkdbase.util.StatusBarUtil;
import com.selvirel.video.qkdbase.widget.timer.ReadTimerProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statistic.report.ReportUtil;

/**
 * 软件管理
 * AppManagement
 */
public class AppManagementFragment extends BaseFragment implements AppInfoManager.OnGetAppSizeListener {

    /**
     * Title bar of the result screen; initView pads its top by the status bar height.
     */
    @BindView(R.id.cl_title_root)
    ConstraintLayout mClTopRoot;
    /**
     * Title bar shown during scanning; it is hidden together with mScanView when the list is
     * filled.
     */
    @BindView(R.id.cl_scan_title_root)
    ConstraintLayout mClScanTopRoot;
    @BindView(R.id.scan_view)
    ScanAnimaView mScanView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_app_count)
    TextView mTvAppCount;
    @BindView(R.id.tv_app_size)
    TextView mTvAppSize;
    /**
     * Its max is total storage in MB, and its progress is animated up to used storage in MB.
     */
    @BindView(R.id.pb_app_percent)
    ReadTimerProgressView mPbAppPercent;

    @BindView(R.id.tv_app_sort_btn)
    TextView mTvAppSortBtn;
    @BindView(R.id.tv_app_percent)
    TextView mTvAppPercent;
    @BindView(R.id.tv_apk_btn)
    TextView mTvApkBtn;
    @BindView(R.id.tv_app_uninstall_btn)
    TextView mTvAppUninstallBtn;

    /**
     * Rebuilt on each sort-button click; the popup's item handlers dismiss whichever instance is
     * current.
     */
    private CustomPopWindow popWindow;
    /**
     * Inflated once in initSortPopup and reused by every popup; it is detached from the previous
     * parent before each reuse.
     */
    private View sortPopView;
    private TextView sizeSortView;
    private TextView installTimeSortView;
    private AppManagementAdapter adapter;
    /**
     * Apps ticked in the adapter; removal matches entries by equals().
     */
    private List<AppInfoModel> selectedApps = new ArrayList<>();
    /**
     * Ensures the coin task is finished at most once per fragment instance, even across several
     * uninstall events.
     */
    private boolean taskRewarded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_management;
    }

    @Override
    protected void initView(View view) {
        mClTopRoot.setPadding(mClTopRoot.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(), mClTopRoot.getPaddingRight(), mClTopRoot.getPaddingBottom());
        // The scan title bar copies mClTopRoot's left, right and bottom padding, not its own, so
        // the two bars line up.
        mClScanTopRoot.setPadding(mClTopRoot.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(), mClTopRoot.getPaddingRight(), mClTopRoot.getPaddingBottom());
        adapter = new AppManagementAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // Keeps selectedApps in step with the checkboxes and relabels the button, e.g. three
        // selected apps give the label with "(3)" and the selected state.
        adapter.setOnItemSelectListener((model, isSelected) -> {
            if (selectedApps == null) {
                selectedApps = new ArrayList<>();
            }
            if (isSelected) {
                selectedApps.add(model);
            } else {
                selectedApps.remove(model);
            }
            if (selectedApps.isEmpty()) {
                mTvAppUninstallBtn.setSelected(false);
                mTvAppUninstallBtn.setText("卸载");
            } else {
                mTvAppUninstallBtn.setSelected(true);
                mTvAppUninstallBtn.setText(String.format("卸载(%s)", selectedApps.size()));
            }
        });
        // Built once here so that onAppSortClick only has to reattach the content view.
        initSortPopup();
        // Action "0" is reported on first display; onHiddenChanged reports it again each time the
        // fragment is shown after being hidden.
        ReportUtil.reportAppManagement(ReportInfo.newInstance().setAction("0"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ReportUtil.reportAppManagement(ReportInfo.newInstance().setAction("0"));
        }
    }

    @Override
    protected void onLoadData() {
        JunkManager.getInstance().startScanJunk(false, true);
        // Registered before the status check, so a scan that is already running can deliver its
        // result through onAppSizeReady.
        AppInfoManager.getInstance().addOnGetAppSizeListener(this);
        // 1: a scan is already running
        if (AppInfoManager.getInstance().getScanStatus().get() == AppInfoManager.STATE_SCANNING) {
            DLog.d("AppInfoManager", "checkAppSizeRanking, STATUS_SCANNING /// return");
            return;
        }
        // Cached list from a previous scan; null or empty means sizes are not known yet.
        CopyOnWriteArrayList<AppInfoModel> listApps = AppInfoManager.getInstance().getAppInfoList();
        if (listApps == null || listApps.isEmpty()) {
            DLog.d("AppInfoManager", "getAppAllListInfo, getAppInfoList isEmpty scan~");
            // The result of this scan arrives through onAppSizeReady.
            AppInfoManager.getInstance().startScanAppSize();
        } else {
            // Data is already cached, so the delay of 4000 ms only lets the scan animation play;
            // the null check covers the view being unbound before the delay ends.
            mScanView.postDelayed(() -> {
                if (mScanView == null) {
                    return;
                }
                mScanView.cancel();
                DLog.d("AppInfoManager", "scan complete , show data ");
                showAdThenRefresh();
            }, 1000 * 4);
        }
    }

    @Override
    public void onAppSizeReady() {
        showAdThenRefresh();
    }

    /**
     * Preloads the ad for the software tool, then shows the full-screen transition ad; both the
     * close and failure callbacks lead to refreshAfterAd, so the list appears whether or not the
     * ad plays.
     */
    private void showAdThenRefresh() {
        CleanAdManager.getInstance().preloadAd(CleanConstants.TOOL_SOFTWARE_MANAGE);
        CleanAdManager.getInstance().showAd(AdConstants.AdPlot.CLEAN_FINISH_TRANSITIVE_FULL, CleanConstants.TOOL_SOFTWARE_MANAGE, getActivity(), new OnCleanAdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {
                refreshAfterAd();
            }

            @Override
            public void onAdFailed() {
                refreshAfterAd();
            }

            private void refreshAfterAd() {
                if (mScanView == null) {
                    return;
                }
                // Re-sorts by size on every refresh, so the list opens sorted by size whatever
                // sort was chosen before.
                AppInfoManager.getInstance().sortAppList(AppInfoManager.MODE_SIZE);
                CopyOnWriteArrayList<AppInfoModel> infos = AppInfoManager.getInstance().getAppInfoList();
                DLog.d("AppInfoManager", "getAppAllListInfo getAppInfo success size = " + (infos == null ? "null" : infos.size()));
                mScanView.cancel();
                mScanView.setVisibility(View.GONE);
                mClScanTopRoot.setVisibility(View.GONE);
                refreshAppList(infos);
            }
        });
    }

    /**
     * Returns early on null or empty input, which leaves the previous display untouched.
     */
    private void refreshAppList(CopyOnWriteArrayList<AppInfoModel> appInfoModels) {
        if (appInfoModels == null || appInfoModels.isEmpty()) {
            return;
        }
        mTvAppCount.setText(String.format("已安装%s款应用", appInfoModels.size()));
        long usedSize = SDUtil.getUsedSize();
        long total = SDUtil.getTotalSize();
        mTvAppSize.setText("占用：" + String.format("%s/%s", StringUtils.formatSize(usedSize), StringUtils.formatSize(total)));
        // sizes in MB
        int usedMb = (int) (usedSize / (1024 * 1024));
        int totalMb = (int) (total / (1024 * 1024));
        int progress = usedMb * 100 / totalMb;
        mTvAppPercent.setText(progress + "%");
        // Three bands: 75 and above, 40 to 74, and below 40.
        if (progress >= 75) {
            mPbAppPercent.updateProgessBarColor(ContextCompat.getColor(getContext(), R.color.color_ff0300));
        } else if (progress >= 40) {
            mPbAppPercent.updateProgessBarColor(ContextCompat.getColor(getContext(), R.color.color_FFDC25));
        } else {
            mPbAppPercent.updateProgessBarColor(ContextCompat.getColor(getContext(), R.color.color_A1FF00));
        }
        // The max is in MB and the animation runs from 0 to usedMb, so the bar ends at used/total.
        mPbAppPercent.setMaxProgress(totalMb);
        animatePercent(usedMb);
        // Sort type 1 labels the button as size order; any other value labels it as install-date
        // order.
        mTvAppSortBtn.setText(AppInfoManager.getInstance().getSortType() == 1 ? "按软件大小" : "按安装日期");

        adapter.setData(appInfoModels);
    }

    /**
     * Runs for one second with an accelerate-decelerate curve; the listener checks for null
     * because the animation can outlive the bound views.
     */
    private void animatePercent(int usedMb) {
        ValueAnimator animator = ValueAnimator.ofInt(0, usedMb);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            if (mPbAppPercent == null) {
                return;
            }
            Integer value = (Integer) animation.getAnimatedValue();
            mPbAppPercent.setProgress(value);
        });
        animator.start();
    }

    /**
     * Both handlers update the highlight and dismiss the popup, then return without re-sorting if
     * that order is already active. Otherwise they sort through AppInfoManager, relabel the
     * button, redraw the adapter and report action "2" for size or "3" for install date.
     */
    private void initSortPopup() {
        sortPopView = LayoutInflater.from(getContext()).inflate(R.layout.layout_app_sort_switch, null);
        sizeSortView = sortPopView.findViewById(R.id.tv_app_sort_switch_size);
        installTimeSortView = sortPopView.findViewById(R.id.tv_app_sort_switch_install_time);
        sizeSortView.setOnClickListener(v -> {
            sizeSortView.setSelected(true);
            installTimeSortView.setSelected(false);
            popWindow.dissmiss();
            if (AppInfoManager.getInstance().getSortType() == 1) {
                return;
            }
            AppInfoManager.getInstance().sortAppList(AppInfoManager.MODE_SIZE);
            mTvAppSortBtn.setText("按软件大小");
            adapter.notifyDataSetChanged();
            ReportUtil.reportAppManagement(ReportInfo.newInstance().setAction("2"));
        });

        installTimeSortView.setOnClickListener(v -> {
            sizeSortView.setSelected(false);
            installTimeSortView.setSelected(true);
            popWindow.dissmiss();
            if (AppInfoManager.getInstance().getSortType() == 2) {
                return;
            }
            AppInfoManager.getInstance().sortAppList(AppInfoManager.MODE_UPDATE_TIME);
            mTvAppSortBtn.setText("按安装日期");
            adapter.notifyDataSetChanged();
            ReportUtil.reportAppManagement(ReportInfo.newInstance().setAction("3"));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the listener so the manager stops calling back into this fragment, and stops the
        // package scan onLoadData started.
        AppInfoManager.getInstance().removeOnGetAppSizeListener(this);
        JunkManager.getInstance().stopScan();
        super.onDestroy();
    }

    @OnClick(R.id.tv_apk_btn)
    public void onApkListClick(View view) {
        // Switches the host activity to the other tab through showTab(false); the guard avoids
        // casting a detached or finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ((AppManagementActivity) getActivity()).showTab(false);
    }

    @OnClick(R.id.tv_app_sort_btn)
    public void onAppSortClick(View view) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // These views exist only after initSortPopup has run.
        if (sortPopView == null || sizeSortView == null || installTimeSortView == null) {
            return;
        }
        // Ignores a second click on the same button within 200 ms.
        if (ClickUtil.isFastDoubleClick(view.getId(), 200L)) {
            return;
        }
        // A view may have only one parent, so the content must leave the previous popup before the
        // new popup adds it.
        if (sortPopView.getParent() != null) {
            ((ViewGroup) sortPopView.getParent()).removeView(sortPopView);
        }
        // Highlights the active order: type 1 for size, type 2 for install date.
        int sortType = AppInfoManager.getInstance().getSortType();
        sizeSortView.setSelected(sortType == 1);
        installTimeSortView.setSelected(sortType == 2);
        // The popup is 100 x 80 dp, dims the background to 0.5 and closes on outside touch; it is
        // shown below the button, shifted 10 dp left.
        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .size(ScreenUtil.dp2px(100.0f), ScreenUtil.dp2px(80.0f))
                .setView(sortPopView)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .create();
        popWindow.showAsDropDown(mTvAppSortBtn, ScreenUtil.dp2px(-10.0f), 0);
    }

    @OnClick(R.id.tv_app_uninstall_btn)
    public void onUninstallClick(View view) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // With no selection, nothing is uninstalled and nothing is reported.
        if (selectedApps.isEmpty()) {
            return;
        }
        // Reports action "1" with a from value built from the selected apps.
        AppInfoUtil.uninstallApps(selectedApps, getActivity());
        ReportUtil.reportAppManagement(ReportInfo.newInstance().setAction("1").setFrom(CleanUtil.buildReportFrom(selectedApps)));
    }

    @OnClick({R.id.iv_cancel, R.id.iv_left_arrow})
    public void onBackClick(View view) {
        // Hands the back press to CleanAdManager with the software tool id.
        CleanAdManager.getInstance().onCleanResultBack(getActivity(), CleanConstants.TOOL_SOFTWARE_MANAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUninstallEvent(LocalEvent localEvent) {
        // Only events of type 4 are handled.
        if (localEvent.type != 4) {
            return;
        }
        if (localEvent.data instanceof AppInfoModel) {
            AppInfoModel appInfoModel = (AppInfoModel) localEvent.data;
            // Drops the uninstalled app from the selection and relabels the button in the same way
            // as the selection callback.
            selectedApps.remove(appInfoModel);
            if (selectedApps.isEmpty()) {
                mTvAppUninstallBtn.setSelected(false);
                mTvAppUninstallBtn.setText("卸载");
            } else {
                mTvAppUninstallBtn.setSelected(true);
                mTvAppUninstallBtn.setText(String.format("卸载(%s)", selectedApps.size()));
            }
            if (!taskRewarded) {
                // A missing activity makes the lookup throw, and the exception is caught; with no
                // task id, taskRewarded stays false, so a later event tries again.
                String taskId = "";
                try {
                    taskId = getActivity().getIntent().getStringExtra("task_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(taskId)) {
                    CoinTaskManager.getInstance().finishTask(taskId);
                    taskRewarded = true;
                }

            }
        }
        // Runs for every type-4 event, even when its data is not an AppInfoModel; an empty list
        // leaves the screen as it is.
        CopyOnWriteArrayList<AppInfoModel> list = AppInfoManager.getInstance().getAppInfoList();
        if (list == null || list.isEmpty()) {
            return;
        }
        DLog.d("AppInfoManager", "onAppUninstallEvent updateUi, size = " + list.size());
        refreshAppList(list);
    }
}
