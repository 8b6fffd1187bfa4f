/*
 * Shows the cleaning screen for one tool, then leads the user through reward and ad steps to the
 * success page. A 2-second progress animation counts the displayed amount down while the chosen
 * removal runs. Junk removal goes through JunkManager, and the speed-up, TOOL_WECHAT_CLEAN and
 * video tools each run a HandleActionManager action; either way the bubble view is told to finish.
 * Once the animation has ended and onRemoveFinished has arrived, showResultIfReady shows the
 * success text. It then moves on to an optional login, a coin-reward request to the server, a coin
 * dialog, a full-screen ad and finally RemoveJunkSuccessFragment. Amounts of 500 MiB or more start
 * on a red gradient that fades to green.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.QkdApi;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.clean.model.StartCleanTaskResponse;
import com.selvirel.sdk.user.service.UserService;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.util.HandleActionManager;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DLog;
import com.selvirel.util.ScreenUtil;
import com.selvirel.util.StringUtils;
import com.selvirel.util.anim.SimpleAnimatorListener;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.R2;
import com.selvirel.video.kunclean.view.activity.RemoveJunkActivity;
import com.selvirel.video.kunclean.widget.RemoveJunkBubbleView;
import com.selvirel.video.qkdbase.activity.MainActivity;
import com.selvirel.video.qkdbase.ad.AdConstants;
import com.selvirel.video.qkdbase.ad.CleanAdManager;
import com.selvirel.video.qkdbase.ad.coin.CoinDialogManager;
import com.selvirel.video.qkdbase.ad.coin.CoinDialogUtil;
import com.selvirel.video.qkdbase.ad.coin.OnCoinListener;
import com.selvirel.video.qkdbase.ad.listener.OnCleanAdListener;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.manager.CoinTaskManager;
import com.selvirel.video.qkdbase.model.ApkJunk;
import com.selvirel.video.qkdbase.model.CacheJunk;
import com.selvirel.video.qkdbase.util.HandleAfterLoginActionManager;
import com.selvirel.video.qkdbase.util.JunkManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import statistic.report.ReportUtil;

public class RemoveJunkFragment extends BaseFragment implements RemoveJunkBubbleView.RemoveJunkListener,
        JunkManager.JunkListener {

    private static final String TAG = "RemoveJunkFragment";

    /**
     * 500 MiB, that is 524,288,000 bytes. It is compared only with byte sizes, never with the
     * speed-up app count.
     */
    private static final long largeJunkThreshold = 500 * 1024 * 1024L;
    private final int greenStartColor[] = new int[]{74, 207, 121};
    private final int greenEndColor[] = new int[]{30, 198, 148};
    private final int redStartColor[] = new int[]{250, 144, 118};
    private final int redEndColor[] = new int[]{246, 71, 70};
    /**
     * Red minus green per channel, so green + delta * factor gives red at factor 1 and green at
     * factor 0: 250-74=176, 144-207=-63, 118-121=-3.
     */
    private final int startColorDelta[] = new int[]{176, -63, -3};
    /**
     * Same scheme for the end color: 246-30=216, 71-198=-127, 70-148=-78.
     */
    private final int endColorDelta[] = new int[]{216, -127, -78};
    private ValueAnimator progressAnimator;
    private ValueAnimator gradientAnimator;
    /**
     * largeJunkGradientSet records that initView installed the red gradient; gradientStarted keeps
     * startColorFade from running more than once.
     */
    private boolean largeJunkGradientSet = false;
    private boolean gradientStarted = false;
    /**
     * Carries the delayed coin-dialog and success-page tasks; onDestroy removes everything still
     * pending on it.
     */
    private Handler handler = new Handler();

    @BindView(R2.id.view_bubble)
    RemoveJunkBubbleView removeJunkBubbleView;
    @BindView(R2.id.tv_size)
    TextView removeJunkSizeTextView;
    @BindView(R2.id.tv_size_unit)
    TextView removeJunkSizeUnitTextView;
    @BindView(R2.id.tv_size_success)
    TextView removeJunkSizeSuccessTextView;
    @BindView(R2.id.speed_up)
    View speedUpTip;

    private int from;
    /**
     * Holds bytes for most tools, but for TOOL_SPEED_UP it holds a count of apps, shown with the
     * unit 款.
     */
    private long totalSize;
    private long currentSize;
    private boolean includeCacheJunk;
    private boolean includeApkJunk;
    private String taskId;
    /**
     * showResultIfReady goes ahead only when both flags are true. Each flag is set by one of two
     * tracks that run side by side, so whichever finishes second shows the result.
     */
    boolean progressFinished = false;
    boolean removeFinished = false;


    /**
     * onCreate reads this bundle without a null check, so a fragment created without these
     * arguments fails there.
     */
    public static RemoveJunkFragment newInstance(int from, long size, boolean includeCacheJunk, boolean includeApkJunk, String taskId) {
        RemoveJunkFragment fragment = new RemoveJunkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putLong("size", size);
        bundle.putBoolean("include_cache_junk", includeCacheJunk);
        bundle.putBoolean("include_apk_junk", includeApkJunk);
        bundle.putString("task_id", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        from = arguments.getInt("from");
        totalSize = arguments.getLong("size");
        includeCacheJunk = arguments.getBoolean("include_cache_junk");
        includeApkJunk = arguments.getBoolean("include_apk_junk");
        taskId = arguments.getString("task_id");
        currentSize = totalSize;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remove_junk;
    }

    @Override
    protected void initView(View view) {
        if (from == CleanConstants.TOOL_SPEED_UP) {
            removeJunkSizeSuccessTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_speed_up_success, 0, 0);
            // Speed-up shows the app count unchanged, with the unit 款 and the tip view marking
            // this mode.
            removeJunkSizeTextView.setText(String.valueOf(totalSize));
            removeJunkSizeUnitTextView.setText("款");
            speedUpTip.setVisibility(View.VISIBLE);
        } else {
            // If the amount is at or above the threshold at the start, the bubble is painted red,
            // and updateProgress fades it once the count drops to 500 MiB or below.
            if (totalSize >= largeJunkThreshold) {
                GradientDrawable backGround = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.rgb(redStartColor[0], redStartColor[1], redStartColor[2]), Color.rgb(redEndColor[0], redEndColor[1], redEndColor[2])});
                removeJunkBubbleView.setBackground(backGround);
                largeJunkGradientSet = true;
            }
            String[] sizeStr = StringUtils.formatSizeParts(totalSize);
            removeJunkSizeTextView.setText(sizeStr[0]);
            removeJunkSizeUnitTextView.setText(sizeStr[1]);
        }
    }

    @Override
    protected void initPresenters() {

        startProgressAnimation();
        // JunkManager reports back through the listener methods, so the listener is registered
        // before removeJunk starts. The other tools run an action whose second callback finishes
        // the bubble, after checking the bound view for null. A from value that matches no case
        // starts no removal.
        switch (from) {
            case CleanConstants.TOOL_JUNK:
                JunkManager.getInstance().addJunkListener(this);
                JunkManager.getInstance().removeJunk(includeCacheJunk, includeApkJunk);
                break;
            case CleanConstants.TOOL_SPEED_UP:
                HandleActionManager.getInstance().execute(() -> HandleActionManager.getInstance().handle(1005), () -> {
                    if (removeJunkBubbleView != null) {
                        removeJunkBubbleView.finishRemove();
                    }
                });
                break;
            case CleanConstants.TOOL_WECHAT_CLEAN:
                HandleActionManager.getInstance().execute(() -> HandleActionManager.getInstance().handle(1006), () -> {
                    if (removeJunkBubbleView != null) {
                        removeJunkBubbleView.finishRemove();
                    }
                });

                break;
            case CleanConstants.TOOL_VIDEO_CLEAN:
                HandleActionManager.getInstance().execute(() -> HandleActionManager.getInstance().handle(1008), () -> {
                    if (removeJunkBubbleView != null) {
                        removeJunkBubbleView.finishRemove();
                    }
                });
                break;
        }
        // The source is reported as from - 1. The size is totalSize in KiB (integer division by
        // 1024), except for speed-up, which reports the app count. Example: 2,097,152 bytes
        // reports 2048.
        ReportUtil.reportRemoveJunk(ReportInfo.newInstance().setFrom(String.valueOf(from - 1)).setSize(String.valueOf(from == CleanConstants.TOOL_SPEED_UP ? totalSize : totalSize / 1024)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the animators, clearing the handler and unregistering from JunkManager keep
        // later callbacks from reaching this fragment.
        if (gradientAnimator != null) {
            gradientAnimator.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        JunkManager.getInstance().removeJunkListener(this);
    }

    @Override
    protected boolean isOptionEnabled() {
        return false;
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onRemoveStart() {

    }

    @Override
    public void onRemoveProgress(int progress) {

    }

    @Override
    public void onJunkRemoved(boolean allSuccess, boolean fromOtherPage) {
        // JunkManager's signal that removal is done only tells the bubble; the result still waits
        // for onRemoveFinished.
        removeJunkBubbleView.finishRemove();
    }

    @Override
    public void onRemoveFinished() {
        // This sets the removal half of the gate in showResultIfReady; the other half is set when
        // progressAnimator ends.
        removeFinished = true;
        showResultIfReady();
    }

    /**
     * Called on each animator frame with a progress from 0 to 100; frames are skipped once the
     * host activity is gone or finishing.
     */
    private void updateProgress(int progress) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (from == CleanConstants.TOOL_SPEED_UP) {
            removeJunkSizeTextView.setText(String.valueOf(currentSize));
            removeJunkSizeUnitTextView.setText("款");
        } else {
            // The displayed size counts down with progress, e.g. 800 MiB at progress 25 shows 600
            // MiB.
            currentSize = totalSize * (100 - progress) / 100;
            // The fade starts on the first frame at or under the threshold. Example: 1000 MiB
            // reaches 500 MiB at progress 50, about halfway through the animation, while exactly
            // 500 MiB starts fading at progress 0.
            if (largeJunkGradientSet && !gradientStarted && currentSize <= largeJunkThreshold) {
                startColorFade();
            }
            String[] sizeStr = StringUtils.formatSizeParts(currentSize);
            removeJunkSizeTextView.setText(sizeStr[0]);
            removeJunkSizeUnitTextView.setText(sizeStr[1]);
        }
    }

    private void showResultIfReady() {
        // Both tracks call this, and it passes this check only after both have finished.
        if (!(progressFinished && removeFinished)) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        removeJunkSizeTextView.setVisibility(View.GONE);
        removeJunkSizeUnitTextView.setVisibility(View.GONE);
        removeJunkSizeSuccessTextView.setVisibility(View.VISIBLE);
        // The success text slides up from 40 dp below its place over 500 ms.
        ObjectAnimator successTextAnimator = ObjectAnimator.ofFloat(removeJunkSizeSuccessTextView, "translationY", ScreenUtil.dp2px(40), 0);
        successTextAnimator.setDuration(500);
        successTextAnimator.start();
        if (from == CleanConstants.TOOL_SPEED_UP) {
            speedUpTip.setVisibility(View.GONE);
            removeJunkSizeSuccessTextView.setText("成功加速" + totalSize + "款软件");
        } else {
            // Sets the count to zero and starts the fade if no frame has started it yet, so a red
            // bubble is still faded at this point.
            currentSize = 0;
            if (largeJunkGradientSet && !gradientStarted) {
                startColorFade();
            }
            removeJunkSizeSuccessTextView.setText("成功清理" + StringUtils.formatSize(totalSize) + "垃圾");
        }

        // With coin tasks on but no login, the reward waits for the login page. The action
        // registered with HandleAfterLoginActionManager asks for coins after a login, and
        // otherwise goes straight to the success page without reporting. loginFrom stays 78 for
        // junk and for any tool not listed.
        if (CoinTaskManager.getInstance().isCleanTaskEnabled() && !AccountUtil.getInstance().isLogin()) {
            String loginFrom = "78";
            switch (from) {
                case CleanConstants.TOOL_VIDEO_CLEAN:
                    loginFrom = "96";
                    break;
                case CleanConstants.TOOL_SPEED_UP:
                    loginFrom = "79";
                    break;
                case CleanConstants.TOOL_WECHAT_CLEAN:
                    loginFrom = "80";
                    break;
            }
            Router.build("qkan://app/account_login")
                    .with("from", loginFrom)
                    .with("extra_login_dialog_fragment_style", 0)
                    .with("extra_login_dialog_fragment_title", ColdStartCacheManager.getInstance().getColdStartConfig().getStrLoginTitleCleanCoin())
                    .go(ContextUtil.getContext());

            HandleAfterLoginActionManager.getInstance().addAction(isLogin -> {
                if (isLogin) {
                    requestCoinReward(from);
                } else {
                    showSuccessPage(false);
                }
            });
        } else {
            // Reached when already logged in or when coin tasks are off; requestCoinReward checks
            // the latter itself.
            requestCoinReward(from);
        }
    }

    @Override
    public void onJunkScanned(long size) {
    }

    @Override
    public void onCacheJunkScanProgress(String path, CacheJunk junk, List<CacheJunk> files, long totalSize, long completeSize, int count) {

    }

    @Override
    public void onCacheJunkRemoveProgress(String path, List<CacheJunk> files, long totalSize, int count) {
    }

    @Override
    public void onCacheJunkScanned(long size, long totalSize, List<CacheJunk> files) {
    }

    @Override
    public void onApkJunkScanProgress(String path, ApkJunk junk, List<ApkJunk> dirs, long totalSize, long completeSize, int count) {

    }

    @Override
    public void onApkJunkRemoveProgress(String path, List<ApkJunk> files, long totalSize, int count) {
    }

    @Override
    public void onApkJunkScanned(long size, long totalSize, List<ApkJunk> files) {
    }


    private void startProgressAnimation() {
        // The bubble view gets this fragment as its progress listener. The animator drives
        // updateProgress from 0 to 100 over 2000 ms, and when it ends it sets progressFinished and
        // tries showResultIfReady.
        removeJunkBubbleView.setRemoveProgressListener(this);
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(2000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((int) animation.getAnimatedValue());
            }
        });
        progressAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressFinished = true;
                showResultIfReady();
            }
        });
        progressAnimator.start();
    }

    /**
     * Coin tasks turned off, a failed call, a null body or an unsuccessful body all lead to
     * showSuccessPage(false). Only a successful body reaches showCoinDialog, one second later
     * through handler. The isAdded checks drop responses that arrive after the fragment has left
     * its activity.
     */
    private void requestCoinReward(final int from) {
        if (!CoinTaskManager.getInstance().isCleanTaskEnabled()) {
            showSuccessPage(false);
            return;
        }
        UserService.startCleanTask(from)
                .enqueue(new Callback<StartCleanTaskResponse>() {
                    @Override
                    public void onResponse(Call<StartCleanTaskResponse> call, Response<StartCleanTaskResponse> response) {
                        if (!isAdded()) {
                            return;
                        }
                        StartCleanTaskResponse body = response.body();
                        if (body == null) {
                            showSuccessPage(false);
                            return;
                        }
                        if (!body.success()) {
                            showSuccessPage(false);
                            return;
                        }

                        final StartCleanTaskResponse.CoinData coinData = body.getData();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCoinDialog(coinData);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(Call<StartCleanTaskResponse> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        showSuccessPage(false);
                    }
                });
    }

    /**
     * A missing coin payload, a coin amount of zero or less, or a tool with no dialog source skips
     * the dialog and goes to the success page. Otherwise the dialog is built from the server's
     * coin data, with the tool mapped to a CoinDialogManager.From.
     */
    private void showCoinDialog(StartCleanTaskResponse.CoinData coinData) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (coinData == null || coinData.getCoin() <= 0) {
            showSuccessPage(false);
            return;
        }
        final CoinDialogManager.From from;
        switch (this.from) {
            case CleanConstants.TOOL_VIDEO_CLEAN:
                from = CoinDialogManager.From.CLEAN_TASK_VIDEO;
                break;
            case CleanConstants.TOOL_JUNK:
                from = CoinDialogManager.From.CLEAN_TASK_JUNK;
                break;
            case CleanConstants.TOOL_SPEED_UP:
                from = CoinDialogManager.From.CLEAN_TASK_SPEED_UP;
                break;
            case CleanConstants.TOOL_WECHAT_CLEAN:
                from = CoinDialogManager.From.CLEAN_TASK_WEACHAT;
                break;
            default:
                showSuccessPage(false);
                return;
        }
        CoinDialogManager.Type type = CoinDialogUtil.getDialogType(coinData.getAwardType(), from);
        final CoinDialogManager coinDialog = new CoinDialogManager.Builder()
                .setActivity(getActivity())
                .setType(type)
                .setFrom(from)
                .setTaskId(coinData.getTaskId())
                .setSubTaskId(coinData.getSubTaskId())
                .setCoin(coinData.getCoin())
                .setRewardCoin(coinData.getCoin())
                .setExtraText(CoinDialogUtil.getExtraText(coinData.getAwardExtraTxt()))
                .setExtraAnimation(coinData.isAwardExtraAnima())
                .setTitle(CoinDialogUtil.getCoinText(coinData.getCoin()))
                .build();
        coinDialog.setOnCoinListener(new OnCoinListener() {

            @Override
            public void onReward(boolean success, boolean centerBtn, int reward, int extraReward, String message) {
                DLog.d("CoinDialog", "remove junk ~ onReward ，fromCenterBtn = " + centerBtn);

                reportCoinTask();
                if (centerBtn) {
                    return;
                }
                showSuccessPage(true);
            }

            @Override
            public void onLastCoinDialogClose() {
                DLog.d("CoinDialog", "remove junk~ onLastCoinDialogClose");

                showSuccessPage(true);
            }

            @Override
            public void onRewardAdCloseOnly(int rewardAdSuccess) {
                DLog.d("CoinDialog", "remove junk~ onRewardAdClose  rewardAdSuccess = " + rewardAdSuccess);
                // Only a rewardAdSuccess value other than 1 opens the success page here.
                if(rewardAdSuccess!=1){
                    showSuccessPage(true);
                }
            }
        });
        coinDialog.show();
    }

    /**
     * Junk and TOOL_WECHAT_CLEAN report KiB (totalSize / 1024), while speed-up and video report
     * totalSize unchanged; every value is cast to int before sending.
     */
    private void reportCoinTask() {
        long reportSize = totalSize;
        if (from == CleanConstants.TOOL_JUNK || from == CleanConstants.TOOL_WECHAT_CLEAN) {
            reportSize = totalSize / 1024;
        }
        QkdApi.getUserApi().reportCleanTask(from, (int) reportSize);
    }

    /**
     * needReport is passed on to RemoveJunkSuccessFragment and is true only when called from the
     * coin dialog listeners. The bubble gets stopAnimation(1000), and the ad step is posted 1000
     * ms later.
     */
    private void showSuccessPage(final boolean needReport) {
        if (!isAdded()) {
            return;
        }
        removeJunkBubbleView.stopAnimation(1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                ((RemoveJunkActivity) getActivity()).setBackPressedCallback(new MainActivity.BackPressedCallback() {
                    @Override
                    public boolean handleBackPressed() {
                        return true;
                    }
                });
                CleanAdManager.getInstance().preloadAd(from);
                // Whether the ad closes or fails, the next step is the success fragment, so an ad
                // that cannot be shown does not stall the flow.
                CleanAdManager.getInstance().showAd(AdConstants.AdPlot.CLEAN_FINISH_TRANSITIVE_FULL
                        , from, getActivity(),
                        new OnCleanAdListener() {
                            @Override
                            public void onAdShown() {
                            }

                            @Override
                            public void onAdClosed() {
                                onAdFinished();
                            }

                            @Override
                            public void onAdFailed() {
                                onAdFinished();
                            }

                            private void onAdFinished() {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                ((RemoveJunkActivity) getActivity()).setBackPressedCallback(null);
                                // commitAllowingStateLoss lets the transaction go through even if
                                // the activity saved its state while the ad was showing.
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .add(R.id.fragmentContainer, RemoveJunkSuccessFragment.newInstance(from, totalSize, needReport, true, taskId))
                                        .commitAllowingStateLoss();
                            }
                        });

            }
        }, 1000);

    }

    /**
     * The fade is marked as started even when the background is not a GradientDrawable, so it is
     * never tried again. The factor runs linearly from 1 (red) to 0 (green) over 1000 ms. Example:
     * factor 0.5 gives a start color of 74+88, 207-31, 121-1 = 162, 176, 120, because the int cast
     * truncates toward zero.
     */
    private void startColorFade() {
        gradientStarted = true;
        final Drawable background = removeJunkBubbleView.getBackground();
        if (background instanceof GradientDrawable) {
            gradientAnimator = ValueAnimator.ofFloat(1, 0);
            gradientAnimator.setDuration(1000);
            gradientAnimator.setInterpolator(new LinearInterpolator());
            gradientAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = (float) animation.getAnimatedValue();
                    ((GradientDrawable) background).setColors(new int[]{
                            Color.rgb(
                                    greenStartColor[0] + (int) (startColorDelta[0] * factor),
                                    greenStartColor[1] + (int) (startColorDelta[1] * factor),
                                    greenStartColor[2] + (int) (startColorDelta[2] * factor)),
                            Color.rgb(
                                    greenEndColor[0] + (int) (endColorDelta[0] * factor),
                                    greenEndColor[1] + (int) (endColorDelta[1] * factor),
                                    greenEndColor[2] + (int) (endColorDelta[2] * factor))
                    });
                    removeJunkBubbleView.setBackground(background);
                }
            });
            gradientAnimator.start();
        }
    }

}
