/*
 * Runs the CPU cooling screen as a fixed sequence. A scan animation plays while CpuCoolManager
 * reports a temperature and app list, then a detail view with a start button appears, then falling
 * snow, then the degrees cooled. After that comes an optional coin reward and a full-screen ad,
 * before routing to the junk-removal page and finishing the activity. The detail view waits for
 * both a 4-second timer and the first temperature callback, coordinated through progressStep. All
 * delayed steps share one Handler whose pending callbacks are cleared in onDestroyView, and the
 * manager listener added on scan is removed in onDestroy.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.QkdApi;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.clean.model.FallObject;
import com.selvirel.sdk.clean.model.StartCleanTaskResponse;
import com.selvirel.sdk.user.service.UserService;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DLog;
import com.selvirel.util.ListUtils;
import com.selvirel.video.kunclean.CpuCoolManager;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.R2;
import com.selvirel.video.kunclean.model.WholeAppInfo;
import com.selvirel.video.kunclean.view.adapter.AppProcessAdapter;
import com.selvirel.video.kunclean.widget.FallingView;
import com.selvirel.video.kunclean.widget.ScanAnimaView;
import com.selvirel.video.qkdbase.ad.AdConstants;
import com.selvirel.video.qkdbase.ad.CleanAdManager;
import com.selvirel.video.qkdbase.ad.coin.CoinDialogManager;
import com.selvirel.video.qkdbase.ad.coin.CoinDialogUtil;
import com.selvirel.video.qkdbase.ad.coin.OnCoinListener;
import com.selvirel.video.qkdbase.ad.listener.OnCleanAdListener;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.manager.CleanCacheManger;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.video.qkdbase.manager.CoinTaskManager;
import com.selvirel.video.qkdbase.util.HandleAfterLoginActionManager;
import com.selvirel.video.qkdbase.widget.FrescoRecyclerView;
import com.selvirel.video.qkdbase.widget.dialog.CrashCatchLinearManager;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import statistic.report.ReportUtil;

public class CpuCoolFragment extends BaseFragment implements CpuCoolManager.TemperatureChangeListener {

    @BindView(R2.id.view_cpu_cool_fall)
    FallingView mViewCpuCoolFall;
    @BindView(R2.id.tv_cpu_cool_end_tip)
    TextView mTvCpuCoolEndTip;
    @BindView(R2.id.layout_cpu_cool_end)
    View mLayoutCpuCoolEnd;
    @BindView(R2.id.rv_result_list)
    FrescoRecyclerView mRecyclerView;
    @BindView(R2.id.tv_cpu_cool_detail_start)
    TextView mTvCpuCoolDetailStart;
    @BindView(R2.id.tv_cpu_cool_detail_tip)
    TextView mTvCpuCoolDetailTip;
    @BindView(R2.id.tv_cpu_cool_detail_count)
    TextView mTvCpuCoolDetailCount;
    @BindView(R2.id.layout_cpu_cool_detail)
    View mLayoutCpuCoolDetail;
    @BindView(R2.id.layout_cpu_cool_detail_top)
    View mLayoutCpuCoolDetailTop;
    @BindView(R2.id.layout_cpu_cool_scan)
    ScanAnimaView mLayoutCpuCoolScan;
    @BindView(R2.id.tv_cpu_cool_tip)
    TextView mTvCpuCoolTip;
    @BindView(R2.id.iv_cpu_cool_snow)
    ImageView mIvCpuCoolSnow;
    @BindView(R2.id.layout_cpu_cool)
    View mLayoutCpuCool;
    @BindView(R2.id.layout_cpu_cool_root)
    View mLayoutCpuCoolRoot;

    AppProcessAdapter adapter;
    /**
     * Carries every delayed step (scan minimum, cooling result, finish ad) so onDestroyView can
     * cancel them all with one call; it uses the Looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * Last temperature accepted by showTemperatureResult; it stays 0 if every callback carried no
     * apps, and then the cooled amount falls back to 1.
     */
    int temperature;//温度
    /**
     * Handshake between the scan timer and the temperature callback: 0 neither done, 1 temperature
     * arrived first, 2 timer fired first, 3 detail shown. Whichever of the two finishes second
     * moves it to 3 and calls showDetail, so the detail appears only after both have happened.
     */
    AtomicInteger progressStep = new AtomicInteger(0);//扫描进度

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cpu_cool;
    }

    @Override
    protected void initView(View contentView) {
        adapter = new AppProcessAdapter(false);
        adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new CrashCatchLinearManager(getContext()));
    }

    @Override
    protected void initData() {
        // Scanning starts as soon as data is initialized, with no user action.
        startScan();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * 开始扫描 CPU 加热应用
     */
    private void startScan() {
        ReportUtil.reportCpuCool(ReportInfo.newInstance().setAction("0"));
        // Registered before scan() so a result reported while scanning still reaches this
        // fragment; it is removed again in onDestroy.
        CpuCoolManager.getInstance().addListener(this);
        CpuCoolManager.getInstance().scan();
        // Enforces at least 4 seconds of scan animation: if a temperature already arrived (step 1)
        // the detail is shown now, otherwise step 2 tells onTemperatureChanged to show it on
        // arrival; step 3 is left as is.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressStep.get() < 3) {
                    if (progressStep.get() == 1) {
                        progressStep.set(3);
                        showDetail();
                    } else {
                        progressStep.set(2);
                    }
                }
            }
        }, 4000);
    }

    /**
     * 展示扫描结果
     */
    private void showDetail() {
        // Skips the switch when the scan view is not bound, since a manager callback can still
        // arrive after the view is gone.
        if (mLayoutCpuCoolScan == null) {
            return;
        }
        mLayoutCpuCoolScan.cancel();
        mLayoutCpuCoolDetail.setVisibility(View.VISIBLE);
        mLayoutCpuCoolScan.setVisibility(View.GONE);
    }

    @Override
    public void onTemperatureChanged(int temperature, WholeAppInfo appInfo) {
        // Text and list are updated on every callback, including ones after the detail is already
        // visible; only the step handshake stops at 3.
        showTemperatureResult(temperature, appInfo);
        // The step advances even when showTemperatureResult returned early on an empty app list,
        // so the detail can appear without a temperature.
        if (progressStep.get() < 3) {
            if (progressStep.get() == 2) {
                progressStep.set(3);
                showDetail();
            } else {
                progressStep.set(1);
            }
        }
    }

    /**
     * 展示扫描结果 温度值
     */
    private void showTemperatureResult(int temperature, WholeAppInfo appInfo) {
        // A missing or empty app list leaves the previous temperature, text and list untouched.
        if (appInfo == null || ListUtils.isEmpty(appInfo.getAppList())) {
            return;
        }

        if (mLayoutCpuCoolDetail == null) {
            return;
        }
        this.temperature = temperature;
        mTvCpuCoolDetailCount.setText(String.valueOf(this.temperature));
        String tip;
        // Only values above 25 switch to the warning backgrounds: 26 shows the high-temperature
        // tip, 25 the good one.
        if (this.temperature > 25) {
            tip = "手机温度较高";
            mLayoutCpuCoolRoot.setBackgroundResource(R.drawable.shape_bg_clean_large);
            mLayoutCpuCoolDetailTop.setBackgroundResource(R.drawable.shape_bg_clean_large);
            mTvCpuCoolDetailStart.setBackgroundResource(R.drawable.selector_button_cpu_cool_large);
        } else {
            tip = "手机温度良好";
        }

        mTvCpuCoolDetailTip.setText(tip);
        if (adapter != null) {
            adapter.setNewData(appInfo.getAppList());
        }
        DLog.d("KunClean", "cpu cool precent:" + appInfo.getPercent() + " temperature:" + this.temperature);
        // Reported on every accepted callback, not only the first.
        ReportUtil.reportCpuCool(ReportInfo.newInstance().setAction("1"));
    }

    @OnClick(R2.id.tv_cpu_cool_detail_start)
    public void onCpuCoolStartClick(View view) {
        ReportUtil.reportCpuCool(ReportInfo.newInstance().setAction("2"));
        //降温动画
        mLayoutCpuCoolRoot.setBackgroundResource(R.drawable.shape_bg_clean_normal);
        mLayoutCpuCool.setVisibility(View.VISIBLE);
        mLayoutCpuCoolDetail.setVisibility(View.GONE);
        // 30 copies of the snowflake drawable fall in mViewCpuCoolFall until cancelFall is called
        // in the delayed step below.
        FallObject fallObject = new FallObject.Builder(getResources().getDrawable(R.drawable.icon_cpu_cool_snow))
                .setSpeed(10, true)
                .setSize(100, 100, true)
                .setWind(50, true, true)
                .build();
        mViewCpuCoolFall.addFallObject(fallObject, 30);

        // After 3 seconds of snow the result is computed and shown; if the view is destroyed
        // first, onDestroyView drops this runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewCpuCoolFall == null) {
                    return;
                }
                // The cooled amount is a tenth of the scanned temperature, truncated, with a
                // minimum of 1: 38 gives 3, while 9 gives 0 and is raised to 1.
                int reduceCount = (int) (temperature * 0.1);
                if (reduceCount < 1) {
                    reduceCount = 1;
                }
                ReportUtil.reportCpuCool(ReportInfo.newInstance().setAction("3"));
                mTvCpuCoolEndTip.setText(String.format("成功降温 %s°C", reduceCount));

                mViewCpuCoolFall.cancelFall();
                mLayoutCpuCoolEnd.setVisibility(View.VISIBLE);
                mLayoutCpuCool.setVisibility(View.GONE);
                // The cooled degrees are stored with the recorded task under TOOL_CPU_COOL.
                CleanCacheManger.CleanTimestamp cleanTimestamp = new CleanCacheManger.CleanTimestamp();
                cleanTimestamp.setCoolDegree(reduceCount);
                CleanTaskManager.getInstance().recordCleanTask(CleanConstants.TOOL_CPU_COOL, cleanTimestamp);
                // The reward flow starts only after the result is shown and recorded.
                handleLoginBeforeReward();
            }
        }, 3000);
    }

    /**
     * 请求奖励金币
     */
    private void handleLoginBeforeReward() {
        // Login is forced only when clean tasks earn coins. When the user is already logged in, or
        // tasks are disabled, the coin request runs directly and falls through to the finish ad if
        // tasks are disabled.
        if (CoinTaskManager.getInstance().isCleanTaskEnabled() && !AccountUtil.getInstance().isLogin()) {
            ReportUtil.reportCpuCool(ReportInfo.newInstance().setAction("4"));
            Router.build("qkan://app/account_login")
                    .with("from", "81")
                    .with("extra_login_dialog_fragment_style", 0)
                    .with("extra_login_dialog_fragment_title", ColdStartCacheManager.getInstance().getColdStartConfig().getStrLoginTitleCleanCoin())
                    .go(ContextUtil.getContext());
            // isLogin false skips the coin request and goes straight to the finish ad.
            HandleAfterLoginActionManager.getInstance().addAction((isLogin) -> {
                if (isLogin) {
                    requestCoinReward();
                } else {
                    showFinishAd();
                }
            });
        } else {
            requestCoinReward();
        }
    }

    private void requestCoinReward() {
        ReportUtil.reportCpuCool(ReportInfo.newInstance().setAction("5"));
        // Checked again because the non-login branch also reaches here when tasks are disabled.
        if (!CoinTaskManager.getInstance().isCleanTaskEnabled()) {
            showFinishAd();
            return;
        }
        UserService.startCleanTask(CleanConstants.TOOL_CPU_COOL).enqueue(new Callback<StartCleanTaskResponse>() {
            @Override
            public void onResponse(Call<StartCleanTaskResponse> call, Response<StartCleanTaskResponse> response) {
                ReportUtil.reportCpuCool(ReportInfo.newInstance().setAction("6"));
                // Retrofit gives a null body for non-2xx responses, which here leads straight to
                // the finish ad.
                StartCleanTaskResponse body = response.body();
                if (body == null) {
                    showFinishAd();
                    return;
                }

                // A failed answer ends in the finish ad instead of a dialog.
                if (body.success()) {
                    StartCleanTaskResponse.CoinData data = body.getData();
                    showCoinDialog(data);
                } else {
                    showFinishAd();
                }
            }

            @Override
            public void onFailure(Call<StartCleanTaskResponse> call, Throwable t) {
                ReportUtil.reportCpuCool(ReportInfo.newInstance().setAction("7"));
                showFinishAd();
            }
        });
    }

    private void showCoinDialog(StartCleanTaskResponse.CoinData data) {
        // When the activity is gone or closing, neither the dialog nor the finish ad is shown, and
        // the flow stops here.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A missing payload or zero coins skips the dialog.
        if (data == null || data.getCoin() <= 0) {
            showFinishAd();
            return;
        }
        ReportUtil.reportCpuCool(ReportInfo.newInstance().setAction("8"));
        CoinDialogManager.From from = CoinDialogManager.From.CLEAN_TASK_CPU_COOL;
        // The dialog type comes from the award type returned by the server for this source.
        CoinDialogManager.Type type = CoinDialogUtil.getDialogType(data.getAwardType(), from);
        CoinDialogManager dialogManager = new CoinDialogManager.Builder().setActivity(getActivity()).setType(type)
                .setFrom(from).setTaskId(data.getTaskId()).setSubTaskId(data.getSubTaskId()).setCoin(data.getCoin())
                .setRewardCoin(data.getCoin()).setExtraAnimation(data.isAwardExtraAnima())
                .setExtraText(CoinDialogUtil.getExtraText(data.getAwardExtraTxt()))
                .setTitle(CoinDialogUtil.getCoinText(data.getCoin())).build();
        dialogManager.setOnCoinListener(new OnCoinListener() {
            @Override
            public void onReward(boolean success, boolean fromCenterBtn, int reward, int extraReward, String message) {
                // Every reward callback reports the task; only rewards not from the center button
                // go on to the finish ad.
                DLog.d("CoinDialog", "cpu cool~ onReward ， fromCenterBtn = " + fromCenterBtn);
                reportCoinTask();
                if (fromCenterBtn) {
                    return;
                }
                showFinishAd();
            }

            @Override
            public void onLastCoinDialogClose() {
                DLog.d("CoinDialog", "cpu cool~ onLastCoinDialogClose");
                showFinishAd();
            }

            @Override
            public void onRewardAdCloseOnly(int rewardAdSuccess) {
                DLog.d("CoinDialog", "cpu cool~ onRewardAdClose  rewardAdSuccess = " + rewardAdSuccess);
                if (rewardAdSuccess != 1) {
                    showFinishAd();
                }
            }
        });
        dialogManager.show();
    }

    /**
     * 上报金币任务完成
     */
    private void reportCoinTask() {
        QkdApi.getUserApi().reportCleanTask(CleanConstants.TOOL_CPU_COOL, 0);
    }

    /**
     * 展示完成广告
     */
    private void showFinishAd() {
        // Waits 1.5 seconds, then shows the full-screen finish ad. Junk removal opens when the ad
        // closes or fails; onDestroyView cancels this runnable along with the rest.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutCpuCoolRoot == null) {
                    return;
                }
                String taskId = "";
                try {
                    // Catches a null activity or intent; a missing extra yields null, which is
                    // passed on unchanged.
                    taskId = getActivity().getIntent().getStringExtra("task_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CleanAdManager.getInstance().preloadAd(CleanConstants.TOOL_CPU_COOL);
                // Copied into a final local so the anonymous listener can capture it.
                String finalTaskId = taskId;
                CleanAdManager.getInstance().showAd(AdConstants.AdPlot.CLEAN_FINISH_TRANSITIVE_FULL, CleanConstants.TOOL_CPU_COOL, getActivity(), new OnCleanAdListener() {
                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdClosed() {
                        jumpToRemoveJunk();
                    }

                    @Override
                    public void onAdFailed() {
                        jumpToRemoveJunk();
                    }

                    // Opens the junk-removal page with this tool as source and the launching task
                    // id, then finishes the current activity; it does nothing if the activity is
                    // already gone or closing.
                    private void jumpToRemoveJunk() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Router.build("qkan://app/remove_junk")
                                .with("from", CleanConstants.TOOL_CPU_COOL)
                                .with("task_id", finalTaskId)
                                .go(mContext);

                        if (isActivityAlive()) {
                            mActivityRef.get().finish();
                        }
                    }
                });
            }
        }, 1500);
    }

    @OnClick(R2.id.iv_back)
    public void onBackClick(View view) {
        if (isActivityAlive()) {
            mActivityRef.get().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops every pending runnable (scan timer, cooling result, finish ad) so none of them
            // touches views after teardown.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in startScan; since removal happens only here, temperature
        // callbacks can still arrive between onDestroyView and onDestroy.
        CpuCoolManager.getInstance().removeListener(this);
    }
}
