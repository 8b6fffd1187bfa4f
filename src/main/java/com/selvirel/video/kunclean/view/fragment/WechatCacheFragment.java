/*
 * Shows one category of cached files as a selectable list or three-column grid and deletes the
 * chosen ones. readArguments picks the category, and initView points fileItems at the matching
 * shared list in CleanUtil and clears stale selection flags. The list is bound only after both
 * onViewCreated and a visible hint have been seen. Row and gallery taps toggle an item's flag
 * while keeping selectedItems and the byte total selectedSize in step, and updateBottomBar redraws
 * the delete label and select-all state from them. Deletion goes through a confirm dialog and
 * HandleActionManager, which deletes the files and then prunes the shared list.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.sdk.util.HandleActionManager;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.share.util.ToastUtil;
import com.selvirel.util.FileUtils;
import com.selvirel.util.ListUtils;
import com.selvirel.util.ScreenUtil;
import com.selvirel.util.StringUtils;
import com.selvirel.util.widget.smartrefreshlayout.SmartRefreshLayout;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.utils.wechat.WxScanner;
import com.selvirel.video.kunclean.view.adapter.WechatCacheAdapter;
import com.selvirel.video.qkdbase.base.BaseAdapterUtil;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.model.WechatCacheFileItem;
import com.selvirel.video.qkdbase.util.CleanUtil;
import com.selvirel.video.qkdbase.util.LifecycleHandler;
import com.selvirel.video.qkdbase.widget.FrescoRecyclerView;
import com.selvirel.video.qkdbase.widget.dialog.CrashCatchGridManager;
import com.selvirel.video.qkdbase.widget.dialog.CrashCatchLinearManager;
import com.selvirel.video.qkdbase.widget.dialog.DialogHelper;
import com.selvirel.video.qkdbase.widget.gallery.GalleryView;
import com.selvirel.video.qkdbase.widget.refresh.RefreshLayoutHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import statistic.report.ReportUtil;

/**
 * 垃圾清理
 */
public class WechatCacheFragment extends BaseFragment {

    @BindView(2131494053)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(2131493262)
    FrescoRecyclerView mRecyclerView;
    @BindView(2131493248)
    FrameLayout mFlSelector;
    @BindView(2131493238)
    FrameLayout mFlDelete;
    @BindView(2131494527)
    TextView mTvSelector;
    @BindView(2131494402)
    TextView mTvDelete;

    /**
     * Created with an empty list; the items are bound later in loadDataIfReady through
     * BaseAdapterUtil.setData.
     */
    private WechatCacheAdapter adapter;
    private LifecycleHandler lifecycleHandler;
    /**
     * initView replaces this with a shared CleanUtil list, so changes made here, such as removals
     * after deletion, change that shared list.
     */
    private List<WechatCacheFileItem> fileItems = new ArrayList<>();
    /**
     * Holds the same objects as fileItems, and each one must also have its selected flag set,
     * because pruning after deletion goes by the flag.
     */
    private List<WechatCacheFileItem> selectedItems = new ArrayList<>();
    /**
     * Running byte total of selectedItems. Selecting items of 2 MB and 3 MB gives 5 MB, and then
     * deselecting the 2 MB one leaves 3 MB.
     */
    private long selectedSize = 0;

    private HandlerThread cleanupThread;
    private Handler cleanupHandler;
    /**
     * viewCreated and userVisible act as a two-key latch for loadDataIfReady; both are reset once
     * the data is bound.
     */
    private boolean viewCreated;
    private boolean userVisible;
    private int cacheType;

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_cache;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        if (getArguments() != null) {
            // The argument defaults to 1 when the key is absent. With no arguments at all,
            // cacheType stays 0.
            cacheType = getArguments().getInt("extra_wechat_cache_type", 1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadDataIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visible hint may arrive before the view exists. loadDataIfReady then waits for
        // onViewCreated to supply the other flag.
        if (isVisibleToUser) {
            userVisible = true;
            loadDataIfReady();
        } else {
            userVisible = false;
        }
    }

    private void loadDataIfReady() {
        // If the latch was already spent but the views exist and the adapter is still empty, the
        // view flag is set again, so the next visible hint reloads the list.
        if (!viewCreated && mRecyclerView != null && adapter != null && (adapter.getData() == null || adapter.getData().isEmpty())) {
            viewCreated = true;
        }
        if (viewCreated && userVisible) {
            // Both flags are cleared before binding, so repeated calls do not rebind until both
            // events occur again.
            viewCreated = false;
            userVisible = false;
            BaseAdapterUtil.setData(true, fileItems, adapter, "", R.drawable.img_no_data, mRecyclerView);
            updateBottomBar();
        }
    }

    private void clearItemSelectedFlags() {
        /**
         * 单例，状态可能被持有
         */
        for (WechatCacheFileItem item : fileItems) {
            // Without this, flags left from an earlier screen would show items as selected while
            // selectedItems is empty and the totals start at zero.
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    @Override
    protected void initView(View view) {

        lifecycleHandler = LifecycleHandler.create(mActivityRef.get());
        cleanupThread = new HandlerThread("cleanup");
        cleanupThread.start();
        cleanupHandler = new Handler(cleanupThread.getLooper());

        mSwipeRefreshLayout.setRefreshHeader(new RefreshLayoutHeader(mActivityRef.get()));
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableRefresh(false);

        // If cacheType matches none of these constants, fileItems stays the empty list from its
        // initializer.
        switch (cacheType) {
            case WxScanner.TYPE_VIDEO:
                fileItems = CleanUtil.wechatVideoItems;
                break;
            case WxScanner.TYPE_DOWNLOAD:
                fileItems = CleanUtil.wechatFileItems;
                break;
            case WxScanner.TYPE_EMOJI:
                fileItems = CleanUtil.wechatEmojiItems;
                break;
            case WxScanner.TYPE_IMAGE:
                fileItems = CleanUtil.wechatPicItems;
                break;
        }
        // 清理选中标示
        clearItemSelectedFlags();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new WechatCacheAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 3. 点击
                if (cacheType != WxScanner.TYPE_DOWNLOAD) {
                    FrameLayout frameLayout = WechatCacheFragment.this.mActivityRef.get().findViewById(android.R.id.content);
                    GalleryView galleryView = new GalleryView(WechatCacheFragment.this.mActivityRef.get());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    galleryView.setLayoutParams(layoutParams);
                    frameLayout.addView(galleryView);
                    galleryView.setOnItemSelectedListener(selectedPosition -> {
                        // The gallery reports positions into fileItems, and any position outside
                        // the list is ignored before toggling.
                        if (!ListUtils.isValidIndex(selectedPosition, fileItems)) {
                            return;
                        }
                        WechatCacheFileItem item = fileItems.get(selectedPosition);
                        // This is the same toggle as the selector button below, plus a report of
                        // the new state. The grid cell is refreshed so the grid and the gallery
                        // agree.
                        boolean nowSelected = !item.isSelected();
                        item.setSelected(nowSelected);
                        if (nowSelected) {
                            selectedItems.add(item);
                            selectedSize += item.getSize();
                        } else {
                            selectedItems.remove(item);
                            selectedSize -= item.getSize();
                        }
                        updateBottomBar();
                        WechatCacheFragment.this.adapter.notifyItemChanged(selectedPosition);
                        ReportUtil.reportWechatCache(ReportInfo.newInstance().setAction("1").setType("11").setStatus(nowSelected ? "1" : "0"));
                    });
                    // The tapped cell's image view is passed to the gallery along with the whole
                    // list and the starting position.
                    galleryView.showPhotoGallery(position, fileItems, (SimpleDraweeView) view.findViewById(R.id.sdv_image), mRecyclerView);
                    ReportUtil.reportWechatCache(ReportInfo.newInstance().setAction("0").setType("5").setStatus("0"));
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 2. 选中按钮
                WechatCacheFileItem item = fileItems.get(position);
                boolean nowSelected = !item.isSelected();
                item.setSelected(nowSelected);
                if (nowSelected) {
                    selectedItems.add(item);
                    selectedSize += item.getSize();
                } else {
                    selectedItems.remove(item);
                    selectedSize -= item.getSize();
                }
                updateBottomBar();
                WechatCacheFragment.this.adapter.notifyItemChanged(position);
            }
        });


        setupEmptyView();

        mRecyclerView.setAdapter(adapter);
        // Download entries use a single-column list. Other categories use a three-column grid
        // whose spacing comes from GridItemDecoration, which also assumes three columns.
        if (cacheType == WxScanner.TYPE_DOWNLOAD) {
            CrashCatchLinearManager crashCatchLinearManager = new CrashCatchLinearManager(getContext());
            mRecyclerView.setLayoutManager(crashCatchLinearManager);
        } else {
            CrashCatchGridManager crashCatchGridManager = new CrashCatchGridManager(getContext(), 3);
            mRecyclerView.setLayoutManager(crashCatchGridManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(ScreenUtil.dp2px(3.0f)));
        }

        adapter.notifyDataSetChanged();
    }

    private void setupEmptyView() {
        // 1. 空页
        final View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_base, ((ViewGroup) mRecyclerView.getParent()), false);
        adapter.setEmptyView(emptyView);
        if (cacheType != WxScanner.TYPE_DOWNLOAD) {
            // For grid categories, the empty view is resized in a posted task after layout. It
            // gets the full screen width and a match-parent height, and new params are created if
            // it has none.
            mRecyclerView.post(() -> {
                if (adapter == null) {
                    return;
                }
                View currentEmptyView = adapter.getEmptyView();
                if (currentEmptyView == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = currentEmptyView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ScreenUtil.getScreenWidth();
                }
                currentEmptyView.setLayoutParams(layoutParams);
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        // initView starts a new cleanup thread for each view.
        cleanupThread.quit();
        super.onDestroyView();
    }

    @OnClick({2131493248, 2131493238})
    public void onClick(View view) {
        if (view.getId() == R.id.fl_selector) {
            // mTvSelector is selected only when every item is selected, so any partial selection
            // makes this button select all.
            if (!mTvSelector.isSelected()) {
                selectAll();
            } else {
                deselectAll();
            }
            updateBottomBar();
        } else if (view.getId() == R.id.fl_delete) {
            // Cancel has an empty listener. Dismissing the dialog reports the base-12 type with
            // the select-all state.
            new DialogHelper.Builder()
                    .setContext(getActivity())
                    .setTitleText(getString(R.string.str_tip))
                    .setContentText(getString(R.string.str_clean_cache_tip))
                    .setConfirmText(getString(R.string.str_delete))
                    .setCancelText(getString(R.string.str_cancel))
                    .setCancelListener(sweetAlertDialog -> {
                    })
                    .setOnCancelListener(dialogInterface -> ReportUtil.reportWechatCache(ReportInfo.newInstance().setAction("1").setType(getReportType(cacheType, 12)).setStatus(mTvSelector.isSelected() ? "1" : "0")))
                    .setConfirmListener(sweetAlertDialog -> {
                        // The first action deletes files. The second prunes the list on the main
                        // thread, where the adapter reads it, then refreshes the views and reports
                        // the count.
                        showLoading();
                        HandleActionManager.getInstance().execute(
                                () -> deleteFiles(selectedItems),
                                () -> {
                                    // When all items were selected, the list is cleared at once.
                                    // Otherwise items are removed by their selected flag, not by
                                    // membership in selectedItems.
                                    if (selectedItems.size() == fileItems.size()) {
                                        fileItems.clear();
                                    } else {
                                        Iterator<WechatCacheFileItem> iterator = fileItems.iterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next().isSelected()) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    // The shared list is pruned even when the fragment is
                                    // detached; only the view updates are skipped.
                                    if (isDetached()) {
                                        return;
                                    }
                                    hideLoading();
                                    if (mRecyclerView != null) {
                                        // An emptied list goes back through setData to show the
                                        // empty page; otherwise the adapter just redraws.
                                        if (ListUtils.isEmpty(fileItems)) {
                                            BaseAdapterUtil.setData(true, fileItems, adapter, "", R.drawable.img_no_data, mRecyclerView);
                                        } else if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    // The count is read before selectedItems is cleared, so the
                                    // toast reports how many items were deleted.
                                    ToastUtil.showToast(buildDeleteSuccessMessage(cacheType, selectedItems.size()));
                                    selectedItems.clear();
                                    updateBottomBar();
                                }
                        );
                        // This report is sent as soon as the work is handed to
                        // HandleActionManager, not after the work finishes.
                        ReportUtil.reportWechatCache(ReportInfo.newInstance().setAction("1").setType(getReportType(cacheType, 16)).setStatus(mTvSelector.isSelected() ? "1" : "0"));
                    })
                    .create().
                    show();
            // Sent when the dialog opens, with the select-all state as its status.
            ReportUtil.reportWechatCache(ReportInfo.newInstance().setAction("1").setType(getReportType(cacheType, 7)).setStatus(mTvSelector.isSelected() ? "1" : "0"));
        }
    }

    private String getReportType(int cacheType, int originReportType) {
        // Adds a per-category offset to the base type. For example, base 12 gives 13 for video, 14
        // for emoji, 15 for download, and 12 for image or any other value.
        switch (cacheType) {
            case WxScanner.TYPE_VIDEO:
                originReportType += 1;
                break;
            case WxScanner.TYPE_DOWNLOAD:
                originReportType += 3;
                break;
            case WxScanner.TYPE_EMOJI:
                originReportType += 2;
                break;
            case WxScanner.TYPE_IMAGE:
            default:
                originReportType += 0;
                break;
        }
        return String.valueOf(originReportType);
    }

    private String buildDeleteSuccessMessage(int cacheType, int count) {
        // Any category not listed keeps this generic file label.
        String type = "文件";
        switch (cacheType) {
            case WxScanner.TYPE_VIDEO:
                type = "视频";
                break;
            case WxScanner.TYPE_DOWNLOAD:
                type = "文件";
                break;
            case WxScanner.TYPE_EMOJI:
                type = "表情";
                break;
            case WxScanner.TYPE_IMAGE:
                type = "图片";
                break;
        }
        // Example: count 3 with cacheType 4 gives "成功删除3个缓存视频".
        return String.format("成功删除%d个缓存%s", count, type);
    }

    private void deleteFiles(List<WechatCacheFileItem> items) {
        // Only flagged items are deleted. An exception from any deletion ends the loop and is
        // swallowed, so the remaining items are not attempted.
        try {
            if (!ListUtils.isEmpty(items)) {
                for (WechatCacheFileItem item : items) {
                    if (item.isSelected()) {
                        FileUtils.deleteFile(item.getPath());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void selectAll() {
        // Rebuilds the selection from scratch, so selectedSize becomes the sum of all item sizes
        // rather than being added to an earlier partial sum.
        selectedSize = 0;
        selectedItems.clear();
        for (WechatCacheFileItem item : fileItems) {
            item.setSelected(true);
            selectedItems.add(item);
            selectedSize += item.getSize();
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        selectedSize = 0;
        selectedItems.clear();
        for (WechatCacheFileItem item : fileItems) {
            item.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateBottomBar() {
        // Does nothing while any of the bound bottom-bar views is absent.
        if (mTvDelete == null || mFlDelete == null || mTvSelector == null) {
            return;
        }
        if (ListUtils.isEmpty(selectedItems)) {
            mTvDelete.setText("删除");
            mFlDelete.setSelected(false);
            mFlDelete.setEnabled(false);
            mTvSelector.setSelected(false);
        } else {
            String type = "图片";
            switch (cacheType) {
                case WxScanner.TYPE_VIDEO:
                    type = "视频";
                    break;
                case WxScanner.TYPE_DOWNLOAD:
                    type = "文件";
                    break;
                case WxScanner.TYPE_EMOJI:
                    type = "表情";
                    break;
                case WxScanner.TYPE_IMAGE:
                default:
                    type = "图片";
                    break;
            }
            // Example: two selected videos read as 删除(2个视频,…), where the size text comes from
            // StringUtils.formatSize(selectedSize).
            mTvDelete.setText("删除(" + selectedItems.size() + "个" + type + "," + StringUtils.formatSize(selectedSize) + ")");
            mFlDelete.setSelected(true);
            mFlDelete.setEnabled(true);

            mTvSelector.setSelected(true);
        }
        // This overrides the selector state set above: selected only when every item is selected.
        mTvSelector.setSelected(!ListUtils.isEmpty(selectedItems) && selectedItems.size() == fileItems.size());
    }

    private class GridItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public GridItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The offsets assume three columns whatever the layout manager, and the position
            // modulo 3 gives the column.
            int itemCount = parent.getAdapter().getItemCount();
            int childPosition = parent.getChildLayoutPosition(view);
            int spanCount = 3;
            int column = childPosition % spanCount;
            // Worked for a spacing of 9 px: columns 0, 1 and 2 get left 0, 3, 6 and right 6, 3, 0
            // here. applyOffsets then turns these into 9/3, 6/6 and 3/9, so every gap, outer edges
            // included, is 9 px.
            int glmLeft = (spacing * column) / spanCount;
            int glmRight = spacing - ((column + 1) * spacing) / spanCount;
            // The bottom gap is spacing in every case.
            int glmBottom = isLastRowOrColumn(parent, childPosition, spanCount, itemCount) ? spacing : spacing;
            outRect.set(glmLeft, 0, glmRight, glmBottom);
            applyOffsets(outRect, spanCount, childPosition);
        }

        private void applyOffsets(Rect outRect, int spanCount, int childPosition) {
            int spacing = this.spacing;
            // spacingPerItem is two thirds of spacing with integer division, so 9 gives 6. Each
            // column shifts its left and right by this step so that edge gaps and inner gaps even
            // out.
            int spacingPerItem = (spacing + this.spacing) / spanCount;
            int column = childPosition % spanCount;
            outRect.left = outRect.left + (spacing - (column * spacingPerItem));
            outRect.right = outRect.right + ((column + 1) * spacingPerItem - spacing);
            // Only the first row gets a top gap; lower rows rely on the bottom gap of the row
            // above.
            if (childPosition < spanCount) {
                outRect.top = spacing;
            }
        }

        private boolean isLastRowOrColumn(RecyclerView recyclerView, int childPosition, int spanCount, int itemCount) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // Example: 7 items in 3 columns give 7 - 1 = 6, so only position 6 counts as the
                // last row.
                if (childPosition >= itemCount - itemCount % spanCount) {
                    // 网格布局的最后一行
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if (childPosition >= itemCount - itemCount % spanCount) {
                        // 瀑布流布局的最后一行
                        return true;
                    }
                } else {
                    // For a horizontal staggered grid, a position counts as last when its index
                    // plus one is a multiple of spanCount.
                    if ((childPosition + 1) % spanCount == 0) {
                        // 瀑布流布局的最后一列
                        return true;
                    }
                }
            }
            return false;
        }
    }

}
