/*
 * Runs the cleaning home screen: a junk scan header with a progress button, a grid of cleaning
 * tools, a junk detail list, the three largest apps, server banners, timed coin bubbles, an
 * exchange bubble and a daily cash check-in card. JunkManager, AppInfoManager, CleanTaskManager
 * and CashTaskManager call back into the fragment, and the fragment turns each callback into view
 * changes. The fields junkStatus, junkScanFinished and totalJunkSize carry the scan state between
 * the scan callbacks and the scan button. Listeners added in initData are removed in onDestroy,
 * except the cash listener, which is removed in onDestroyView together with any pending handler
 * posts.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.router.Router;
import com.norvarel.framework.router.RouterUtil;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.clean.model.StartCleanTaskResponse;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.config.ColdStartEvent;
import com.selvirel.sdk.event.LocalEvent;
import com.selvirel.sdk.user.UserEvent;
import com.selvirel.sdk.user.model.AdMenu;
import com.selvirel.sdk.user.model.CleanBanners;
import com.selvirel.sdk.user.model.CleanCoinBubble;
import com.selvirel.sdk.user.model.CleanExchangeBubble;
import com.selvirel.sdk.user.model.CleanTasksModel;
import com.selvirel.sdk.user.model.CoinAddModel;
import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.share.util.ToastUtil;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DLog;
import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.ListUtils;
import com.selvirel.util.LocaleTimeTask;
import com.selvirel.util.SpUtil;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.presenter.CleanToolPresenter;
import com.selvirel.video.kunclean.view.ICleanToolView;
import com.selvirel.video.kunclean.view.adapter.CleanBannerAdapter;
import com.selvirel.video.kunclean.view.adapter.CleanToolsAdapter;
import com.selvirel.video.kunclean.view.adapter.HomeJunkDetailAdapter;
import com.selvirel.video.kunclean.widget.AppSortItemView;
import com.selvirel.video.kunclean.widget.CleanHomeJunkView;
import com.selvirel.video.kunclean.widget.ScanProgressBar;
import com.selvirel.video.qkdbase.ad.AdConstants;
import com.selvirel.video.qkdbase.ad.AdManager2;
import com.selvirel.video.qkdbase.ad.CleanAdManager;
import com.selvirel.video.qkdbase.ad.coin.CoinDialogManager;
import com.selvirel.video.qkdbase.ad.coin.CoinDialogUtil;
import com.selvirel.video.qkdbase.ad.coin.OnCoinListener;
import com.selvirel.video.qkdbase.ad.widget.IAdView;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.common.utils.PermissionManager;
import com.selvirel.video.qkdbase.config.H5PathUtil;
import com.selvirel.video.qkdbase.dialog.AppPermissionDialog;
import com.selvirel.video.qkdbase.event.WechatCleanCacheFinishEvent;
import com.selvirel.video.qkdbase.manager.AppInfoManager;
import com.selvirel.video.qkdbase.manager.CashTaskManager;
import com.selvirel.video.qkdbase.manager.CleanCoinBubbleManager;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.video.qkdbase.manager.CoinTaskManager;
import com.selvirel.video.qkdbase.model.ApkJunk;
import com.selvirel.video.qkdbase.model.AppInfoModel;
import com.selvirel.video.qkdbase.model.CacheJunk;
import com.selvirel.video.qkdbase.model.DailyLimitModel;
import com.selvirel.video.qkdbase.permission.FloatPermissionHelper;
import com.selvirel.video.qkdbase.util.CacheVideoListUtil;
import com.selvirel.video.qkdbase.util.CleanUtil;
import com.selvirel.video.qkdbase.util.JunkManager;
import com.selvirel.video.qkdbase.util.PushHelperWrapper;
import com.selvirel.video.qkdbase.util.StatusBarUtil;
import com.selvirel.util.StringUtils;
import com.selvirel.video.qkdbase.view.adapter.AdBannerAdapter;
import com.selvirel.video.qkdbase.widget.CashCheckInView;
import com.selvirel.video.qkdbase.widget.CleanBubbleView;
import com.selvirel.video.qkdbase.widget.CleanHomeBgView;
import com.selvirel.video.qkdbase.widget.GridDividerDecoration;
import com.selvirel.video.qkdbase.widget.LimitScrollGridManager;
import com.selvirel.video.qkdbase.widget.LimitScrollLineManager;
import com.selvirel.video.qkdbase.widget.bubbleview.BubbleTextView;
import com.selvirel.video.qkdbase.widget.dialog.StoragePermissionDialog;
import com.selvirel.video.qkdbase.widget.dialog.base.DialogManager;
import com.selvirel.video.qkdbase.widget.slidview.BannerSlideShowView;
import com.selvirel.video.qkdbase.widget.timer.ReferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statistic.report.ReportUtil;

@Route("qkan://app/fragment/clean_fragment")
public class CleanFragment extends BaseFragment implements ICleanToolView, AppInfoManager.OnGetAppSizeListener,
        CashTaskManager.CashTaskListener, CleanTaskManager.OnCleanTaskListener, JunkManager.JunkListener {

    /**
     * Kept in a field so onDestroy can cancel a colour animation that is still running.
     */
    private ValueAnimator titleColorAnimator;
    /**
     * Makes the colour change run at most once per scan cycle. startTitleAnimation sets it, and
     * resetTitleColors clears it when the junk is removed.
     */
    private boolean titleAnimStarted;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean;
    }

    /**
     * A hide or show through a fragment transaction does not call onResume. Showing the fragment
     * again therefore repeats the task refresh and junk check that onResume would do.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            CleanTaskManager.getInstance().refreshCleanTasks();
            checkJunkStatus();
        }
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Paired with unregisterUninstallReceiver in onDestroy.
        AppInfoManager.getInstance().registerUninstallReceiver();
        CleanTaskManager.getInstance().loadCleanTasks();
    }

    @BindView(2131493087)
    ConstraintLayout mClTitleBar;

    @BindView(2131493078)
    ConstraintLayout mClBannerRoot;

    @BindView(2131493956)
    RecyclerView mRvBanner;

    @Override
    protected void initView(View view) {
        // Adds the status bar height to the top padding and keeps the other paddings. The title
        // bar background then reaches under the status bar while its content stays below it.
        mClTitleBar.setPadding(mClTitleBar.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(), mClTitleBar.getPaddingRight(),
                mClTitleBar.getPaddingBottom());
        initHomeJunkView();
        checkAppRanking();
        initBannerAdapter();
        // Scan progress arrives as a percentage, so a maximum of 100 maps it straight onto the
        // bar.
        mScanProgress.setMaxProgress(100);
        updateGuardianTips();
        // Needs mClTitleBar, mTopScanBg and mTvScanBtn to be bound, because resetTitleColors uses
        // them without null checks.
        resetTitleColors();
        refreshCoinViews();
        resetJunkScanUi();
        howToMakeMoney.setVisibility(CoinTaskManager.getInstance().isCoinEnabled() ? View.VISIBLE : View.GONE);
        // The click lambda reads toolPresenter only when a tool is tapped. The presenter built in
        // initData must therefore exist before the first tap, not before this line runs.
        toolsAdapter = new CleanToolsAdapter(AbTestManager.getInstance().getCleanTools(),
                toolId -> toolPresenter.handleCleanClick(toolId));
        // The grid has three columns and reports that it cannot scroll either way, so the tools
        // grid never scrolls on its own.
        cleanToolsRecyclerView.setLayoutManager(new GridLayoutManager(cleanToolsRecyclerView.getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        cleanToolsRecyclerView.setAdapter(toolsAdapter);
        // false means the adapter is built or refreshed without sorting. Only onResume passes
        // true.
        refreshJunkDetail(false);
    }

    @BindView(2131493003)
    BubbleTextView mBtvPermissionTip;

    @BindView(2131493425)
    ImageView mIvPermissionAlert;

    @BindView(2131493456)
    ImageView mIvTriangle;

    /**
     * Builds a four-bit mask of granted permissions: 1 for floating windows, 2 for notifications,
     * 4 for storage and 8 for background. It reports the mask and shows the alert icon when any
     * bit is missing.
     */
    private void reportPermissionStatus() {
        int permissionBit = 0;
        if (FloatPermissionHelper.hasFloatPermission(mActivityRef.get())) {
            permissionBit++;
        }
        if (PushHelperWrapper.getInstance().isNotificationEnabled(mActivityRef.get())) {
            permissionBit += 2;
        }
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean hasStorage = true;
        // Storage counts only if both write and read are granted. One denial makes hasStorage
        // false for the rest of the loop.
        for (String p : permissions) {
            hasStorage = hasStorage && (ContextCompat.checkSelfPermission(mActivityRef.get(), p) == PackageManager.PERMISSION_GRANTED);
        }
        if (hasStorage) {
            permissionBit += 4;
        }
        if (FloatPermissionHelper.hasBackgroundPermission(mActivityRef.get())) {
            permissionBit += 8;
        }
        boolean showPermissionAlert = false;
        // 0xf means all four bits are set. Any other value reports a missing permission and shows
        // the alert.
        if (permissionBit != 0xf) {
            ReportUtil.onPermissionEvent(ReportInfo.newInstance().setAction("1").setResult("1"));
            showPermissionAlert = true;
        }
        // Pads the binary form to four characters. Example: floating window and storage give 1 + 4
        // = 5, which is "101" and becomes "0101".
        String binaryStatus = String.format("%4s", Integer.toBinaryString(permissionBit)).replace(" ", "0");
        mIvPermissionAlert.setVisibility(showPermissionAlert ? View.VISIBLE : View.GONE);
        // The tag "1" marks that the tip bubble was already scheduled for this view. The tip
        // therefore runs once per view instance, while the alert icon above updates on every call.
        if (mBtvPermissionTip.getTag() == null || !TextUtils.equals(mBtvPermissionTip.getTag().toString(), "1")) {
            final boolean finalShowPermissionAlert = showPermissionAlert;
            // The tip and its triangle appear one second after this call.
            handler.postDelayed(() -> {
                mBtvPermissionTip.setVisibility(finalShowPermissionAlert ? View.VISIBLE : View.GONE);
                mIvTriangle.setVisibility(finalShowPermissionAlert ? View.VISIBLE : View.GONE);
            }, 1000);
            if (finalShowPermissionAlert) {
                // When the alert applies, a second post hides the tip at six seconds. The tip is
                // thus visible for about five seconds.
                handler.postDelayed(() -> {
                    // By the time this runs the views may no longer be bound, so it checks them
                    // for null first.
                    if (mBtvPermissionTip == null || mIvTriangle == null) {
                        return;
                    }
                    mBtvPermissionTip.setVisibility(View.GONE);
                    mIvTriangle.setVisibility(View.GONE);
                }, 6000);
            }
            mBtvPermissionTip.setTag("1");
        }
        // Runs on every call, including when nothing is missing, so each visit reports the current
        // mask.
        ReportUtil.onPermissionEvent(ReportInfo.newInstance().setAction("0").setResult(binaryStatus));
    }

    @BindView(2131494349)
    TextView mTvGuardianTips;

    @BindView(2131494350)
    TextView mTvGuardianBtn;

    private void updateGuardianTips() {
        refreshDailyCleanText();
        // With zero guard days the text keeps whatever the layout set.
        if (mTvGuardianTips != null && CleanTaskManager.getInstance().getGuardDays() > 0) {
            mTvGuardianTips.setText(String.format("已守护您%s天", CleanTaskManager.getInstance().getGuardDays()));
        }
    }

    @Override
    protected void initData() {
        // The tools adapter click lambda and the junk detail click handler both use this
        // presenter.
        toolPresenter = new CleanToolPresenter(this);
        JunkManager.getInstance().addJunkListener(this);
        AppInfoManager.getInstance().addOnGetAppSizeListener(this);
        CashTaskManager.getInstance().addCashTaskListener(this);
        // An automatic scan starts only if storage access is already granted. Without it, the scan
        // waits for the scan button, which asks for permission first.
        boolean hasStoragePermission = CleanUtil.hasStoragePermission(getActivity());
        DLog.d("JunkManager", "permission = " + hasStoragePermission);
        if (hasStoragePermission) {
            JunkManager.getInstance().startScanJunk(true, false);
        }
        CleanTaskManager.getInstance().addOnCleanTaskListener(this);
        // Each listener is created only once, and the null check keeps the same instance. The
        // removeCountDownListener calls in onDestroy can then find exactly the object added below.
        if (bubbleListener1 == null) {
            bubbleListener1 = new CleanCoinBubbleManager.CountDownListener() {

                // Called on each countdown tick of bubble manager 1. It writes the remaining time
                // into the first bubble's tip.
                @Override
                public void onTick(long millis) {
                    if (mCleanBubble1 == null) {
                        return;
                    }
                    mCleanBubble1.setBubbleTipsText(DateAndTimeUtils.getInstance().formatCountDown(millis));
                }

                // When the countdown ends, it rebinds the first bubble from the latest tasks model
                // so the bubble shows its claimable state. It does nothing if the view is unbound,
                // there is no model, or the model has no bubble at index 0.
                @Override
                public void onFinish() {
                    if (mCleanBubble1 == null) {
                        return;
                    }
                    CleanTasksModel model = CleanTaskManager.getInstance().getCleanTasksModel();
                    if (model == null) {
                        return;
                    }
                    List<CleanCoinBubble> coinBubbles = model.getCoinBubbles();
                    // Model index 0 pairs with view 1 and bubble manager 1. The other two
                    // listeners use index 1 with manager 2, and index 2 with manager 3.
                    if (ListUtils.isValidIndex(0, model.getCoinBubbles())) {
                        final CleanCoinBubble bubble = coinBubbles.get(0);
                        bindCoinBubble(bubble, mCleanBubble1, CleanTaskManager.getInstance().getBubbleManager(1));
                    }
                }
            };
        }
        if (bubbleListener2 == null) {
            bubbleListener2 = new CleanCoinBubbleManager.CountDownListener() {

                // Same as the first listener, for the second bubble view.
                @Override
                public void onTick(long millis) {
                    if (mCleanBubble2 == null) {
                        return;
                    }
                    mCleanBubble2.setBubbleTipsText(DateAndTimeUtils.getInstance().formatCountDown(millis));
                }

                // Rebinds the second bubble from model index 1 when manager 2 finishes.
                @Override
                public void onFinish() {
                    if (mCleanBubble2 == null) {
                        return;
                    }
                    CleanTasksModel model = CleanTaskManager.getInstance().getCleanTasksModel();
                    if (model == null) {
                        return;
                    }
                    List<CleanCoinBubble> coinBubbles = model.getCoinBubbles();
                    if (ListUtils.isValidIndex(1, model.getCoinBubbles())) {
                        final CleanCoinBubble bubble = coinBubbles.get(1);
                        bindCoinBubble(bubble, mCleanBubble2, CleanTaskManager.getInstance().getBubbleManager(2));
                    }
                }
            };
        }
        if (bubbleListener3 == null) {
            bubbleListener3 = new CleanCoinBubbleManager.CountDownListener() {

                // Same as the first listener, for the third bubble view.
                @Override
                public void onTick(long millis) {
                    if (mCleanBubble3 == null) {
                        return;
                    }
                    mCleanBubble3.setBubbleTipsText(DateAndTimeUtils.getInstance().formatCountDown(millis));
                }

                // Rebinds the third bubble from model index 2 when manager 3 finishes.
                @Override
                public void onFinish() {
                    if (mCleanBubble3 == null) {
                        return;
                    }
                    CleanTasksModel model = CleanTaskManager.getInstance().getCleanTasksModel();
                    if (model == null) {
                        return;
                    }
                    List<CleanCoinBubble> coinBubbles = model.getCoinBubbles();
                    if (ListUtils.isValidIndex(2, model.getCoinBubbles())) {
                        final CleanCoinBubble bubble = coinBubbles.get(2);
                        bindCoinBubble(bubble, mCleanBubble3, CleanTaskManager.getInstance().getBubbleManager(3));
                    }
                }
            };
        }
        // Registration comes after the null checks above, so the listeners are never null here.
        CleanTaskManager.getInstance().getBubbleManager(1).addCountDownListener(bubbleListener1);
        CleanTaskManager.getInstance().getBubbleManager(2).addCountDownListener(bubbleListener2);
        CleanTaskManager.getInstance().getBubbleManager(3).addCountDownListener(bubbleListener3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatCleanCacheFinishEvent(WechatCleanCacheFinishEvent event) {
        // The event can arrive after the activity is gone or the fragment is detached, so both are
        // checked before the adapter is touched.
        if (ReferenceUtils.checkNull(mActivityRef)) return;
        if (isDetached()) return;
        toolsAdapter.refreshWechatTool();
    }

    @BindView(2131494570)
    View howToMakeMoney;

    private void initBannerAdapter() {
        // The banner list gets its layout manager later, in bindBanners, when the number of
        // banners is known.
        bannerAdapter = new CleanBannerAdapter();
        mRvBanner.setAdapter(bannerAdapter);
        bannerAdapter.setOnBannerClickListener(banners -> onBannerClick(banners));
    }

    private void onBannerClick(CleanBanners banners) {
        if (banners == null) {
            return;
        }
        // If a banner needs login and checkLogin returns false, nothing opens.
        if (banners.shouldLogin()) {
            if (!checkLogin("74")) {
                return;
            }
        }
        // In guest mode such banners open the login dialog instead of their target. Two banner
        // keys use the withdraw title from the cold start config, and all others use the default
        // title.
        if (banners.shouldLoginInGuestModel() && AccountUtil.getInstance().isGuestMode()) {
            String loginDialogTitle = ColdStartCacheManager.getInstance().getColdStartConfig().getStrLoginTitleDefault();
            if (TextUtils.equals(banners.getKey(), "6012") || TextUtils.equals(banners.getKey(), "5004")) {
                loginDialogTitle = ColdStartCacheManager.getInstance().getColdStartConfig().getStrLoginTitleWithdrawInGuestModel();
            }
            Router.build("qkan://app/account_login")
                    .with("from", "74")
                    .with("extra_login_dialog_fragment_style", 1)
                    .with("extra_login_dialog_fragment_title", loginDialogTitle)
                    .go(mContext);
            return;
        }
        // Reached only when neither login rule stopped the click. The banner's jump URL goes to
        // the router.
        RouterUtil.openSpecifiedPage(getActivity(), Uri.parse(banners.getJumpUrl()));
    }

    /**
     * 开启权限页
     */
    @OnClick({2131493425, 2131493003})
    public void onPermissionAlertClick(View view) {
        // Reports the click as action "2" before opening the permissions page.
        ReportUtil.onPermissionEvent(ReportInfo.newInstance().setAction("2").setResult("1"));
        Router.build("qkan://app/junk_permissions")
                .go(mContext);
    }

    @OnClick(2131494570)
    public void onTutorialClick(View view) {
        String tutorial = H5PathUtil.getH5Path(mContext).getCleanTutorial();
        // An empty tutorial path from the H5 config makes the click do nothing.
        if (TextUtils.isEmpty(tutorial)) {
            return;
        }
        Router.build("qkan://app/web_activity")
                .with("extra_web_url", tutorial)
                .go(mActivityRef.get());
    }

    @OnClick({2131493585, 2131493586, 2131493587, 2131493588})
    public void onBubbleClick(View view) {
        // A user who is not logged in is sent to the login dialog. The click is reported with the
        // bubble's task id and no reward is shown. The exchange bubble falls through all three
        // checks, so its report carries an empty task id.
        if (!AccountUtil.getInstance().isLogin()) {
            Router.build("qkan://app/account_login")
                    .with("from", "77")
                    .with("extra_login_dialog_fragment_style", 0)
                    .with("extra_login_dialog_fragment_title", ColdStartCacheManager.getInstance().getColdStartConfig().getStrLoginTitleCleanCoin())
                    .go(ContextUtil.getContext());
            CleanCoinBubble coinBubble = null;
            if (view.getId() == R.id.ll_bubble_1) {
                coinBubble = CleanTaskManager.getInstance().getCoinBubble(1);
            } else if (view.getId() == R.id.ll_bubble_2) {
                coinBubble = CleanTaskManager.getInstance().getCoinBubble(2);
            } else if (view.getId() == R.id.ll_bubble_3) {
                coinBubble = CleanTaskManager.getInstance().getCoinBubble(3);
            }
            ReportUtil.onCleanBubbleEvent(ReportInfo.newInstance().setTaskId(coinBubble != null ? coinBubble.getTaskId() : "")
                    .setAction("1")
                    .setType("1"));
            return;
        }
        // Logged-in clicks choose a reward flow by view id. Ids 1 to 3 use the timed coin bubble
        // flow with their own manager, and id 4 uses the exchange bubble flow.
        if (view.getId() == R.id.ll_bubble_1) {
            showCoinBubbleReward(CleanTaskManager.getInstance().getBubbleManager(1), CleanTaskManager.getInstance().getCoinBubble(1), mCleanBubble1);
        } else if (view.getId() == R.id.ll_bubble_2) {
            showCoinBubbleReward(CleanTaskManager.getInstance().getBubbleManager(2), CleanTaskManager.getInstance().getCoinBubble(2), mCleanBubble2);
        } else if (view.getId() == R.id.ll_bubble_3) {
            showCoinBubbleReward(CleanTaskManager.getInstance().getBubbleManager(3), CleanTaskManager.getInstance().getCoinBubble(3), mCleanBubble3);
        } else if (view.getId() == R.id.ll_bubble_4) {
            showExchangeBubbleReward(CleanTaskManager.getInstance().getExchangeBubble());
        }
    }

    private void showCoinBubbleReward(CleanCoinBubbleManager bubbleManager, CleanCoinBubble bubble,
                                      CleanBubbleView bubbleView) {
        // No dialog can be shown without a live activity that is not finishing.
        if (mActivityRef == null || mActivityRef.get() == null || mActivityRef.get().isFinishing()) {
            return;
        }
        if (bubbleManager == null || bubble == null) {
            return;
        }
        // The click is reported before the ready check below, so early taps are counted too. The
        // type is "0" for a coin bubble and "1" otherwise.
        ReportUtil.onCleanBubbleEvent(ReportInfo.newInstance().setTaskId(bubble.getTaskId())
                .setAction("1")
                .setType(bubbleView.isCoinBubble() ? "0" : "1"));
        // The countdown of this bubble's manager has not ended, so only the "not yet time to
        // claim" toast is shown.
        if (!bubbleManager.isFinished()) {
            ToastUtil.showToast("未到领取时间");
            return;
        }
        // The dialog type comes from the bubble's award type as seen from the clean coin bubble
        // entry point.
        final CoinDialogManager.Type type = CoinDialogUtil.getDialogType(bubble.getAwardType(),
                CoinDialogManager.From.CLEAN_COIN_BUBBLE);
        CoinDialogManager dialogManager = new CoinDialogManager.Builder()
                .setActivity(mActivityRef.get())
                .setType(type)
                .setFrom(CoinDialogManager.From.CLEAN_COIN_BUBBLE)
                .setTaskId(bubble.getTaskId())
                .setCoin(bubble.getCoin())
                .setRewardCoin(bubble.getAwardExtraCoin())
                .setExtraAnimation(bubble.isAwardExtraAnima())
                .setExtraText(CoinDialogUtil.getExtraText(bubble.getAwardExtraTxt()))
                .setTitle(CoinDialogUtil.getCoinText(bubble.getCoin()))
                .build();
        dialogManager.setOnCoinListener(new OnCoinListener() {
            @Override
            public void onReward(boolean result, boolean fromCenterBtn, int reward, int extraReward, String message) {
                // Tells CleanTaskManager the bubble's task id so the manager can move the bubble
                // on.
                CleanTaskManager.getInstance().onCoinBubbleRewarded(bubble.getTaskId());
            }
        });
        dialogManager.show();
    }

    private void showExchangeBubbleReward(CleanExchangeBubble bubble) {
        ReportUtil.onCleanBubbleEvent(ReportInfo.newInstance().setTaskId(bubble.getTaskId())
                .setAction("1"));
        // Picks the dialog type. The ad reward type wins if the bubble's coin is greater than its
        // ad coin. Otherwise COIN is used when no type was found or the award type is 1. In every
        // other case the computed type stays.
        int adReward = bubble.getRewardAdCoin();
        // 广告奖励是否生效
        boolean show = bubble.getCoin() > adReward;
        CoinDialogManager.Type type = CoinDialogUtil.getDialogType(bubble.getAwardType(),
                CoinDialogManager.From.CLEAN_COIN_BUBBLE);
        // Example: coin 300 and ad coin 100 give REWARD_AD. Coin 100 and ad coin 100 fail the
        // check and fall to the next branch.
        if (show) { // 显示广告奖励
            type = CoinDialogManager.Type.REWARD_AD;
        } else if (type == null || bubble.getAwardType() == 1) {
            type = CoinDialogManager.Type.COIN;
        }
        CoinDialogManager dialogManager = new CoinDialogManager.Builder()
                .setActivity(mActivityRef.get())
                .setType(type)
                .setFrom(CoinDialogManager.From.CLEAN_COIN_BUBBLE)
                .setTaskId(bubble.getTaskId())
                .setCoin(bubble.getCoin())
                .setRewardCoin(adReward)
                .setExtraText(CoinDialogUtil.getExtraText(bubble.getAwardExtraTxt()))
                .setExtraAnimation(bubble.isAwardExtraAnima())
                .setTitle(CoinDialogUtil.getCoinText(bubble.getCoin()))
                .build();
        dialogManager.setOnCoinListener(new OnCoinListener() {
            @Override
            public void onReward(boolean result, boolean fromCenterBtn, int reward, int extraReward, String message) {
                // After the reward, the exchange bubble is hidden. Its reported flag is cleared so
                // the next time it is bound, the exposure is reported again.
                CleanTaskManager.getInstance().onExchangeBubbleRewarded(bubble.getTaskId());
                if (mCleanBubbleExg != null) {
                    mCleanBubbleExg.setVisibility(View.GONE);
                }
                CacheVideoListUtil.setExchangeBubbleReported(false);
            }
        });
        dialogManager.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the parts that can change while another screen is on top: app ranking, tasks,
        // cash tasks, junk state, speed-up and cooling tool state, and the junk detail list, this
        // time sorted.
        checkAppRanking();
        CleanTaskManager.getInstance().refreshCleanTasks();
        CashTaskManager.getInstance().requestCashTasks();
        checkJunkStatus();
        toolsAdapter.refreshSpeedUpTool();
        toolsAdapter.refreshCoolTool();
        refreshJunkDetail(true);
        if (mIvCashWithDraw != null) {
            // The withdraw entry follows an AB switch. onCoinTasksLoaded can still make it visible
            // later.
            mIvCashWithDraw.setVisibility(AbTestManager.getInstance().isCashWithdrawEnabled() ? View.VISIBLE : View.GONE);
        }
        if (AbTestManager.getInstance().isPermissionAlertEnabled()) {
            // Delayed one second. The post goes through the shared handler, so onDestroyView can
            // cancel it.
            handler.postDelayed(() -> reportPermissionStatus(), 1000);
        }
    }

    @Override
    public void onDestroyView() {
        CashTaskManager.getInstance().removeCashTaskListener(this);
        // Drops every pending post on the shared handler, both the permission report and the tip
        // hide. None of them can then touch views after they are unbound.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onLoadData and initData, one for one.
        AppInfoManager.getInstance().unregisterUninstallReceiver();
        JunkManager.getInstance().removeJunkListener(this);
        CleanTaskManager.getInstance().removeOnCleanTaskListener(this);
        AppInfoManager.getInstance().removeOnGetAppSizeListener(this);
        if (bubbleListener1 != null) {
            CleanTaskManager.getInstance().getBubbleManager(1).removeCountDownListener(bubbleListener1);
        }
        if (bubbleListener2 != null) {
            CleanTaskManager.getInstance().getBubbleManager(2).removeCountDownListener(bubbleListener2);
        }
        if (bubbleListener3 != null) {
            CleanTaskManager.getInstance().getBubbleManager(3).removeCountDownListener(bubbleListener3);
        }
        // Stops the title colour animation so its update listener no longer writes to the views.
        if (titleColorAnimator != null) titleColorAnimator.cancel();
    }

    private void checkJunkStatus() {
        // When a junk clean is allowed, a finished removal starts a new scan. junkScanFinished is
        // cleared first, so the new scan's callbacks are not ignored.
        if (CleanTaskManager.getInstance().canCleanJunk()) {
            int status = JunkManager.getInstance().getStatus();
            DLog.d("homeJunk", "checkJunkStatus， junkOverTime/// " + " , status = " + status);
            if (status == JunkManager.STATUS_REMOVED) {
                setJunkSizeVisible(true);
                junkScanFinished.set(false);
                JunkManager.getInstance().startScanJunk(true, false);
            }
            // The junk clean task is started whenever cleaning is allowed, whether or not a rescan
            // began.
            CleanTaskManager.getInstance().startCleanTask(CleanConstants.TOOL_JUNK);
            return;
        }
        DLog.d("homeJunk", "checkJunkStatus， in junkOverTime , text = 清理垃圾赚金币啦, imgBg VISIBLE");
        // When cleaning is not allowed, the header goes back to its idle look.
        resetJunkScanUi();
    }

    public void checkAppRanking() {
        // While a scan is running it returns at once, because onAppSizeReady will draw the ranking
        // when the scan ends.
        if (AppInfoManager.getInstance().getScanStatus().get() == AppInfoManager.STATE_SCANNING) {
            DLog.d("AppInfoManager", "checkAppSizeRanking, STATUS_SCANNING /// return");
            return;
        }
        CopyOnWriteArrayList<AppInfoModel> list = AppInfoManager.getInstance().getAppInfoList();
        // A list from an earlier scan is reused. An empty or null list starts a new size scan,
        // which reports back through onAppSizeReady.
        if (list != null && !list.isEmpty()) {
            DLog.d("AppInfoManager", "checkAppSizeRanking ~~~ ");
            showAppRanking(list);
            return;
        }
        DLog.d("AppInfoManager", "checkAppSizeRanking, getAppInfoList isEmpty scan~");
        AppInfoManager.getInstance().startScanAppSize();
    }

    /**
     * App大小扫描完成回调
     */
    @Override
    public void onAppSizeReady() {
        // Sorts the shared list by MODE_SIZE before reading it, so the first three entries shown
        // are the first three in that order.
        AppInfoManager.getInstance().sortAppList(AppInfoManager.MODE_SIZE);
        CopyOnWriteArrayList<AppInfoModel> newList = AppInfoManager.getInstance().getAppInfoList();
        DLog.d("AppInfoManager", "checkAppSizeRanking getAppInfo success size = " + (newList == null ? "null" : newList.size()));
        showAppRanking(newList);
    }

    @BindView(2131493590)
    LinearLayout mLlAppRanking;

    @BindView(2131494348)
    TextView mTvAppRanking;

    private List<AppSortItemView> appSortItemViews = new ArrayList<>();

    private void showAppRanking(CopyOnWriteArrayList<AppInfoModel> list) {
        if (mLlAppRanking == null) {
            return;
        }
        if (list == null) {
            return;
        }
        // Shows at most three apps. A list of 5 gives 3 rows and a list of 2 gives 2 rows.
        int count = 3;
        if (list.size() <= 3) {
            count = list.size();
        }
        boolean hasUsageStatsPermission = AppInfoManager.getInstance().hasUsageStatsPermission(ContextUtil.getContext());
        for (int i = 0; i < count; i++) {
            AppInfoModel appInfoModel = list.get(i);
            AppSortItemView appRankingView;
            // Existing rows are reused by position, and new rows are inflated only past the number
            // already made, so repeated calls do not stack rows.
            if (i < appSortItemViews.size()) {
                appRankingView = appSortItemViews.get(i);
            } else {
                appRankingView = (AppSortItemView) LayoutInflater.from(mContext).inflate(R.layout.item_home_ranking_app, mLlAppRanking, false);
                mLlAppRanking.addView(appRankingView);
                appSortItemViews.add(appRankingView);
            }
            appRankingView.setData(hasUsageStatsPermission, appInfoModel);
            // The listener captures this row's model, so a tap refers to the app currently bound
            // at that position.
            appRankingView.setOnClickListener(v -> onAppRankingClick(appInfoModel));
            DLog.d("AppInfoManager", String.format("name = %s, getPackageName = %s ", appInfoModel.getAppName(), appInfoModel.getPackageName()));
        }

        if (mTvAppRanking != null) {
            mTvAppRanking.setVisibility(View.VISIBLE);
        }
    }

    private void onAppRankingClick(AppInfoModel app) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // With usage access already granted, a tap does nothing. Otherwise it shows a dialog
        // asking for that access.
        if (AppInfoManager.getInstance().hasUsageStatsPermission(ContextUtil.getContext())) {
            return;
        }
        AppPermissionDialog dlg = new AppPermissionDialog(getActivity())
                .setConfirmListener(v -> {
                    ReportUtil.onAppPermissionDialogEvent(ReportInfo.newInstance().setAction("1").setType("0").setFrom(app != null ? app.getAppName() : ""));
                    // The usage access settings screen opens only on API level 21 (LOLLIPOP) or
                    // later. On older devices confirming only sends the report.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AppInfoManager.getInstance().openUsageAccessSettings(getActivity());
                    }
                })
                .setCancelListener(v -> ReportUtil.onAppPermissionDialogEvent(ReportInfo.newInstance().setAction("1").setType("1").setFrom(app != null ? app.getAppName() : "")));
        DialogManager.showDialog(getActivity(), dlg);
        // Reports that the dialog was shown, with the app name or an empty string.
        ReportUtil.onAppPermissionDialogEvent(ReportInfo.newInstance().setAction("0").setFrom(app != null ? app.getAppName() : ""));
    }

    /**
     * 初始化banner，红包角标数据
     */
    @Override
    public void onCleanTasksLoaded(CleanTasksModel model) {
        if (model == null) {
            return;
        }
        // banners固定位置
        List<CleanBanners> banners = model.getBanners();
        bindBanners(banners);
        // 红包角标
        List<CleanCoinBubble> bubbles = model.getCoinBubbles();
        bindCoinBubbles(bubbles);
        // 兑换红包角标
        CleanExchangeBubble exchangeBubble = model.getExgBubbles();
        bindExchangeBubble(exchangeBubble);
    }

    private void bindBanners(List<CleanBanners> banners) {
        if (mRvBanner == null || mClBannerRoot == null) {
            return;
        }
        // An empty or missing banner list hides the whole banner block.
        if (banners == null || banners.isEmpty()) {
            mClBannerRoot.setVisibility(View.GONE);
            return;
        }
        // The layout is chosen only on the first bind, from the banner count at that time. One
        // banner gets a single line, two or four banners get two columns, and any other count gets
        // three columns with a divider. Later binds keep that first layout.
        if (mRvBanner.getLayoutManager() == null) {
            if (banners.size() == 1) {
                mRvBanner.setLayoutManager(new LimitScrollLineManager(getContext(), 1, false));
            } else if (banners.size() == 2 || banners.size() == 4 ) {
                mRvBanner.setLayoutManager(createBannerLayoutManager(2));
                mRvBanner.addItemDecoration(new GridDividerDecoration(getContext(), R.drawable.shape_grid_item_divider_4dp));
            } else {
                mRvBanner.setLayoutManager(createBannerLayoutManager(3));
                mRvBanner.addItemDecoration(new GridDividerDecoration(getContext(), R.drawable.shape_grid_item_divider_4dp));
            }
        }
        bannerAdapter.setData(banners);
        mClBannerRoot.setVisibility(View.VISIBLE);
    }

    private CleanBannerAdapter bannerAdapter;

    public GridLayoutManager createBannerLayoutManager(final int spanCount) {
        GridLayoutManager gridlayoutManager = new LimitScrollGridManager(getContext(), spanCount);
        gridlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Rows inside the adapter's data take one span each. Any position past the data
                // takes the full row width.
                if (position < bannerAdapter.getData().size()) {
                    return 1;
                }
                return spanCount;
            }
        });
        return gridlayoutManager;
    }

    private void bindCoinBubbles(List<CleanCoinBubble> bubbles) {
        if (mCleanBubble1 == null || mCleanBubble2 == null || mCleanBubble3 == null) {
            return;
        }
        // All three bubbles are hidden first, and only the ones that have data are shown again.
        // With two bubbles, the third view stays hidden.
        mCleanBubble1.setVisibility(View.GONE);
        mCleanBubble2.setVisibility(View.GONE);
        mCleanBubble3.setVisibility(View.GONE);
        if (bubbles == null || bubbles.isEmpty()) return;
        // With coins turned off, all three stay hidden even when the list has data.
        if (!CoinTaskManager.getInstance().isCoinEnabled()) {
            return;
        }
        if (ListUtils.isValidIndex(0, bubbles)) {
            bindCoinBubble(bubbles.get(0), mCleanBubble1, CleanTaskManager.getInstance().getBubbleManager(1));
        }
        if (ListUtils.isValidIndex(1, bubbles)) {
            bindCoinBubble(bubbles.get(1), mCleanBubble2, CleanTaskManager.getInstance().getBubbleManager(2));
        }
        if (ListUtils.isValidIndex(2, bubbles)) {
            bindCoinBubble(bubbles.get(2), mCleanBubble3, CleanTaskManager.getInstance().getBubbleManager(3));
        }
    }

    private void bindCoinBubble(CleanCoinBubble bubble, CleanBubbleView bubbleView, CleanCoinBubbleManager bubbleManager) {
        bubbleView.setVisibility(View.VISIBLE); // 显示角标
        boolean isFirst = bubble.isFirstRed(); // 初始红包
        int loopNum = bubble.getLoopNum(); // 红包展示间隔
        int coin = bubble.getCoin(); // 红包显示金币
        int progress = bubble.getProgress(); // 红包进度
        // The view is made visible above and hidden again here when the bubble says it should be
        // gone.
        if (bubble.shouldGone()) {
            bubbleView.setVisibility(View.GONE);
            return;
        }
        // 只要未登录就要显示红包角标
        boolean isRedWallet = loopNum > 0 && (isFirst ? progress - 1 : progress) % (loopNum + 1) == 0;
        if (!AccountUtil.getInstance().isLogin()) {
            isRedWallet = true;
        }
        // 显示提示
        bubbleView.setBubbleTipsVisibility(isRedWallet || !bubbleManager.isFinished());
        if (isRedWallet && bubbleManager.isFinished()) {
            bubbleView.setBubbleTipsText("找到一个红包");
        }
        // 类型
        bubbleView.setBubbleType(!isRedWallet);

        DLog.d("CleanCoinBubble", String.format("----setCoinBubble, isFinished = %s, coin = %s, isRedWallet = %s, firstRed = %s, progress = %s, loopNum = %s",
                bubbleManager.isFinished(), coin, isRedWallet, isFirst, progress, loopNum));

        if (bubbleManager.isFinished()) {
            bubbleView.setCoinCount(coin);
        } else {
            bubbleView.setCoinCount(coin);
            // 正在进行时，显示倒计时
            bubbleView.setBubbleTipsText(DateAndTimeUtils.getInstance().formatCountDown(bubbleManager.getRemainingTime()));
        }

        // The exposure is reported once for each pair of task id and progress, so rebinding the
        // same state does not report it again.
        if (!CacheVideoListUtil.isCoinBubbleReported(bubble.getTaskId(), bubble.getProgress())) {
            CacheVideoListUtil.setCoinBubbleReported(bubble.getTaskId(), bubble.getProgress());
            ReportUtil.onCleanBubbleEvent(ReportInfo.newInstance()
                    .setTaskId(bubble.getTaskId())
                    .setAction("0")
                    .setType(isRedWallet ? "1" : "0"));
        }
    }

    /**
     * 金币兑换红包
     */
    private void bindExchangeBubble(CleanExchangeBubble bubble) {
        if (mCleanBubbleExg == null) {
            return;
        }
        // A missing bubble or a coin value of zero or less hides the exchange bubble.
        // refreshCoinViews uses this path by passing null.
        if (bubble == null || bubble.getCoin() <= 0) {
            mCleanBubbleExg.setVisibility(View.GONE);
            return;
        }
        // With coins off, it returns before the visibility is changed, so the view keeps its
        // current state.
        if (!CoinTaskManager.getInstance().isCoinEnabled()) {
            return;
        }
        mCleanBubbleExg.setVisibility(View.VISIBLE);
        mCleanBubbleExg.setCoinCount(bubble.getCoin());
        mCleanBubbleExg.setExgTipsVisibility(true);
        // Reported only once until the reward callback in showExchangeBubbleReward clears the
        // flag.
        if (!CacheVideoListUtil.isExchangeBubbleReported()) {
            CacheVideoListUtil.setExchangeBubbleReported(true);
            ReportUtil.onCleanBubbleEvent(ReportInfo.newInstance().setTaskId(bubble.getTaskId()).setAction("0"));
        }
    }

    /**
     * Time of the last accepted type 3 event, used to drop repeats that come within five seconds.
     */
    private long lastLocalEventTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalEvent(LocalEvent event) {
        if (event.type != 3) {
            return;
        }
        long cur = System.currentTimeMillis();
        // Events less than 5000 ms after the last accepted one are dropped. The time is updated
        // before the payload is checked, so an event without a Long payload still starts a new
        // window.
        if (cur - lastLocalEventTime < 5 * 1000) {
            return;
        }
        lastLocalEventTime = cur;
        if (!(event.data instanceof Long)) return;
        long size = (long) event.data;
        // The daily total is stored per user id, so each account keeps its own count.
        String dailyCleanKey = "key_clean_daily_total_size" + AccountUtil.getInstance().getUserId();
        DailyLimitModel dailyLimitModel = DailyLimitModel.getModelFromSp(dailyCleanKey);
        int original = dailyLimitModel.getDailyCurrentUsedAmount();
        // The stored amount is in units of 1024 bytes. Example: 5,242,880 bytes become 5120 and
        // are added to the stored total, and the log line prints 5120 / 1024 = 5.
        int newSize = (int) (size / 1024);
        DLog.d("CleanTaskManager", String.format("onCleanJunk success~  clean size = %s mb", newSize / 1024));
        dailyLimitModel.setDailyCurrentUsedAmount(newSize + original);
        dailyLimitModel.saveModelToSp(dailyCleanKey);
        CleanTaskManager.getInstance().onJunkCleaned();
        if (mTvGuardianBtn != null) {
            // The text adds the new byte count to the stored amount converted back to bytes. The
            // freshly cleaned size is therefore shown without the rounding of the division above.
            mTvGuardianBtn.setText(String.format("今日清理垃圾手机垃圾：%s", StringUtils.formatSize(original * 1024L + size)));
        }
    }

    private void refreshDailyCleanText() {
        if (mTvGuardianBtn == null) return;
        String dailyCleanKey = "key_clean_daily_total_size" + AccountUtil.getInstance().getUserId();
        DailyLimitModel dailyLimitModel = DailyLimitModel.getModelFromSp(dailyCleanKey);
        int original = dailyLimitModel.getDailyCurrentUsedAmount();
        // A stored amount above zero is converted back to bytes and shown as today's total.
        // Otherwise the "junk waiting to be cleaned" text is shown.
        if (original > 0) {
            mTvGuardianBtn.setText(String.format("今日清理垃圾手机垃圾：%s", StringUtils.formatSize(original * 1024L)));
        } else {
            mTvGuardianBtn.setText("今日手机垃圾待清理");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // For type 123 with an Integer payload, only payload 1 leads to a task refresh.
        if (event.type == 123 && event.ext instanceof Integer) {
            int type = (int) event.ext;
            DLog.d("CleanTaskManager", "finish clean task~ type = " + type);
            if (type == 1) {
                CleanTaskManager.getInstance().refreshCleanTasks();
            }
        } else if (event.type == 122 && event.success) {
            if (mTvScanBtn == null) {
                return;
            }
            StartCleanTaskResponse response = (StartCleanTaskResponse) event.data;
            int source = -1;
            if (event.ext instanceof Integer) {
                source = (int) event.ext;
            }
            if (response.success()) {
                StartCleanTaskResponse.CoinData coinData = response.getData();
                DLog.d("homeJunk", "onStartCleanTaskResponse coin = " + (coinData != null ? coinData.getCoin() : 0));
                // 清理完成
                if (source == CleanConstants.TOOL_JUNK) {
                    // 首页清理垃圾(仅在垃圾清理完成后)
                    if (junkStatus.get() == junkCleanedStatus) {
                        // A coin value above zero gets a label with the amount. Otherwise the
                        // plain one-tap clean label is used.
                        if (coinData != null && coinData.getCoin() > 0) {
                            SpannableString text = new SpannableString(String.format("一键清理赚 %s金币", coinData.getCoin()));
                            // Index 6 is right after the five label characters and the space, so
                            // the highlight colour covers the coin amount and the word for coins.
                            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_E8B326)), 6, text.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                            mTvScanBtn.setText(text);
                        } else {
                            mTvScanBtn.setText("一键清理");
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColdStartEvent(ColdStartEvent event) {
        // Config events can arrive while the fragment is not attached, and the refresh below would
        // then reach into views and context.
        if (!isAdded()) return;
        refreshCoinViews();
        if (toolsAdapter != null) {
            // The tool list and the junk detail list are rebuilt because both come from the AB
            // config that this event brings.
            toolsAdapter.setData(AbTestManager.getInstance().getCleanTools());
        }
        refreshJunkDetail(false);
        if (AbTestManager.getInstance().isPermissionAlertEnabled()) {
            handler.postDelayed(() -> reportPermissionStatus(), 1000);
        }
    }

    /**
     * 提现
     */
    @BindView(2131493373)
    View mIvCashWithDraw;

    @OnClick(2131493373)
    public void onCashWithdrawBtnClick(View view) {
        // A guest goes to login unless the AB config allows guests to withdraw.
        if (AccountUtil.getInstance().isGuestMode() && !AbTestManager.getInstance().isGuestWithdrawEnabled()) {
            Router.build("qkan://app/account_login")
                    .with("from", "99")
                    .with("extra_login_dialog_fragment_style", 1)
                    .go(mContext);
            return;
        }
        Router.build("qkan://app/cash_withdraw_laotie")
                .with("from", "0")
                .go(mContext);
    }

    @OnClick(2131494352)
    public void onJunkScanBtnClick(View view) {
        // The tap is reported with the current permission state before permission is requested.
        // The type is "0" when storage access is already granted.
        boolean isPermitted = CleanUtil.hasStoragePermission(getActivity());
        ReportUtil.onJunkScanEvent(ReportInfo.newInstance()
                .setFrom("5")
                .setType(isPermitted ? "0" : "1"));
        requestPermission(new PermissionManager.OnPermissionListener() {
            @Override
            public void onGranted() {
                // When a junk clean is not allowed right now, the junk page opens for browsing
                // with both cache and APK junk, and no new scan starts.
                if (!CleanTaskManager.getInstance().canCleanJunk()) {
                    DLog.d("JunkManager", "onJunkScanBtnClick ,not timeout, jump to junk page");
                    Router.build("qkan://app/remove_junk")
                            .with("include_cache_junk", true)
                            .with("include_apk_junk", true)
                            .with("from", CleanConstants.TOOL_JUNK)
                            .go(mContext);
                    return;
                }
                // Other statuses start a new scan. A finished scan with zero junk also rescans. A
                // finished scan with junk opens the page with auto_clean set and APK junk left
                // out. A finished removal opens the page for browsing.
                int status = JunkManager.getInstance().getStatus();
                switch (status) {
                    default:
                        DLog.d("JunkManager", "onJunkScanBtnClick ,status  =" + status + ", startScanJunk");
                        junkScanFinished.set(false);
                        JunkManager.getInstance().startScanJunk(true, false);
                        break;
                    case JunkManager.STATUS_SCANNED:
                        DLog.d("JunkManager", "onJunkScanBtnClick, status  = STATUS_SCANNED, jump to junk page and auto remove junk , mTotalJunkSize = " + totalJunkSize);
                        if (totalJunkSize == 0 && CleanTaskManager.getInstance().canCleanJunk()) {
                            junkScanFinished.set(false);
                            JunkManager.getInstance().startScanJunk(true, false);
                        } else {
                            Router.build("qkan://app/remove_junk")
                                    .with("auto_clean", true)
                                    .with("include_cache_junk", true)
                                    .with("include_apk_junk", false)
                                    .with("from", CleanConstants.TOOL_JUNK)
                                    .go(mContext);
                        }
                        break;
                    case JunkManager.STATUS_REMOVED:
                        DLog.d("JunkManager", "onJunkScanBtnClick ,status  = STATUS_REMOVED, jump to junk page");
                        Router.build("qkan://app/remove_junk")
                                .with("include_cache_junk", true)
                                .with("include_apk_junk", true)
                                .with("from", CleanConstants.TOOL_JUNK)
                                .go(mContext);
                        break;
                }

            }

            @Override
            public void onDenied(boolean showDialog) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // If the listener reports showDialog as true, this method shows nothing of its
                // own.
                if (showDialog) {
                    return;
                }
                StoragePermissionDialog dialog = new StoragePermissionDialog(getActivity());
                dialog.setTips("垃圾清理");
                dialog.setConfirmClickListener(dialog1 -> {
                    PermissionManager.openPermissionSettings();
                    // The guide appears 500 ms after the settings screen is opened. The activity
                    // is checked first because it may have finished in the meantime.
                    new Handler().postDelayed(() -> {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        CleanUtil.showPermissionGuide(ContextUtil.getContext(), "操作指南", "1.找到【权限管理】\n2.开启【读写手机存储卡】对应的开关");
                    }, 500);
                });
                DialogManager.showDialog(getActivity(), dialog);
            }
        });
    }

    public void onTipJunkScanClick(View view) {
        // Reacts only after junk is cleaned. In every other state the tip tap is ignored.
        if (junkStatus.get() != junkCleanedStatus) {
            return;
        }
        ReportUtil.onJunkScanEvent(ReportInfo.newInstance()
                .setFrom("6")
                .setType("0"));
        Router.build("qkan://app/remove_junk")
                .with("include_cache_junk", true)
                .with("include_apk_junk", true)
                .with("from", CleanConstants.TOOL_JUNK)
                .go(mContext);
    }

    @Override
    public void onCacheJunkScanProgress(String originPath, CacheJunk cacheJunk, List<CacheJunk> scanResultList, long totalJunkSize, long scanSize, int progress) {
        // Progress that arrives after onJunkScanned is ignored, so a finished header is not
        // overwritten.
        if (junkScanFinished.get()) {
            return;
        }
        if (cleanHomeJunkView == null) return;
        // Any progress callback moves the state to scanning.
        junkStatus.set(scanningStatus);
        setJunkScanTip("正在扫描：" + cacheJunk.getPackageName(), 0);
        startTitleAnimation(totalJunkSize);
        String[] sizeStr = StringUtils.formatSizeParts(totalJunkSize);
        cleanHomeJunkView.setJunkScanText(sizeStr[0], sizeStr[1]);
        // The button never shows 100% during the scan. The bar reaches 100 only in onJunkScanned,
        // or in resetJunkScanUi when the header is reset.
        progress = Math.min(progress, 99);
        mTvScanBtn.setText("扫描中：" + progress + "%");
        mScanProgress.setProgress(progress);
    }

    private void startTitleAnimation(long size) {
        if (mClTitleBar == null || mTopScanBg == null) return;
        // Starts once the running total reaches 500 MiB, using integer division. 524,288,000 bytes
        // give exactly 500 and start it, while one byte less gives 499.
        if (!titleAnimStarted && size / (1024 * 1024) >= 500) {
            titleAnimStarted = true;
            titleColorAnimator = ValueAnimator.ofFloat(0, 1.0f);
            titleColorAnimator.setDuration(1000);
            titleColorAnimator.setInterpolator(new LinearInterpolator());
            // Blends green into red over one second with a linear curve. The title bar, the header
            // gradient and the button text all take the blended colour on each frame.
            titleColorAnimator.addUpdateListener(animator -> {
                Context context = getContext();
                // Frames that come after the fragment has lost its context are skipped.
                if (context == null) return;
                float progress = (float) animator.getAnimatedValue();
                int topStart = CleanUtil.evaluateColor(progress, ContextCompat.getColor(context, R.color.clean_green), ContextCompat.getColor(context, R.color.clean_red));
                int bottomStart = CleanUtil.evaluateColor(progress, ContextCompat.getColor(context, R.color.clean_50D67F), ContextCompat.getColor(context, R.color.clean_FA9076));
                mClTitleBar.setBackgroundColor(topStart);
                mTopScanBg.setGradientBgColor(topStart, bottomStart);
                mTvScanBtn.setTextColor(topStart);
            });
            titleColorAnimator.start();
        }
    }

    /**
     * Clears the started flag so the next large scan can turn the header red again.
     */
    private void resetTitleColors() {
        titleAnimStarted = false;
        mClTitleBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.clean_green));
        mTopScanBg.setGradientBgColor(ContextCompat.getColor(mContext, R.color.clean_green), ContextCompat.getColor(mContext, R.color.clean_50D67F));
        mTvScanBtn.setTextColor(ContextCompat.getColor(mContext, R.color.clean_green));
    }

    @Override
    public void onScanStart() {

    }

    /**
     * Written by both the cache and APK scan callbacks. Read in onJunkScanned to detect an empty
     * result, and by the scan button to choose between a rescan and the clean page.
     */
    private long totalJunkSize;

    @Override
    public void onCacheJunkScanned(long totalSize, long totalJunkSize, List<CacheJunk> list) {
        if (junkScanFinished.get()) {
            return;
        }
        this.totalJunkSize = totalJunkSize;
    }

    @Override
    public void onApkJunkScanned(long totalSize, long totalJunkSize, List<ApkJunk> list) {
        this.totalJunkSize = totalJunkSize;
    }

    private final int scanningStatus = 1;
    private final int scannedStatus = 2;
    private final int junkCleaningStatus = 2;
    private final int junkCleanedStatus = 2;
    /**
     * Holds one of the status values above. It starts at 0, which equals none of them.
     */
    private AtomicInteger junkStatus = new AtomicInteger(0);
    /**
     * Set to true by onJunkScanned. Cleared by each code path that starts a new scan, so that
     * scan's callbacks are accepted again.
     */
    private AtomicBoolean junkScanFinished = new AtomicBoolean(false);

    @Override
    public void onJunkScanned(long totalSize) {
        // Only the first completion of a scan is acted on.
        if (junkScanFinished.get()) {
            return;
        }
        junkScanFinished.set(true);
        // Zero junk goes straight to the cleaned state and the idle header.
        if (totalJunkSize == 0) {
            DLog.d("homeJunk", "onJunkScanned, mTotalJunkSize == 0, text = 清理垃圾赚金币啦, imgBg VISIBLE");
            junkStatus.set(junkCleanedStatus);
            resetJunkScanUi();
            return;
        }
        if (mTopScanBg == null || mTvScanBtn == null) return;
        // Found junk starts the header wave animation and shows the size view.
        mTopScanBg.startWaveAnimation();
        setJunkSizeVisible(true);
        DLog.d("homeJunk", "onJunkScanned, text = " + "一键清理赚" + ", imgBg Gone");
        // The coin amount comes from the clean task already started. A null value or zero or fewer
        // coins keeps the plain label.
        StartCleanTaskResponse.CoinData coinData = CleanTaskManager.getInstance().getCleanCoinData();
        junkStatus.set(junkCleaningStatus);
        if (coinData == null || coinData.getCoin() <= 0) {
            // 清理状态
            mTvScanBtn.setText("一键清理");
        } else {
            DLog.d("homeJunk", "onJunkScanned,getCoin = " + coinData.getCoin());
            SpannableString text = new SpannableString(String.format("一键清理赚 %s金币", coinData.getCoin()));
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_E8B326)), 6, text.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvScanBtn.setText(text);
        }
        // A finished scan fills the bar, and the tip turns into a link to the junk details.
        mScanProgress.setProgress(100);
        setJunkScanTip("查看垃圾详情", R.drawable.icon_arrow_right_white);
    }

    @Override
    public void onJunkRemoved(boolean allSuccess, boolean fromOtherPage) {
        // Removal from any page resets both the header text and the title colours.
        junkStatus.set(junkCleanedStatus);
        DLog.d("homeJunk", "onJunkRemoved text = 清理垃圾赚金币啦, imgBg VISIBLE");
        resetJunkScanUi();
        resetTitleColors();
    }

    @Override
    public void onRemoveStart() {

    }

    @Override
    public void onApkJunkScanProgress(String originPath, ApkJunk scanResult, List<ApkJunk> scanResultList, long totalJunkSize, long scanSize, int progress) {

    }

    @Override
    public void onCacheJunkRemoveProgress(String originPath, List<CacheJunk> list, long size, int progress) {

    }

    @Override
    public void onApkJunkRemoveProgress(String originPath, List<ApkJunk> list, long size, int progress) {

    }

    /**
     * Puts the header back in its pre-scan state. The tip depends on whether coins are on, the
     * button shows the scan label and the bar is full.
     */
    private void resetJunkScanUi() {
        setJunkSizeVisible(false);
        setJunkScanTip(CoinTaskManager.getInstance().isCoinEnabled() ? "清理垃圾赚金币啦~" : "清理垃圾啦~", 0);
        mTvScanBtn.setText("一键扫描");
        mScanProgress.setProgress(100);
    }

    private void setJunkScanTip(String tip, int arrow) {
        if (cleanHomeJunkView == null) return;
        cleanHomeJunkView.setJunkScanText(tip, arrow);
    }

    private void setJunkSizeVisible(boolean visible) {
        if (cleanHomeJunkView == null) return;
        cleanHomeJunkView.setJunkSizeView(visible);
    }

    private void initHomeJunkView() {
        // The junk header is built in code and shown as the one slide of the slide show. One empty
        // AdMenu entry gives the adapter a single page that holds this view.
        cleanHomeJunkView = new CleanHomeJunkView(getContext());
        cleanHomeJunkView.setTipJunkScanOnClickListener(view -> onTipJunkScanClick(view));

        AdMenu menu = new AdMenu();
        List<AdMenu> adMenus = new ArrayList<>();
        adMenus.add(menu);
        if (mWithoutCoinBannerView != null) {
            mWithoutCoinBannerView.setVisibility(View.VISIBLE);
            // Autoplay stays off while the slide show is set up and is turned on only after the
            // adapter is attached.
            mWithoutCoinBannerView.setAutoPlay(false);
            mWithoutCoinBannerView.setDotLinVisible(true);
            mWithoutCoinBannerView.setInfiniteScroll(true);
            mWithoutCoinBannerView.setSlideAdapter(new AdBannerAdapter(getContext(), adMenus, cleanHomeJunkView, null));
            mWithoutCoinBannerView.setAutoPlay(true);
        }
    }

    @BindView(2131493788)
    BannerSlideShowView mWithoutCoinBannerView;

    @BindView(2131494612)
    CleanHomeBgView mTopScanBg;

    CleanHomeJunkView cleanHomeJunkView;

    @BindView(2131494352)
    TextView mTvScanBtn;

    @BindView(2131494039)
    ScanProgressBar mScanProgress;

    private void refreshCoinViews() {
        howToMakeMoney.setVisibility(CoinTaskManager.getInstance().isCoinEnabled() ? View.VISIBLE : View.GONE);
        if (!CoinTaskManager.getInstance().isCoinEnabled()) {
            // With coins off, a banner ad goes into the same slide show, alongside the junk header
            // view.
            CleanAdManager.getInstance().showBannerAd(mWithoutCoinBannerView, cleanHomeJunkView, null);
        }
        if (!CoinTaskManager.getInstance().isCoinEnabled()) {
            // Passing null hides all coin bubbles and the exchange bubble when coins are off.
            bindCoinBubbles(null);
            bindExchangeBubble(null);
        }
    }

    @BindView(2131493091)
    RecyclerView junkDetailRecyclerView;
    private HomeJunkDetailAdapter junkDetailAdapter;
    private boolean junkDetailAdShown;
    private CleanToolsAdapter toolsAdapter;

    private CleanToolPresenter toolPresenter;

    @BindView(2131493092)
    RecyclerView cleanToolsRecyclerView;

    private void refreshJunkDetail(boolean sort) {
        List<Integer> showList = AbTestManager.getInstance().getJunkDetailItems();
        // The list is hidden when the AB config gives no items or junk details are turned off.
        if (showList == null || showList.size() == 0 || !JunkManager.isJunkDetailEnabled()) {
            junkDetailRecyclerView.setVisibility(View.GONE);
            return;
        }
        junkDetailRecyclerView.setVisibility(View.VISIBLE);
        // The adapter and layout manager are built once. Later calls only pass the new item list
        // and the sort flag.
        if (junkDetailAdapter == null) {
            junkDetailAdapter = new HomeJunkDetailAdapter(showList, new HomeJunkDetailAdapter.CleanToolsClickListener() {
                @Override
                public void onItemClick(int tool) {
                    toolPresenter.handleCleanClick(tool);
                    ReportUtil.onJunkDetailEvent(ReportInfo.newInstance().setAction("1").setFrom(String.valueOf(tool)));
                }

                @Override
                public void onLevelChanged(int level) {
                    if (junkDetailRecyclerView == null) {
                        return;
                    }
                    // 隐藏不显示，显示请求layout
                    if (level == 0) {
                        junkDetailRecyclerView.setVisibility(View.GONE);
                    } else {
                        junkDetailRecyclerView.setVisibility(View.VISIBLE);
                        junkDetailRecyclerView.requestLayout();
                    }
                    // 改变广告状态
                    boolean show = level >= AbTestManager.getInstance().getJunkDetailAdLevel();
                    if (show != junkDetailAdShown) {
                        junkDetailAdShown = show;
                        loadJunkDetailAd();
                    }
                }
            });
            // A vertical list that reports no scrolling either way, so it never scrolls on its
            // own.
            junkDetailRecyclerView.setLayoutManager(new LinearLayoutManager(junkDetailRecyclerView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            junkDetailRecyclerView.setAdapter(junkDetailAdapter);
        } else {
            junkDetailAdapter.updateData(showList, sort);
        }
    }

    @BindView(2131493090)
    IAdView junkDetailAd;

    @BindView(2131493585)
    CleanBubbleView mCleanBubble1;

    @BindView(2131493586)
    CleanBubbleView mCleanBubble2;

    @BindView(2131493587)
    CleanBubbleView mCleanBubble3;

    @BindView(2131493588)
    CleanBubbleView mCleanBubbleExg;

    /**
     * The shared handler for the delayed permission report and the tip posts. onDestroyView clears
     * all of its pending callbacks.
     */
    private Handler handler = new Handler();

    /**
     * Created once in initData, and kept so onDestroy can remove the same instances from bubble
     * managers 1 to 3.
     */
    private CleanCoinBubbleManager.CountDownListener bubbleListener1, bubbleListener2, bubbleListener3;

    private void loadJunkDetailAd() {
        AdManager2.getInstance().loadAd(AdConstants.AdPlot.CLEAN_HOME_IMAGE, junkDetailAd);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public boolean isSpeedUpHighlighted() {
        return toolsAdapter.isSpeedUpHighlighted();
    }

    @Override
    public boolean isWechatCleanHighlighted() {
        return toolsAdapter.isWechatCleanHighlighted();
    }

    @Override
    public void requestPermission(PermissionManager.OnPermissionListener listener) {
        super.requestPermission(listener);
    }

    /**
     * Inflated from the view stub on the first check-in that is due, then reused.
     */
    private CashCheckInView cashCheckInView;

    @BindView(2131494648)
    ViewStub mCheckInViewStub;


    @Override
    public void onCoinTasksLoaded(CoinTasksModel model) {
        if (model == null) return;
        if (model.getCheckin() == null) return;
        if (mIvCashWithDraw == null) return;
        // Any model with check-in data shows the withdraw entry, even if the AB switch in onResume
        // hid it.
        if (mIvCashWithDraw.getVisibility() != View.VISIBLE) {
            mIvCashWithDraw.setVisibility(View.VISIBLE);
        }
        // A hidden fragment does not show the card and does not use up the once-a-day slot below.
        if (isHidden()) return;
        // The card shows at most once per 24 hours after the stored time. The time is saved before
        // the card is shown. With no stored time, 0 is used, so any current time of 86,400,000 ms
        // or more passes.
        if (LocaleTimeTask.getInstance().getCurrentTime() >= SpUtil.getLong(
                "key_cash_check_in_timestamp", 0L) + 24 * 60 * 60 * 1000) {
            SpUtil.putLong("key_cash_check_in_timestamp", LocaleTimeTask.getInstance().getCurrentTime());
        } else {
            return;
        }
        if (cashCheckInView == null) {
            cashCheckInView = (CashCheckInView) mCheckInViewStub.inflate();
        }
        // Data is bound only if the inflated card is visible.
        if (cashCheckInView.getVisibility() != View.VISIBLE) return;
        cashCheckInView.setData(mIvCashWithDraw, model.getCheckin());
    }

    @Override
    public void onCheckInSuccess(CoinAddModel model) {
        if (model == null) {
            return;
        }
        if (cashCheckInView == null) return;
        // The coins are added locally first, and the cash tasks are then requested again.
        CashTaskManager.getInstance().addCoin(model.getCoinAdd());
        CashTaskManager.getInstance().requestCashTasks();
        if (cashCheckInView == null || cashCheckInView.getVisibility() != View.VISIBLE) return;
        cashCheckInView.showCheckInSuccess(model.getCoinAdd());
    }

    @Override
    public void onCheckInFailed(String msg) {
        if (cashCheckInView == null) return;
        // Falls back to the default "check-in failed" text when the message is empty. A visible
        // card then starts its delayed dismissal.
        ToastUtil.showToast(TextUtils.isEmpty(msg) ? "签到失败" : msg);
        if (cashCheckInView.getVisibility() != View.VISIBLE) return;
        cashCheckInView.startDismissDelay();
    }
}
