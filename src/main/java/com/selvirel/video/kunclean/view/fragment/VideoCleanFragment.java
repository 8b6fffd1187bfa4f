/*
 * Runs a timed scan screen for short-video junk, then either shows the found size or moves on to
 * the removal page. initData starts a four-second timer, registers a listener on the
 * ShortVideoManager singleton and starts its scan. The timer and a non-zero result meet through
 * scanState, so the result panel appears only once both have happened, and whichever comes second
 * shows it. A zero total, or the start button, routes to the removal page through Router and
 * finishes the host activity. The button first queues the cleanup with HandleActionManager.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.util.HandleActionManager;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.widget.ScanVideoAnimaView;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.model.ShortVideoJunk;
import com.selvirel.video.qkdbase.util.ShortVideoManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import statistic.report.ReportUtil;

public class VideoCleanFragment extends BaseFragment {

    Handler handler = new Handler();

    @BindView(2131493521)
    View mLayoutCpuCoolRoot;

    @BindView(2131493522)
    ScanVideoAnimaView mLayoutCpuCoolScan;

    @BindView(2131493518)
    View mLayoutCpuCoolDetail;
    @BindView(2131493519)
    View mLayoutCpuCoolDetailTop;

    @BindView(2131494392)
    TextView mTvCpuCoolDetailCount;
    @BindView(2131494395)
    TextView mTvCpuCoolDetailUnit;
    @BindView(2131494393)
    TextView mTvCpuCoolDetailStart;
    @BindView(2131494394)
    TextView mTvCpuCoolDetailTip;

    long junkSize;

    /**
     * Only these moves occur: the listener sets 1 from 0, the timer sets 2 from 0, and whichever
     * event finds the other's state sets 3. Nothing leaves 3.
     */
    AtomicInteger scanState = new AtomicInteger(0); // 0 - 初始状态; 1 - 已获取到扫描信息; 2 - 已扫描完成，但还没获取到信息; 3 - 已展示结果

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_clean;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // The timer starts before the listener is set and the scan begins, so the four seconds
        // count from here even if results return at once.
        startScanTimer();
        ShortVideoManager.getInstance().setJunkListener(new ShortVideoManager.JunkListener() {
            @Override
            public void onJunkScanned(long totalSize, List<ShortVideoJunk> processCompleteList) {
                junkSize = totalSize;
                if (totalSize == 0) { // 空垃圾数
                    // A zero total leaves straight away, without waiting for the timer or the scan
                    // animation.
                    openRemoveJunkPage();
                } else {
                    showJunkSize(totalSize);
                    // Example: a result at 2 s sets state 1, and the timer at 4 s shows the panel.
                    // A result at 6 s finds state 2, set by the timer, and shows the panel itself.
                    if (scanState.get() < 3) { // 尚未展示扫描结果
                        if (scanState.get() == 2) { // 完成扫描
                            scanState.set(3);
                            showScanDetail();
                        } else {
                            scanState.set(1); // 状态为切换为已获得到扫描结果数据
                        }
                    }
                }
            }

            @Override
            public void onScanStarted() {

            }
        });
        ShortVideoManager.getInstance().startScan();
    }

    private void startScanTimer() {
        ReportUtil.reportVideoClean(ReportInfo.newInstance().setAction("0"));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This fires once, four seconds after startScanTimer. If a result already arrived
                // it shows the panel; otherwise it marks the wait as over so the listener shows
                // the panel on arrival.
                if (scanState.get() < 3) {
                    if (scanState.get() == 1) { // 已获取到数据
                        scanState.set(3);
                        showScanDetail();
                    } else {
                        scanState.set(2);   // 完成扫描
                    }
                }
            }
        }, 4 * 1000);
    }


    private void showScanDetail() {
        // Skipped when the scan view isn't bound. The scan view is cancelled and hidden before the
        // detail panel is shown.
        if (mLayoutCpuCoolScan != null) {
            mLayoutCpuCoolScan.cancel();

            mLayoutCpuCoolDetail.setVisibility(View.VISIBLE);
            mLayoutCpuCoolScan.setVisibility(View.GONE);
        }
    }

    private void showJunkSize(long totalSize) {
        if (totalSize == 0) {
            return;
        }
        if (mLayoutCpuCoolDetail == null) {
            return;
        }
        // formatSizeParts splits the byte total into a number part and a unit part, which go to
        // two separate views.
        String[] sizeStr = StringUtils.formatSizeParts(totalSize);
        mTvCpuCoolDetailCount.setText(sizeStr[0]);
        mTvCpuCoolDetailUnit.setText(sizeStr[1]);
        ReportUtil.reportVideoClean(ReportInfo.newInstance().setAction("1"));
    }

    // 立即清理
    @OnClick(2131494393)
    public void onCpuCoolStartClick(View view) {
        ReportUtil.reportVideoClean(ReportInfo.newInstance().setAction("2"));
        // cleanJunk does not run in this method; it runs only when HandleActionManager executes
        // the action registered under 1008 for this lifecycle.
        HandleActionManager.getInstance().addAction(1008, new HandleActionManager.Action() {
            @Override
            public void execute() {
                ShortVideoManager.getInstance().cleanJunk();
            }
        }, getLifecycle());
        openRemoveJunkPage();
    }

    private void openRemoveJunkPage() {
        // Returns when the root view isn't bound, so a zero-size callback that arrives without a
        // view neither navigates nor finishes the activity.
        if (mLayoutCpuCoolRoot == null) return;
        String taskId = "";
        try {
            // Any exception, such as a missing activity, leaves taskId as the empty string. A
            // missing extra makes getStringExtra return null.
            taskId = getActivity().getIntent().getStringExtra("task_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Router.build("qkan://app/remove_junk")
                .with("from", CleanConstants.TOOL_VIDEO_CLEAN)
                .with("size", junkSize)
                .with("task_id", taskId)
                .go(mContext);
        if (isActivityAlive()) {
            mActivityRef.get().finish();
        }
    }

    @OnClick(2131493360)
    public void onBackClick(View view) {
        if (isActivityAlive()) {
            mActivityRef.get().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops the pending four-second timer so it cannot touch views after they are gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
