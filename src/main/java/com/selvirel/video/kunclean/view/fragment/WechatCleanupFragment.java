/*
 * Drives a screen that runs five WeChat storage scans through WxScanner and lets the user open or
 * clean their results. onLoadData starts four category scans (image, video, emoji, download).
 * Their callbacks store item lists in CleanUtil's static fields and byte totals in this fragment's
 * fields. A fifth TYPE_LOG scan feeds the one-tap cleanup button and selectedSize. Every accepted
 * callback ends in onScanProgress, which counts completions and posts updateTotalSize to refresh
 * the header. Clicks start a remove-junk screen or a per-category cache screen for a result, and
 * onActivityResult uses the request code to either zero the selected size or re-sum the category
 * lists.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.util.HandleActionManager;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.share.util.ToastUtil;
import com.selvirel.util.ListUtils;
import com.selvirel.util.ResourcesUtils;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.R2;
import com.selvirel.video.kunclean.utils.wechat.IWxScanCallback;
import com.selvirel.video.kunclean.utils.wechat.WxScanner;
import com.selvirel.video.kunclean.widget.ScanAnimaView;
import com.selvirel.video.qkdbase.ad.CleanAdManager;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.event.WechatCleanCacheFinishEvent;
import com.selvirel.video.qkdbase.model.WechatCacheFileItem;
import com.selvirel.video.qkdbase.util.CleanUtil;
import com.selvirel.video.qkdbase.util.LifecycleHandler;
import com.selvirel.video.qkdbase.widget.CacheWithLoadingItemLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import statistic.report.ReportUtil;

public class WechatCleanupFragment extends BaseFragment {

    /**
     * Request code for the remove-junk screen; onActivityResult matches it to zero selectedSize
     * and collapse the clean area.
     */
    private final int removeJunkRequestCode  = 1001;
    /**
     * Request code for the category cache screen; its return makes onActivityResult re-sum all
     * four CleanUtil lists.
     */
    private final int cleanupCacheRequestCode = 1002;
    @BindView(R2.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R2.id.iv_check_status)
    ImageView mIvCheckStatus;
    @BindView(R2.id.tv_total_size)
    TextView mTvTotalSize;
    @BindView(R2.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R2.id.tv_cleanup)
    TextView mTvCleanup;
    @BindView(R2.id.cwlil_wechat_pic)
    CacheWithLoadingItemLayout mCwlilWechatPic;
    @BindView(R2.id.cwlil_wechat_video)
    CacheWithLoadingItemLayout mCwlilWechatVideo;
    @BindView(R2.id.cwlil_wechat_emoji)
    CacheWithLoadingItemLayout mCwlilWechatEmoji;
    @BindView(R2.id.cwlil_wechat_file)
    CacheWithLoadingItemLayout mCwlilWechatFile;
    @BindView(R2.id.tv_total_size_unit)
    TextView mTvTotalSizeUnit;
    @BindView(R2.id.cl_cache_clean_area)
    ConstraintLayout mClCacheCleanArea;
    @BindView(R2.id.tv_manual_cleanup_size)
    TextView mTvManualCleanupSize;
    @BindView(R2.id.sav_line)
    ScanAnimaView mSavLine;
    private LifecycleHandler lifecycleHandler;
    private HandlerThread cleanupThread;
    private Handler cleanupHandler;
    /**
     * Last known byte totals per category. The scan callbacks set them first, sumSize in
     * onActivityResult may replace them later, and updateTotalSize adds them together.
     */
    private long picSize = 0;
    private long videoSize = 0;
    private long emojiSize = 0;
    private long fileSize = 0;
    /**
     * Size reported by the TYPE_LOG scan. It is shown on the cleanup button, sent as "size" to the
     * remove-junk screen, and reset to 0 when that screen returns.
     */
    private long selectedSize = 0;

    /**
     * Items from the TYPE_LOG scan. It stays null if that scan returns an empty list, and it is
     * the list handed to WxScanner.clearSelected when cleanup runs.
     */
    private List<WechatCacheFileItem> wechatCacheItems;

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_cleanup;
    }


    @Override
    protected void initView(View view) {
        // lifecycleHandler must exist before any scan callback reaches onScanProgress, because
        // every callback posts through it.
        lifecycleHandler = LifecycleHandler.create(mActivityRef.get());
        // Starts with the icon and button selected and enabled. onLoadData then hides the icon and
        // disables the button until the log scan reports a positive size.
        setCheckedState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Counts finished scans: four categories plus the overall scan.
    private AtomicInteger scanCounter = new AtomicInteger(0);

    @Override
    protected void onLoadData() {
        // A dedicated HandlerThread gives cleanupHandler its own looper; onDestroy quits the
        // thread and clears the handler.
        cleanupThread = new HandlerThread("cleanup");
        cleanupThread.start();
        cleanupHandler = new Handler(cleanupThread.getLooper());
        mCwlilWechatPic.startLoading();
        WxScanner.scanByType(mActivityRef.get(), WxScanner.TYPE_IMAGE, new IWxScanCallback() {

            @Override
            public void onScanResult(int type, long totalSize, List<WechatCacheFileItem> items) {
                // Returns early once the bound view has been cleared, so a late result changes
                // nothing, not even scanCounter.
                if (mCwlilWechatPic == null) return;
                // An empty result leaves CleanUtil.wechatPicItems as it was, while picSize still
                // takes the reported total. Each kept item is tagged with TYPE_IMAGE.
                if (!ListUtils.isEmpty(items)) {
                    CleanUtil.wechatPicItems = items;
                    for (WechatCacheFileItem item : CleanUtil.wechatPicItems) {
                        item.setItemType(WxScanner.TYPE_IMAGE);
                    }
                }
                picSize = totalSize;
                mCwlilWechatPic.setSubContent(StringUtils.formatSize(totalSize));
                mCwlilWechatPic.completeLoading();
                onScanProgress();
            }
        });

        mCwlilWechatVideo.startLoading();
        WxScanner.scanByType(mActivityRef.get(), WxScanner.TYPE_VIDEO, new IWxScanCallback() {
            @Override
            public void onScanResult(int type, long totalSize, List<WechatCacheFileItem> items) {
                // Same flow as the image scan, writing CleanUtil.wechatVideoItems and videoSize
                // and tagging items TYPE_VIDEO.
                if (mCwlilWechatVideo == null) return;
                if (!ListUtils.isEmpty(items)) {
                    CleanUtil.wechatVideoItems = items;
                    for (WechatCacheFileItem item : CleanUtil.wechatVideoItems) {
                        item.setItemType(WxScanner.TYPE_VIDEO);
                    }
                }
                videoSize = totalSize;
                mCwlilWechatVideo.setSubContent(StringUtils.formatSize(totalSize));
                mCwlilWechatVideo.completeLoading();
                onScanProgress();
            }
        });

        mCwlilWechatEmoji.startLoading();
        WxScanner.scanByType(mActivityRef.get(), WxScanner.TYPE_EMOJI, new IWxScanCallback() {
            @Override
            public void onScanResult(int type, long totalSize, List<WechatCacheFileItem> items) {
                // Same flow again for emoji items; an empty list keeps the previous
                // CleanUtil.wechatEmojiItems.
                if (mCwlilWechatEmoji == null) return;
                if (!ListUtils.isEmpty(items)) {
                    CleanUtil.wechatEmojiItems = items;
                    for (WechatCacheFileItem item : CleanUtil.wechatEmojiItems) {
                        item.setItemType(WxScanner.TYPE_EMOJI);
                    }
                }
                emojiSize = totalSize;
                mCwlilWechatEmoji.setSubContent(StringUtils.formatSize(totalSize));
                mCwlilWechatEmoji.completeLoading();
                onScanProgress();
            }
        });

        mCwlilWechatFile.startLoading();
        WxScanner.scanByType(mActivityRef.get(), WxScanner.TYPE_DOWNLOAD, new IWxScanCallback() {
            @Override
            public void onScanResult(int type, long totalSize, List<WechatCacheFileItem> items) {
                // Same flow for downloaded files, which appear as the fourth category and the tab
                // index 3 target.
                if (mCwlilWechatFile == null) return;
                if (!ListUtils.isEmpty(items)) {
                    CleanUtil.wechatFileItems = items;
                    for (WechatCacheFileItem item : CleanUtil.wechatFileItems) {
                        item.setItemType(WxScanner.TYPE_DOWNLOAD);
                    }
                }
                fileSize = totalSize;
                mCwlilWechatFile.setSubContent(StringUtils.formatSize(totalSize));
                mCwlilWechatFile.completeLoading();
                onScanProgress();
            }
        });

        // Until the log scan answers, the header shows a spinner instead of the check icon, and
        // the cleanup button is disabled with a scanning label.
        mPbLoading.setVisibility(View.VISIBLE);
        mIvCheckStatus.setVisibility(View.INVISIBLE);
        mTvCleanup.setEnabled(false);
        mTvCleanup.setSelected(false);
        mTvCleanup.setText("扫描中");
        WxScanner.scanByType(mActivityRef.get(), WxScanner.TYPE_LOG, new IWxScanCallback() {
            @Override
            public void onScanResult(int type, long totalSize, List<WechatCacheFileItem> items) {
                // Both views are checked because this callback writes to each of them.
                if (mTvCacheSize == null || mTvCleanup == null) return;
                if (!ListUtils.isEmpty(items)) {
                    wechatCacheItems = items;
                }
                selectedSize = totalSize;
                // Only a positive total enables the button with the formatted size, swaps the
                // spinner for the icon, and shows the clean area. With zero, the area collapses
                // while the button stays disabled, keeping its scanning label and the spinner.
                if (totalSize > 0) {
                    String cleanSize = StringUtils.formatSize(totalSize);
                    mTvCacheSize.setText("已选" + cleanSize);
                    mTvCleanup.setText("一键清理" + cleanSize);
                    mTvCleanup.setEnabled(true);
                    mTvCleanup.setSelected(true);
                    mIvCheckStatus.setImageResource(R.drawable.selector_wechat_cache_img);
                    mIvCheckStatus.setVisibility(View.VISIBLE);
                    mPbLoading.setVisibility(View.GONE);
                    setCleanAreaVisible(true);
                } else {
                    setCleanAreaVisible(false);
                }
                onScanProgress();
            }
        });
    }

    /**
     * The >= 5 test cancels the scan line on the fifth accepted callback. The posted lambda reads
     * the size fields when it runs, not when it is posted, so each refresh shows whatever sizes
     * have arrived by then.
     */
    private void onScanProgress() {
        if (scanCounter.incrementAndGet() >= 5) {
            mSavLine.cancel();
        }
        lifecycleHandler.post(() -> updateTotalSize(picSize, videoSize, emojiSize, fileSize, selectedSize));
    }

    /**
     * The header total is the four categories plus rubbishSize. For example, pic 1000, video 2000,
     * emoji 0, file 500 and rubbish 1500 bytes give cacheSize 3500 and a header of 5000, while the
     * manual-cleanup line shows only the 3500.
     */
    private void updateTotalSize(long picSize, long videoSize, long emojiSize, long fileSize, long rubbishSize) {
        if (mTvCacheSize == null || mTvTotalSizeUnit == null || mTvManualCleanupSize == null) return;
        long cacheSize = picSize + videoSize + emojiSize + fileSize;
        // Index 0 of each result goes to the large number text and index 1 to the separate unit
        // label.
        String[] totalSizes = StringUtils.formatSizeParts(cacheSize + rubbishSize);
        String[] cacheSizes = StringUtils.formatSizeParts(cacheSize);
        mTvTotalSize.setText(totalSizes[0]);
        mTvTotalSizeUnit.setText(totalSizes[1]);
        String cacheSizeStr = cacheSizes[0] + cacheSizes[1];
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourcesUtils.getColor(R.color.color_ed5c65));
        SpannableString spannableString = new SpannableString(StringUtils.getString(R.string.str_cache_total_size, cacheSizeStr));
        // The colour span starts at character 2 and runs for the size text's length. It covers
        // exactly the size only when the formatted resource string places the size after two
        // leading characters.
        spannableString.setSpan(colorSpan, 2, 2 + cacheSizeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvManualCleanupSize.setText(spannableString);
    }

    /**
     * Keeps the icon and the cleanup button in step: unchecking deselects and disables the button,
     * and checking enables it. Either way the icon is made visible and the spinner hidden.
     */
    private void setCheckedState(boolean checked) {
        mIvCheckStatus.setSelected(checked);
        mIvCheckStatus.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        mTvCleanup.setSelected(checked);
        mTvCleanup.setEnabled(checked);
    }

    /**
     * Showing only sets visibility and does not restore the height. Hiding animates the height
     * from its current pixel value down to 0 over 500 ms after a 300 ms delay, then sets the area
     * GONE.
     */
    private void setCleanAreaVisible(boolean visible) {
        if (visible) {
            mClCacheCleanArea.setVisibility(View.VISIBLE);
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mClCacheCleanArea.getHeight(), 0);
            valueAnimator.setDuration(500);
            valueAnimator.setStartDelay(300);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The null check lets the animation keep running after the bindings are
                    // cleared without touching them.
                    if (mClCacheCleanArea != null) {
                        mClCacheCleanArea.getLayoutParams().height = (int) animation.getAnimatedValue();
                        mClCacheCleanArea.requestLayout();
                    }
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mClCacheCleanArea != null) {
                        mClCacheCleanArea.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public boolean checkLogin(String launchPage) {
        // When not logged in, opens the login route tagged with launchPage and returns false so
        // the caller can stop; otherwise returns true.
        if (!AccountUtil.getInstance().isLogin()) {
            Router.build("qkan://app/account_login").with("from", launchPage).go(this);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the thread and clearing both handlers' queues keeps pending posts, including
        // queued updateTotalSize refreshes, from running after destruction.
        if (cleanupThread != null) {
            cleanupThread.quit();
            cleanupThread = null;
        }
        if (cleanupHandler != null) {
            cleanupHandler.removeCallbacksAndMessages(null);
            cleanupHandler = null;
        }
        if (lifecycleHandler != null) {
            lifecycleHandler.removeCallbacksAndMessages(null);
            lifecycleHandler = null;
        }

    }


    /**
     * A null or empty list sums to 0; otherwise each item's getSize is added.
     */
    private long sumSize(List<WechatCacheFileItem> cacheFileItemList) {
        long result = 0;
        if (cacheFileItemList != null && !cacheFileItemList.isEmpty()) {
            for (WechatCacheFileItem item : cacheFileItemList) {
                result += item.getSize();
            }
        }
        return result;
    }

    /**
     * Back navigation is handed entirely to CleanAdManager along with the host activity.
     */
    @OnClick(2131494325)
    public void onBackClick(View view) {
        // The same position 3 is set and then passed to onCleanResultBack.
        CleanAdManager.getInstance().setCurrentPosition(CleanConstants.TOOL_WECHAT_CLEAN);
        CleanAdManager.getInstance().onCleanResultBack(getActivity(), CleanConstants.TOOL_WECHAT_CLEAN);
    }

    @OnClick({R2.id.iv_check_status, R2.id.tv_cleanup, R2.id.cwlil_wechat_pic, R2.id.cwlil_wechat_video, R2.id.cwlil_wechat_emoji, R2.id.cwlil_wechat_file})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_check_status) {
            // Toggles from the icon's own selected state, so the icon is the single source of the
            // checked flag.
            setCheckedState(!mIvCheckStatus.isSelected());
        } else if (view.getId() == R.id.tv_cleanup) {
            // Cleanup is blocked with a wait toast only while there are no log items and fewer
            // than five scans have finished. After all five finish, it proceeds even with a null
            // or empty list.
            if (ListUtils.isEmpty(wechatCacheItems) && scanCounter.get() < 5) {
                ToastUtil.showToast("扫描中，请稍等");
            } else {
                // Registers an action with HandleActionManager under id 1006, tied to
                // getLifecycle(). Its body clears the selected log items, then posts
                // WechatCleanCacheFinishEvent through runOnMainThread.
                HandleActionManager.getInstance().addAction(1006,
                        () -> {
                            WxScanner.clearSelected(wechatCacheItems);
                            HandleActionManager.getInstance().runOnMainThread(
                                    () -> EventBus.getDefault().post(WechatCleanCacheFinishEvent.newInstance()));
                        }, getLifecycle());
                String taskId = "";
                // getActivity() or its intent can fail here; any exception is printed, and taskId
                // keeps its initial value.
                try {
                    taskId = getActivity().getIntent().getStringExtra("task_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts the remove-junk screen with the log-scan size for a result, which
                // onActivityResult handles under removeJunkRequestCode. The clean action is
                // reported right after.
                Router.build("qkan://app/remove_junk").with("from", CleanConstants.TOOL_WECHAT_CLEAN).with("size", selectedSize)
                        .with("task_id", taskId).requestCode(removeJunkRequestCode).go(this);
                ReportUtil.reportCleanAction(ReportInfo.newInstance()
                        .setAction("1").setType("6").setStatus("0"));
            }
        } else if (view.getId() == R.id.cwlil_wechat_pic) {
            // The four category branches share one pattern. Each shows a wait toast while that
            // category's static list is empty and scans are unfinished; otherwise it opens the
            // cache screen on tab 0 to 3, in image, video, emoji, download order.
            if (ListUtils.isEmpty(CleanUtil.wechatPicItems) && scanCounter.get() < 5) {
                ToastUtil.showToast("扫描中，请稍等");
            } else {
                Router.build("qkan://app/cleanup_wechat_cache")
                        .with("extra_current_tab_index", 0)
                        .requestCode(cleanupCacheRequestCode).go(this);
            }
        } else if (view.getId() == R.id.cwlil_wechat_video) {
            if (ListUtils.isEmpty(CleanUtil.wechatVideoItems) && scanCounter.get() < 5) {
                ToastUtil.showToast("扫描中，请稍等");
            } else {
                Router.build("qkan://app/cleanup_wechat_cache")
                        .with("extra_current_tab_index", 1)
                        .requestCode(cleanupCacheRequestCode).go(this);
            }
        } else if (view.getId() == R.id.cwlil_wechat_emoji) {
            if (ListUtils.isEmpty(CleanUtil.wechatEmojiItems) && scanCounter.get() < 5) {
                ToastUtil.showToast("扫描中，请稍等");
            } else {
                Router.build("qkan://app/cleanup_wechat_cache")
                        .with("extra_current_tab_index", 2)
                        .requestCode(cleanupCacheRequestCode).go(this);
            }
        } else if (view.getId() == R.id.cwlil_wechat_file) {
            if (ListUtils.isEmpty(CleanUtil.wechatFileItems) && scanCounter.get() < 5) {
                ToastUtil.showToast("扫描中，请稍等");
            } else {
                Router.build("qkan://app/cleanup_wechat_cache")
                        .with("extra_current_tab_index", 3)
                        .requestCode(cleanupCacheRequestCode).go(this);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the resultCode is. selectedSize becomes 0, both labels show a formatted
        // zero, the clean area collapses, and the header is recomputed without the log-scan size.
        if (requestCode == removeJunkRequestCode) {
            String cleanSize = StringUtils.formatSize(0L);
            mTvCacheSize.setText("已选" + cleanSize);
            mTvCleanup.setText("一键清理" + cleanSize);
            setCleanAreaVisible(false);
            selectedSize = 0;
            updateTotalSize(picSize, videoSize, emojiSize, fileSize, selectedSize);
        } else if (requestCode == cleanupCacheRequestCode) {
            // Sizes are rebuilt by summing CleanUtil's static lists rather than reusing the scan
            // totals. A category whose list is null or empty therefore shows 0, and selectedSize
            // is left unchanged.
            picSize = sumSize(CleanUtil.wechatPicItems);
            mCwlilWechatPic.setSubContent(StringUtils.formatSize(picSize));
            videoSize = sumSize(CleanUtil.wechatVideoItems);
            mCwlilWechatVideo.setSubContent(StringUtils.formatSize(videoSize));
            emojiSize = sumSize(CleanUtil.wechatEmojiItems);
            mCwlilWechatEmoji.setSubContent(StringUtils.formatSize(emojiSize));
            fileSize = sumSize(CleanUtil.wechatFileItems);
            mCwlilWechatFile.setSubContent(StringUtils.formatSize(fileSize));
            updateTotalSize(picSize, videoSize, emojiSize, fileSize, selectedSize);
        }
    }
}
