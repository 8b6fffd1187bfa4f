/*
 * Shows the APK files found by the junk scan in two lists: those whose package name matches an
 * installed app and those that match none. The user checks entries in either list through the
 * adapters' callbacks. Each change is mirrored in two selection lists and in each ApkJunk's select
 * flag, and the clean button label counts the selected entries. Cleaning snapshots and clears the
 * selection, deletes the files on a background executor, then prunes both lists and refreshes the
 * views on the main looper. The selection is also cleared whenever the fragment is hidden.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.FileUtils;
import com.selvirel.util.LoadImageUtil;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.view.activity.AppManagementActivity;
import com.selvirel.video.kunclean.view.adapter.AppManagementApkAdapter;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.manager.AppInfoManager;
import com.selvirel.video.qkdbase.model.ApkJunk;
import com.selvirel.video.qkdbase.model.AppInfoModel;
import com.selvirel.video.qkdbase.util.CleanUtil;
import com.selvirel.video.qkdbase.util.JunkManager;
import com.selvirel.video.qkdbase.util.StatusBarUtil;
import com.selvirel.video.qkdbase.widget.LimitScrollLineManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import selvirel.thread.QTThreadFactory;

import statistic.report.ReportUtil;

public class AppManagementApkFragment extends BaseFragment implements AppManagementApkAdapter.OnItemClickListener {

    @BindView(R.id.iv_apk_clean)
    TextView mTvApkClean;
    @BindView(R.id.rv_uninstall)
    RecyclerView mRvUninstall;
    @BindView(R.id.rv_install)
    RecyclerView mRvInstall;
    @BindView(R.id.space)
    View mSpaceView;
    @BindView(R.id.call_empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.sdv_empty)
    SimpleDraweeView mSdvEmpty;
    @BindView(R.id.cl_top_root)
    ConstraintLayout mClTopRoot;
    @BindView(R.id.sv_apk_list)
    NestedScrollView mSvApkList;

    /**
     * Built with 1 and 2. The callbacks below treat type 1 as the installed list and any other
     * value as the uninstalled one.
     */
    private AppManagementApkAdapter installedAdapter, uninstalledAdapter;
    /**
     * junkList is the scan result, which initView splits into the two per-list collections.
     */
    private List<ApkJunk> junkList, installedJunks = new ArrayList<>(), uninstalledJunks = new ArrayList<>();
    /**
     * Filled by the item and select-all callbacks. Emptied by clearSelection and by onCleanClick.
     */
    private List<ApkJunk> selectedInstalledJunks = new ArrayList<>(), selectedUninstalledJunks = new ArrayList<>();
    private CopyOnWriteArrayList<AppInfoModel> installedApps;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_management_apk;
    }

    @Override
    protected void initData() {
        junkList = JunkManager.getInstance().getApkJunks();
        installedApps = AppInfoManager.getInstance().getAppInfoList();
        installedAdapter = new AppManagementApkAdapter(1);
        uninstalledAdapter = new AppManagementApkAdapter(2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding drops any selection, so the screen starts unselected when shown again. Showing
        // reports action "4", as the first initView does.
        if (hidden) {
            clearSelection();
        } else {
            ReportUtil.reportApkManagement(ReportInfo.newInstance().setAction("4"));
        }
    }

    @Override
    protected void initView(View rootView) {
        ReportUtil.reportApkManagement(ReportInfo.newInstance().setAction("4"));
        // Adds the status bar height to the top padding so the header content sits below the
        // status bar.
        mClTopRoot.setPadding(mClTopRoot.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(),
                mClTopRoot.getPaddingRight(), mClTopRoot.getPaddingBottom());
        LoadImageUtil.loadImage(mSdvEmpty, ColdStartCacheManager.getInstance().getColdStartConfig().getCleanEmptyBg());
        // A null or empty scan result shows only the empty state, and neither RecyclerView gets an
        // adapter.
        if (junkList == null || junkList.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mTvApkClean.setVisibility(View.GONE);
            mSvApkList.setVisibility(View.GONE);
        } else {
            //disable嵌套recycleview滑动
            mRvInstall.setNestedScrollingEnabled(false);
            mRvUninstall.setNestedScrollingEnabled(false);

            mTvApkClean.setVisibility(View.VISIBLE);
            mSvApkList.setVisibility(View.VISIBLE);

            //已安装和未安装的JunkItem分类
            splitJunksByInstalled();

            // A list is wired to its adapter only when it has entries. An empty one keeps no
            // adapter and layout manager.
            if (!installedJunks.isEmpty()) {
                mRvInstall.setLayoutManager(new LimitScrollLineManager(getContext(), LinearLayoutManager.VERTICAL, false));
                mRvInstall.setAdapter(installedAdapter);
                installedAdapter.setJunks(installedJunks);
                installedAdapter.setOnItemClickListener(this);
            }
            if (!uninstalledJunks.isEmpty()) {
                mRvUninstall.setLayoutManager(new LimitScrollLineManager(getContext(), LinearLayoutManager.VERTICAL, false));
                mRvUninstall.setAdapter(uninstalledAdapter);
                uninstalledAdapter.setJunks(uninstalledJunks);
                uninstalledAdapter.setOnItemClickListener(this);
            }

            // The spacer separates the two lists, so it is shown only when both have entries.
            if (installedJunks.isEmpty() || uninstalledJunks.isEmpty()) {
                mSpaceView.setVisibility(View.GONE);
            }
            // The packages come from the junk scan checked; here nothing starts chosen.
            clearSelection();

        }
    }

    private void splitJunksByInstalled() {
        installedJunks.clear();
        uninstalledJunks.clear();

        // Without installed-app info every APK counts as uninstalled. uninstalledJunks then refers
        // to the same list object as junkList.
        if (installedApps == null || installedApps.isEmpty()) {
            uninstalledJunks = junkList;
        } else {
            // Matching is by exact package name, checked against every installed app, so the cost
            // grows with junks times apps. A junk whose package name appears among the installed
            // apps goes to installedJunks.
            for (ApkJunk junk : junkList) {
                String packageName = junk.getPackageName();
                boolean isMatched = false;
                for (AppInfoModel installedApp : installedApps) {
                    if (TextUtils.equals(installedApp.getPackageName(), packageName)) {
                        isMatched = true;
                        break;
                    }
                }
                if (isMatched) {
                    installedJunks.add(junk);
                } else {
                    uninstalledJunks.add(junk);
                }
            }
        }
    }

    @OnClick(R.id.iv_apk_clean)
    public void onCleanClick(View view) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Nothing happens unless at least one entry in either list is selected.
        if (selectedInstalledJunks.isEmpty() && selectedUninstalledJunks.isEmpty()) {
            return;
        }
        // The selections are taken and cleared here on the main thread. File deletion runs on the
        // executor, and the lists are pruned and the views refreshed afterwards on the main looper.
        final List<ApkJunk> installedToDelete = new ArrayList<>(selectedInstalledJunks), uninstalledToDelete = new ArrayList<>(selectedUninstalledJunks);
        selectedInstalledJunks.clear();
        selectedUninstalledJunks.clear();
        QTThreadFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // from joins the summaries with the installed one first. It stays null only when
                // both copies are empty, which the check above rules out.
                String from = null;
                if (!installedToDelete.isEmpty()) {
                    from = CleanUtil.getJunkSummary(installedToDelete);
                    for (ApkJunk junkItem : installedToDelete) {
                        FileUtils.deleteFile(junkItem.getAppPath());
                    }
                }
                if (!uninstalledToDelete.isEmpty()) {
                    String uninstalledSummary = CleanUtil.getJunkSummary(uninstalledToDelete);
                    from = from == null ? uninstalledSummary : from + uninstalledSummary;
                    for (ApkJunk junkItem : uninstalledToDelete) {
                        FileUtils.deleteFile(junkItem.getAppPath());
                    }
                }
                ReportUtil.reportApkManagement(ReportInfo.newInstance().setAction("5").setFrom(from));
                // The lists and views are only touched on the main thread, so the pruning and
                // refresh are posted back to it.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    // removeAll matches by equals, dropping every entry equal to a deleted junk.
                    installedJunks.removeAll(installedToDelete);
                    uninstalledJunks.removeAll(uninstalledToDelete);
                    refreshViews();
                });
            }
        });
    }

    private void refreshViews() {
        // The posted refresh can arrive after the views are gone, so it returns when any of these
        // is null.
        if (mRvUninstall == null || mRvInstall == null || mTvApkClean == null) {
            return;
        }
        // Once both lists are empty, the screen switches to the same empty state that initView
        // uses.
        if (installedJunks.isEmpty() && uninstalledJunks.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mTvApkClean.setVisibility(View.GONE);
            mSvApkList.setVisibility(View.GONE);
        } else {
            // The selection was already cleared in onCleanClick, so the button goes back to its
            // plain, unselected label.
            mTvApkClean.setSelected(false);
            mTvApkClean.setText("清理");
            // A list stays visible and is refreshed while it holds an entry. Otherwise it and the
            // spacer are hidden.
            if (!uninstalledJunks.isEmpty() && uninstalledAdapter != null) {
                uninstalledAdapter.notifyDataSetChanged();
            } else {
                mRvUninstall.setVisibility(View.GONE);
                if (mSpaceView != null) {
                    mSpaceView.setVisibility(View.GONE);
                }
            }
            if (!installedJunks.isEmpty() && installedAdapter != null) {
                installedAdapter.notifyDataSetChanged();
            } else {
                mRvInstall.setVisibility(View.GONE);
                if (mSpaceView != null) {
                    mSpaceView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void clearSelection() {
        // Resets the select flag on each row the adapter holds, then redraws so the checkboxes
        // match.
        if (installedAdapter != null && installedAdapter.getJunks() != null) {
            for (ApkJunk junkItem : installedAdapter.getJunks()) {
                junkItem.setSelect(false);
            }
            installedAdapter.notifyDataSetChanged();
        }

        if (uninstalledAdapter != null && uninstalledAdapter.getJunks() != null) {
            for (ApkJunk junkItem : uninstalledAdapter.getJunks()) {
                junkItem.setSelect(false);
            }
            uninstalledAdapter.notifyDataSetChanged();
        }

        // The null checks let this run before the views are bound, such as from onHiddenChanged.
        if (mTvApkClean != null) {
            mTvApkClean.setSelected(false);
            mTvApkClean.setText("清理");
        }

        if (selectedInstalledJunks != null) {
            selectedInstalledJunks.clear();
        }

        if (selectedUninstalledJunks != null) {
            selectedUninstalledJunks.clear();
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ((AppManagementActivity) getActivity()).showTab(true);
    }

    @Override
    public void onItemCheckChanged(ApkJunk junk, boolean isChecked, int type) {
        // A checked entry is appended and an unchecked one removes its first equal occurrence from
        // the matching selection list.
        if (type == 1) {
            if (isChecked) {
                selectedInstalledJunks.add(junk);
            } else {
                selectedInstalledJunks.remove(junk);
            }
        } else {
            if (isChecked) {
                selectedUninstalledJunks.add(junk);
            } else {
                selectedUninstalledJunks.remove(junk);
            }
        }

        // The label shows the combined count: 2 installed plus 1 uninstalled selected gives the
        // base label followed by "(3)".
        if (selectedInstalledJunks.isEmpty() && selectedUninstalledJunks.isEmpty()) {
            mTvApkClean.setSelected(false);
            mTvApkClean.setText("清理");
        } else {
            mTvApkClean.setSelected(true);
            mTvApkClean.setText(String.format("清理(%s)", selectedInstalledJunks.size() + selectedUninstalledJunks.size()));
        }
    }

    @Override
    public void onSelectAllChanged(boolean isChecked, int type) {
        if (type == 1) {
            // The select flags are set on the adapter's list, while the selection is filled from
            // the fragment's installedJunks. Both are expected to hold the same entries.
            List<ApkJunk> junks = installedAdapter.getJunks();
            if (isChecked) {
                for (ApkJunk junkItem : junks) {
                    junkItem.setSelect(true);
                }
                selectedInstalledJunks.clear();
                selectedInstalledJunks.addAll(installedJunks);
            } else {
                for (ApkJunk junkItem : junks) {
                    junkItem.setSelect(false);
                }
                selectedInstalledJunks.clear();
            }
            installedAdapter.notifyDataSetChanged();
        } else {
            // Same as the installed branch, using the uninstalled adapter and the uninstalled
            // selection.
            List<ApkJunk> junks = uninstalledAdapter.getJunks();
            if (isChecked) {
                for (ApkJunk junkItem : junks) {
                    junkItem.setSelect(true);
                }
                selectedUninstalledJunks.clear();
                selectedUninstalledJunks.addAll(uninstalledJunks);
            } else {
                for (ApkJunk junkItem : junks) {
                    junkItem.setSelect(false);
                }
                selectedUninstalledJunks.clear();
            }
            uninstalledAdapter.notifyDataSetChanged();
        }

        // Recomputes the button the same way as onItemCheckChanged, after a whole list was
        // selected or cleared.
        if (selectedInstalledJunks.isEmpty() && selectedUninstalledJunks.isEmpty()) {
            mTvApkClean.setSelected(false);
            mTvApkClean.setText("清理");
        } else {
            mTvApkClean.setSelected(true);
            mTvApkClean.setText(String.format("清理(%s)", selectedInstalledJunks.size() + selectedUninstalledJunks.size()));
        }
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }
}
