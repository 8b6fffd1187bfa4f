/*
 * Shows one kind of cache file in a three-column grid where the user picks files and deletes them:
 * images when the type argument is 1, videos otherwise. initView builds the adapter and scans on a
 * worker thread. The result is posted to the main thread, replaces allItems and is reported to the
 * JunkScanListener as a total size. A tap on a cell's child view, or a selection made in the
 * gallery a cell opens, toggles one item; every path that changes the selection keeps
 * selectedItems and selectedSize in step and then refreshes the bottom bar. Deletion runs after a
 * confirm dialog: files are removed off the main thread, then the list is pruned and the UI reset
 * on it.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.selvirel.video.kunclean.view.adapter.WechatCacheAdapter;
import com.selvirel.video.qkdbase.base.BaseAdapterUtil;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.model.WechatCacheFileItem;
import com.selvirel.video.qkdbase.util.JunkManager;
import com.selvirel.video.qkdbase.widget.FrescoRecyclerView;
import com.selvirel.video.qkdbase.widget.dialog.CrashCatchGridManager;
import com.selvirel.video.qkdbase.widget.dialog.DialogHelper;
import com.selvirel.video.qkdbase.widget.gallery.GalleryView;
import com.selvirel.video.qkdbase.widget.refresh.RefreshLayoutHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import selvirel.thread.QTThreadFactory;

import statistic.report.ReportUtil;

public class BigJunkFragment extends BaseFragment {

    public void setJunkScanListener(JunkScanListener junkScanListener) {
        this.junkScanListener = junkScanListener;
    }

    public interface JunkScanListener {
        /**
         * type is the fragment's cacheType and size is the sum of getSize over the scanned items,
         * or 0 when the scan returns null.
         */
        void onScanResult(int type, long size);
    }

    private JunkScanListener junkScanListener;

    @BindView(R.id.fresco_recycler_view)
    FrescoRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_select)
    TextView mTvSelector;
    @BindView(R.id.fl_selector)
    FrameLayout mFlSelector;
    @BindView(R.id.fl_delete)
    FrameLayout mFlDelete;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    /**
     * Read from the arguments under extra_wechat_cache_type and defaults to 1. The value 1 makes
     * the scan pick image files and the labels say images, and 4 gives video labels. Any other
     * value scans videos but labels them as files.
     */
    private int cacheType;
    private WechatCacheAdapter adapter;
    /**
     * Replaced as a whole by the scan callback and pruned in place after a delete; the click
     * handlers index it by adapter position, so its order must match what the grid shows.
     */
    private List<WechatCacheFileItem> allItems = new ArrayList<>();
    private List<WechatCacheFileItem> selectedItems = new ArrayList<>();
    /**
     * Running sum of getSize over selectedItems. For example, picking files of 2 MB and 3 MB gives
     * 5 MB, and unpicking the 3 MB file leaves 2 MB.
     */
    private long selectedSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_cache;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        if (getArguments() != null) {
            cacheType = getArguments().getInt("extra_wechat_cache_type", 1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoadData();
    }

    /**
     * Together with viewCreated this gates tryLoadData. Whichever of onViewCreated or a visible
     * hint comes second triggers the load, and both flags are then reset so each pair of events
     * loads once.
     */
    private boolean userVisible;
    private boolean viewCreated;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            tryLoadData();
        }
        else {
            userVisible = false;
        }
    }

    private void tryLoadData() {
        // If the view flag was already used up but the adapter is still empty, the flag is set
        // again, so the next visible hint fills the list again.
        if (!viewCreated) {
            if (mRecyclerView != null) {
                if (adapter != null && (adapter.getData() == null || adapter.getData().isEmpty())) {
                    viewCreated = true;
                }
            }
        }
        if (viewCreated && userVisible) {
            viewCreated = false;
            userVisible = false;
            // If the scan hasn't finished yet, allItems is still the initial empty list, and the
            // scan callback fills the grid later through setNewData.
            BaseAdapterUtil.setData(true, allItems, adapter, "", R.drawable.img_no_data, mRecyclerView);
            updateBottomBar();
        }
    }

    @Override
    protected void initView(View view) {
        // Pull-to-refresh and load-more are both switched off, so the refresh layout only hosts
        // the grid.
        mSwipeRefreshLayout.setRefreshHeader(new RefreshLayoutHeader(mActivityRef.get()));
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableRefresh(false);
        // The adapter must exist before the scan starts, because the scan's main-thread callback
        // calls adapter.setNewData.
        initAdapter();
        // scan on a worker thread, deliver the result on the main thread
        QTThreadFactory.getInstance().execute(() -> {
            List<WechatCacheFileItem> wechatCacheFileItems = cacheType == 1 ? JunkManager.getImageCacheFiles() : JunkManager.getVideoCacheFiles();
            long size = 0;
            if (wechatCacheFileItems != null) {
                for (WechatCacheFileItem fileItem : wechatCacheFileItems) {
                    size += fileItem.getSize();
                }
            }
            // A null scan result becomes an empty list, so code on the main thread can iterate
            // allItems without a null check.
            List<WechatCacheFileItem> finalCacheFileItems = wechatCacheFileItems != null ? wechatCacheFileItems : new ArrayList<>();
            long finalSize = size;
            new Handler(Looper.getMainLooper()).post(() -> {
                allItems = finalCacheFileItems;
                // Every freshly scanned item starts out unselected.
                clearSelection();
                adapter.setNewData(allItems);
                if (junkScanListener != null) {
                    junkScanListener.onScanResult(cacheType, finalSize);
                }
            });
        });
    }

    private void clearSelection() {
        for (WechatCacheFileItem fileItem : allItems) {
            if (fileItem.isSelected()) {
                fileItem.setSelected(false);
            }
        }
    }

    private void initAdapter() {
        adapter = new WechatCacheAdapter(new ArrayList<>());
        // Tapping a cell adds a full-screen GalleryView to the activity's content frame, opened at
        // that position with the cell's image view and the grid.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            FrameLayout contentView = mActivityRef.get().findViewById(android.R.id.content);
            GalleryView galleryView = new GalleryView(mActivityRef.get());
            galleryView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentView.addView(galleryView);
            galleryView.setOnItemSelectedListener(selectedPosition -> {
                // Positions outside allItems are ignored. Otherwise the toggle matches the
                // child-click handler below.
                if (!ListUtils.isValidIndex(selectedPosition, allItems)) {
                    return;
                }
                WechatCacheFileItem file = allItems.get(selectedPosition);
                boolean selected = !file.isSelected();
                file.setSelected(selected);
                if (selected) {
                    selectedItems.add(file);
                    selectedSize += file.getSize();
                }
                else {
                    selectedItems.remove(file);
                    selectedSize -= file.getSize();
                }
                updateBottomBar();
                adapter.notifyItemChanged(selectedPosition);
            });
            galleryView.showPhotoGallery(position, allItems, (SimpleDraweeView) view.findViewById(R.id.sdv_image), mRecyclerView);
        });

        // A tap on a cell's child view toggles that item. This path indexes allItems without a
        // bounds check and relies on adapter positions matching the list.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            WechatCacheFileItem file = allItems.get(position);
            boolean selected = !file.isSelected();
            file.setSelected(selected);
            if (selected) {
                selectedItems.add(file);
                selectedSize += file.getSize();
            }
            else {
                selectedItems.remove(file);
                selectedSize -= file.getSize();
            }
            updateBottomBar();
            adapter.notifyItemChanged(position);
        });

        initEmptyView();
        mRecyclerView.setAdapter(adapter);
        // Three columns, matching the span count of 3 fixed in GridItemDecoration, so the two must
        // change together.
        CrashCatchGridManager spanCountLayoutManager = new CrashCatchGridManager(getContext(), 3);
        mRecyclerView.setLayoutManager(spanCountLayoutManager);
        mRecyclerView.addItemDecoration(new GridItemDecoration(ScreenUtil.dp2px(3.0F)));
    }


    private void initEmptyView() {
        // Inflated with the grid's parent only for its layout params and not attached; the adapter
        // takes it as its empty view.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_base, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
        // Posted so it runs after the adapter has taken the empty view. The view is then sized to
        // the full screen width and parent height instead of the size it was inflated with.
        mRecyclerView.post(() -> {
            if (adapter == null) {
                return;
            }
            View view = adapter.getEmptyView();
            if (view == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            }
            else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ScreenUtil.getScreenWidth();
            }
            view.setLayoutParams(layoutParams);
        });
    }

    @OnClick({R.id.fl_selector,R.id.fl_delete})
    public void onClick(View view) {
        if (view.getId() == R.id.fl_selector) {
            // mTvSelector is selected only when every item is selected (see updateBottomBar). So a
            // tap with 3 of 5 chosen selects all of them, and a tap with all 5 chosen clears them.
            if (!mTvSelector.isSelected()) {
                selectAll();
            }
            else {
                deselectAll();
            }
            updateBottomBar();
        }
        else if (view.getId() == R.id.fl_delete) {
            // Nothing is deleted until the user confirms a dialog warning that the files can't be
            // recovered; cancelling does nothing.
            new DialogHelper.Builder()
                    .setContext(getActivity())
                    .setTitleText(getString(R.string.str_tip))
                    .setContentText("图片和视频将永久删除，无法找回")
                    .setConfirmText(getString(R.string.str_delete))
                    .setCancelText(getString(R.string.str_cancel))
                    .setCancelListener(sweetAlertDialog -> {

                    })
                    .setOnCancelListener(dialogInterface -> {

                    })
                    .setConfirmListener(sweetAlertDialog -> {
                        showLoading();
                        // The first block deletes files off the main thread; the second runs
                        // afterwards on it to prune allItems and refresh the UI.
                        HandleActionManager.getInstance().execute(() -> {
                            // deleteFiles reads the shared selectedItems list, which is cleared
                            // only in the main-thread block after the toast.
                            deleteFiles(selectedItems);
                        }, () -> {
                            // When everything was selected, the list is cleared outright.
                            // Otherwise the items still flagged as selected are removed through
                            // the iterator, which is how removal during iteration avoids a
                            // ConcurrentModificationException.
                            if (selectedItems.size() == allItems.size()) {
                                allItems.clear();
                            }
                            else {
                                Iterator<WechatCacheFileItem> iterator = allItems.iterator();
                                while (iterator.hasNext()) {
                                    WechatCacheFileItem item = iterator.next();
                                    if (item.isSelected()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Once the fragment is detached the UI is left alone, although
                            // allItems has already been pruned.
                            if (isDetached()) {
                                return;
                            }
                            hideLoading();
                            if (mRecyclerView != null) {
                                if (ListUtils.isEmpty(allItems)) {
                                    // An emptied list goes through BaseAdapterUtil so the
                                    // placeholder image shows; a non-empty one just redraws.
                                    BaseAdapterUtil.setData(true, allItems, adapter, "", R.drawable.img_no_data, mRecyclerView);
                                }
                                else if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The count is read before selectedItems is cleared on the next line,
                            // so the toast reports how many items were selected for deletion.
                            ToastUtil.showToast(buildDeleteMessage(cacheType, selectedItems.size()));
                            selectedItems.clear();
                            selectedSize = 0;
                            updateBottomBar();
                        });
                    })
                    .create()
                    .show();
            // Reported as soon as the dialog is shown, whether or not the user confirms. The
            // action code depends only on whether cacheType is 1.
            ReportUtil.reportCleanAction(ReportInfo.newInstance().setAction(cacheType == 1 ? "5" : "6"));
        }
    }

    /**
     * Uses the same type wording as updateBottomBar. For example, cacheType 1 and count 3 give
     * 成功删除3个缓存图片.
     */
    private String buildDeleteMessage(int cacheType, int count) {
        String type = "文件";
        if (cacheType == 4) {
            type = "视频";
        }
        else if (cacheType == 1) {
            type = "图片";
        }
        return String.format("成功删除%d个缓存%s", count, type);
    }

    private void deleteFiles(List<WechatCacheFileItem> files) {
        // The try wraps the whole loop, so an exception on one file stops the loop for the
        // remaining files and is swallowed. Only items whose flag is still set are deleted, and
        // each deleted path is also dropped from JunkManager.
        try {
            if (!ListUtils.isEmpty(files)) {
                for (WechatCacheFileItem file : files) {
                    if (file.isSelected()) {
                        FileUtils.deleteFile(file.getPath());
                        JunkManager.removeCacheFile(file.getPath());
                    }
                }
            }
        }
        catch (Exception e) {
        }
    }

    private void selectAll() {
        // Resetting first keeps items that were already selected from being added or counted
        // twice.
        selectedSize = 0;
        selectedItems.clear();
        for (WechatCacheFileItem fileItem : allItems) {
            fileItem.setSelected(true);
            selectedItems.add(fileItem);
            selectedSize += fileItem.getSize();
        }
        adapter.notifyDataSetChanged();
        // Reported only for select-all, with a code chosen by whether cacheType is 1; deselectAll
        // reports nothing.
        ReportUtil.reportCleanAction(ReportInfo.newInstance().setAction(cacheType == 1 ? "3" : "4"));
    }

    private void deselectAll() {
        selectedSize = 0;
        selectedItems.clear();
        for (WechatCacheFileItem fileItem : allItems) {
            fileItem.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateBottomBar() {
        // The bound views can be null when no view is bound, and then nothing is updated.
        if (mTvDelete == null || mFlDelete == null || mTvSelector == null) {
            return;
        }
        if (ListUtils.isEmpty(selectedItems)) {
            mTvDelete.setText("删除");
            mFlDelete.setSelected(false);
            mFlDelete.setEnabled(false);
            mTvSelector.setSelected(false);
        }
        else {
            String type = "文件";
            if (cacheType == 4) {
                type = "视频";
            }
            else if (cacheType == 1) {
                type = "图片";
            }
            // With two images selected in image mode, the label reads 删除(2个图片,<size>), where the
            // size comes from StringUtils.formatSize(selectedSize).
            mTvDelete.setText("删除(" + selectedItems.size() + "个" + type + "," + StringUtils.formatSize(selectedSize) + ")");
            mFlDelete.setSelected(true);
            mFlDelete.setEnabled(true);
            mTvSelector.setSelected(true);
        }
        // Overrides the selector state set above. The selector ends up selected only when the
        // selection is non-empty and as large as allItems, and onClick reads this to choose
        // between select-all and deselect-all.
        mTvSelector.setSelected(!ListUtils.isEmpty(selectedItems) && (selectedItems.size() == allItems.size()));
    }

    /**
     * The base class's lazy loading is off, because loading happens in initView and tryLoadData;
     * that is why onLoadData is empty.
     */
    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected void onLoadData() {

    }

    /**
     * Spreads the spacing so that every cell gets the same width and equal gaps in a three-column
     * grid.
     */
    private class GridItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public GridItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Fixed at 3 to match the layout manager built in initAdapter.
            int spanCount = 3;
            int totalCount = parent.getAdapter().getItemCount();
            int position = parent.getChildLayoutPosition(view);
            int columnIndex = position % spanCount;
            // With spacing s and column c, the base split is left s*c/3 and right s-(c+1)*s/3,
            // using integer division. Top starts at 0, and bottom is s whichever way isLastRow
            // answers.
            outRect.set(spacing * columnIndex / spanCount, 0, spacing - (columnIndex + 1) * spacing / spanCount, isLastRow(parent, position, spanCount, totalCount) ? spacing : spacing);
            applySpacing(outRect, spanCount, position);
        }

        private void applySpacing(Rect outRect, int spanCount, int position) {
            // With s = 9 the step is 6. Column 0 ends with left 9 and right 3, column 1 with 6 and
            // 6, and column 2 with 3 and 9. The outer edges and each inner gap (3+6, 6+3) are
            // therefore 9, and every cell gives up the same 12 pixels of width.
            int step = (spacing + spacing) / spanCount;
            outRect.left += (spacing - (position % spanCount) * step);
            outRect.right += ((position % spanCount + 1) * step - spacing);
            // Only the first row gets a top inset. Later rows are spaced by the bottom inset of
            // the row above.
            if (position < spanCount) {
                outRect.top = spacing;
            }
        }

        private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // With 7 items in 3 columns the threshold is 7-1 = 6, so only position 6 counts as the
            // last row. With 6 items the threshold is 6 and no position qualifies.
            if (layoutManager instanceof GridLayoutManager) {
                //如果position大于等于子项数减去子项数对列数取模的结果
                if (pos >= childCount - childCount % spanCount) {
                    return true;
                }
            }
            else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // In a horizontal staggered grid, (pos+1)%3 == 0 holds at positions 2, 5, 8 and so
                // on.
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    //如果position大于等于子项数减去子项数对列数取模的结果
                    if (pos >= childCount - childCount % spanCount) {
                        return true;
                    }
                }
                else {
                    //如果子集当前的位置加1取列数的模是0
                    if ((pos + 1) % spanCount == 0) {
                        return true;
                    }
                }
            }
            // Any other layout manager gets false.
            return false;
        }
    }
}
