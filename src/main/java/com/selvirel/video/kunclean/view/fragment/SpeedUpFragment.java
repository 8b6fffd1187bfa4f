/*
 * Runs a "speed up" screen that first gets usage-stats permission, then plays a rocket launch
 * animation while building a list of apps in the background, and then lets the user start a clean.
 * On the first pre-draw it either shows the permission guide or calls startRocketAnimation;
 * onActivityResult can start the animation later, once permission is granted. startRocketAnimation
 * starts two things at once: a chain of delayed animator sets, and a background package-name
 * lookup. Both finish into speedState, and whichever finishes second calls showSpeedUpResult. The
 * start buttons record the clean task, queue the memory clear, route to the junk-removal page and
 * finish the activity.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvarel.framework.router.Router;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.util.HandleActionManager;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.share.util.ToastUtil;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DLog;
import com.selvirel.util.DensityUtil;
import com.selvirel.util.ListUtils;
import com.selvirel.util.LoadImageUtil;
import com.selvirel.util.ScreenUtil;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.R2;
import com.selvirel.video.kunclean.utils.ClearMemoryHelper;
import com.selvirel.video.kunclean.view.adapter.AppProcessAdapter;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.manager.AppInfoManager;
import com.selvirel.video.qkdbase.manager.CleanCacheManger;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.video.qkdbase.model.AppInfoModel;
import com.selvirel.video.qkdbase.util.OpenPermissionPageUtils;
import com.selvirel.video.qkdbase.widget.FrescoRecyclerView;
import com.selvirel.video.qkdbase.widget.dialog.CrashCatchLinearManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import selvirel.thread.QTThreadFactory;

import statistic.report.ReportUtil;

public class SpeedUpFragment extends BaseFragment {
    @BindView(R2.id.recycler_view)
    FrescoRecyclerView mRecyclerView;
    @BindView(R2.id.tv_nav_title)
    TextView mTvNavTitle;
    @BindView(R2.id.layout_speed_up_root)
    View mLayoutSpeedUpRoot;
    @BindView(R2.id.layout_speed_up)
    View mLayoutSpeedUp;
    @BindView(R2.id.layout_speed_detail)
    View mLayoutSpeedDetail;
    @BindView(R2.id.layout_speed_permission)
    View mLayoutSpeedPermission;
    @BindView(R2.id.layout_speed_end)
    View mLayoutSpeedEnd;
    //动画相关控件
    @BindView(R2.id.iv_rocket)
    SimpleDraweeView mIvRocket;
    @BindView(R2.id.iv_rocket_flame)
    SimpleDraweeView mIvRocketFlame;
    @BindView(R2.id.iv_cloud)
    SimpleDraweeView mIvCloud;
    @BindView(R2.id.iv_launcher)
    SimpleDraweeView mIvLauncher;
    @BindView(R2.id.tv_speed_up_ing)
    TextView mTvSpeedUpIng;
    @BindView(R2.id.iv_light_circle)
    ImageView mIvLightCircle;
    //扫描结束后的控件
    @BindView(R2.id.tv_speed_end_count)
    TextView mTvSpeedEndCount;
    @BindView(R2.id.tv_speed_detail_count)
    TextView mTvSpeedDetailCount;
    //开始加速的控件
    @BindView(R2.id.tv_speed_up_start)
    TextView mTvSpeedUpStart;
    @BindView(R2.id.tv_detail_start)
    TextView mTvDetailStart;
    //权限相关控件
    @BindView(R2.id.sdv_speed_permission_top)
    SimpleDraweeView mSdvSpeedPermissionTop;
    @BindView(R2.id.sdv_speed_permission_action)
    SimpleDraweeView mSdvSpeedPermissionAction;

    /**
     * Created in initView with the flag true. Its data is replaced by showAppList, read by
     * showSpeedUpResult to decide whether the start buttons stay enabled, and queried for the
     * selected package names on click.
     */
    AppProcessAdapter adapter;
    /**
     * Passed to OpenPermissionPageUtils when the permission page is opened, and matched in
     * onActivityResult to recognise the return from that page.
     */
    private final int permissionRequestCode = 10001;
    /**
     * Created when the fragment is constructed. Every delayed animation step and the result
     * display is posted here, which is why onDestroyView can drop them all with one
     * removeCallbacksAndMessages(null).
     */
    Handler handler = new Handler();
    /**
     * Pixels the rocket rises and the launcher starts below its rest place. It is computed once in
     * initView from the screen height, so it must be set before startRocketAnimation builds its
     * animators.
     */
    int flyDistance;
    int appCount;
    // 1: 应用列表已加载, 2: 光圈动画已结束, 3: 已显示结果
    AtomicInteger speedState = new AtomicInteger(0);
    // The flame shakes without end once the rocket has flown; it is cancelled with the view.
    ObjectAnimator rocketFlameTransAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speed_up;
    }

    @Override
    protected void initView(View view) {
        // Action "0" is reported on every view creation, before the permission check decides which
        // layout to show.
        ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("0"));
        LoadImageUtil.loadImage(mIvCloud, ColdStartCacheManager.getInstance().getColdStartConfig().getCleanSpeedUpCloud());
        LoadImageUtil.loadImage(mIvLauncher, ColdStartCacheManager.getInstance().getColdStartConfig().getCleanSpeedUpLauncher());
        LoadImageUtil.loadImage(mIvRocket, ColdStartCacheManager.getInstance().getColdStartConfig().getCleanSpeedUpRocket());
        LoadImageUtil.loadImage(mIvRocketFlame, ColdStartCacheManager.getInstance().getColdStartConfig().getCleanSpeedUpRocketFlame());


        adapter = new AppProcessAdapter(true);
        adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        setupEmptyView();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new CrashCatchLinearManager(getContext()));


        // These dp values suit tall screens and are replaced below on screens with a
        // height-to-width ratio of at most 1.78.
        int rocketTopMargin = DensityUtil.dp2px(80);
        int rocketHeight = DensityUtil.dp2px(218);
        // 屏幕高宽比不超过 1.78 时缩小火箭
        boolean normalRatioScreen = (float) ScreenUtil.getScreenHeight()
                / DensityUtil.getScreenWidth(ContextUtil.getContext()) <= 1.78f;
        // For example, 1920x1080 gives a ratio of 1.777, so it takes the smaller values. The top
        // margin is reduced even if the rocket has no layout params; the height only shrinks when
        // the params exist.
        if (normalRatioScreen) {
            rocketTopMargin = DensityUtil.dp2px(55);
            RelativeLayout.LayoutParams rocketParams = (RelativeLayout.LayoutParams) mIvRocket.getLayoutParams();
            if (rocketParams != null) {
                rocketHeight = DensityUtil.dp2px(190);
                rocketParams.width = DensityUtil.dp2px(98);
                rocketParams.height = rocketHeight;
                mIvRocket.setLayoutParams(rocketParams);
            }
        }

        // Worked example at density 3 on a 2340x1080 screen (ratio 2.17, tall): top margin 240,
        // height 654, bottom 894, so flyDistance = 2340 - 72 - 894 = 1374 px. On 1920x1080: top
        // margin 165, height 570, bottom 735, so flyDistance = 1920 - 72 - 735 = 1113 px.
        int rocketBottom = rocketHeight + rocketTopMargin;
        int speedUpTxtTopMargin = DensityUtil.dp2px(109);
        flyDistance = ScreenUtil.getScreenHeight() - DensityUtil.dp2px(24) - rocketBottom;


        RelativeLayout.LayoutParams lightCircleParams =
                (RelativeLayout.LayoutParams) mIvLightCircle.getLayoutParams();
        if (lightCircleParams != null) {
            // Margins below are tied to the rocket's bottom edge (rocketBottom), so they follow
            // the smaller rocket on normal-ratio screens.
            lightCircleParams.topMargin = rocketTopMargin + DensityUtil.dp2px(90);
            mIvLightCircle.setLayoutParams(lightCircleParams);
        }

        RelativeLayout.LayoutParams rocketFlameParams =
                (RelativeLayout.LayoutParams) mIvRocketFlame.getLayoutParams();
        if (rocketFlameParams != null) {
            // This starting position puts the flame 20dp above the rocket's bottom edge.
            // positionFlame re-measures it after launch from the rocket's on-screen rectangle.
            rocketFlameParams.topMargin = rocketBottom - DensityUtil.dp2px(20);
            mIvRocketFlame.setLayoutParams(rocketFlameParams);
        }

        RelativeLayout.LayoutParams speedTipParams = (RelativeLayout.LayoutParams) mTvSpeedUpIng.getLayoutParams();
        if (speedTipParams != null) {
            speedTipParams.topMargin = rocketBottom + speedUpTxtTopMargin;
            mTvSpeedUpIng.setLayoutParams(speedTipParams);
        }

        RelativeLayout.LayoutParams speedEndParams = (RelativeLayout.LayoutParams) mLayoutSpeedEnd.getLayoutParams();
        if (speedEndParams != null) {
            // The end-count layout sits 30dp higher than the "speeding up" text, so both occupy
            // roughly the same band below the rocket.
            speedEndParams.topMargin = rocketBottom + speedUpTxtTopMargin - DensityUtil.dp2px(30);
            mLayoutSpeedEnd.setLayoutParams(speedEndParams);
        }

        // Only the normal-ratio case moves the permission layout; on tall screens its top margin
        // comes from the layout file.
        if (normalRatioScreen) {
            FrameLayout.LayoutParams permissionParams = (FrameLayout.LayoutParams) mLayoutSpeedPermission.getLayoutParams();
            if (permissionParams != null) {
                permissionParams.topMargin = DensityUtil.dp2px(40);
                mLayoutSpeedPermission.setLayoutParams(permissionParams);
            }
        }
    }

    private void setupEmptyView() {
        // Inflating against the recycler view's parent without attaching gives the empty view
        // proper layout params. The adapter then shows it whenever its data list is empty.
        View view = LayoutInflater.from(getContext()).inflate(com.selvirel.video.qkduser.R.layout.view_empty_base, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = view.findViewById(com.selvirel.video.qkduser.R.id.tv_action);
        textView.setVisibility(View.GONE);
        adapter.setEmptyView(view);
    }

    /**
     * Waits for the first pre-draw instead of checking permission right away.
     */
    @Override
    protected void initData() {
        setupPreDrawListener();
    }

    private void showPermissionLayout() {
        mLayoutSpeedPermission.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the permission guide if it was shown, then runs two independent branches: a
     * 500ms-delayed animation chain, and a background lookup whose callback builds the app list.
     * Either branch may finish first, and speedState sorts out which one shows the result.
     */
    private void startRocketAnimation() {
        if (mLayoutSpeedPermission.getVisibility() != View.GONE) {
            mLayoutSpeedPermission.setVisibility(View.GONE);
        }
        mLayoutSpeedUp.setVisibility(View.VISIBLE);

        // Timeline after the 500ms delay: a 300ms launch set, then a post that starts the flame
        // shake and the 450ms reverse set, then the text appears and a 900ms delay follows, then
        // the 300ms light circle. The result can therefore appear no earlier than about 2.35s
        // after this call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each delayed step first checks the bound root view and does nothing when it is
                // null.
                if (mLayoutSpeedUpRoot == null) {
                    return;
                }

                // The negative value moves the rocket up by flyDistance pixels, toward the top of
                // the screen.
                ObjectAnimator rocketTransAnimator = ObjectAnimator.ofFloat(mIvRocket, "translationY", 0, -flyDistance);
                // The pixel offsets run 0, -5, 5 ... 0 over a 140ms cycle and restart forever,
                // giving a shake. The animator is kept in a field so onDestroyView can cancel it.
                rocketFlameTransAnimator =
                        ObjectAnimator.ofFloat(mIvRocketFlame, "translationY", 0, -5, -5, 5, -5, 5, -5, 5, -5, 0);
                rocketFlameTransAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rocketFlameTransAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rocketFlameTransAnimator.setDuration(140);

                // The cloud rises from 158dp below into place during launch. Its reverse
                // counterpart below sends it back down afterwards.
                ObjectAnimator cloudTransAnimator = ObjectAnimator.ofFloat(mIvCloud, "translationY", DensityUtil.dp2px(158), 0f);
                ObjectAnimator cloudTransAnimatorReverse = ObjectAnimator.ofFloat(mIvCloud, "translationY", 0f, DensityUtil.dp2px(158));

                // The launcher starts flyDistance pixels down and slides to its rest place during
                // launch. The reverse set then moves it back down while fading it to alpha 0.
                ObjectAnimator launcherTransAnimator = ObjectAnimator.ofFloat(mIvLauncher, "translationY", flyDistance, 0f);
                ObjectAnimator launcherTransAnimatorReverse = ObjectAnimator.ofFloat(mIvLauncher, "translationY", 0f, flyDistance);
                ObjectAnimator launcherAlphaAnimator =
                        ObjectAnimator.ofFloat(mIvLauncher, "alpha", 1f, 0.0f);

                // The light circle grows until it is 1.5 screen widths across, taking a 40dp base
                // size. For example, at width 1080 and density 3: 1080 / 120 * 1.5 = 13.5.
                float scale = DensityUtil.getScreenWidth(ContextUtil.getContext()) / DensityUtil.dp2px(40f) * 1.5f;
                ObjectAnimator lightScaleXAminator = ObjectAnimator.ofFloat(mIvLightCircle, "scaleX",
                        1f, scale);
                ObjectAnimator lightScaleYAminator = ObjectAnimator.ofFloat(mIvLightCircle, "scaleY",
                        1f, scale);
                ObjectAnimator lightAlphaAnimator = ObjectAnimator.ofFloat(mIvLightCircle, "alpha",
                        1f, 0f);
                AnimatorSet lightAnimatorSet = new AnimatorSet();
                lightAnimatorSet.setInterpolator(new LinearInterpolator());
                lightAnimatorSet.setDuration(300);
                // Reaching 2 or 3 here requires the light animation to finish. If the list is
                // already loaded (state 1), this listener takes state 3 and shows the result.
                // Otherwise it marks state 2 so the list callback shows it later. Nothing changes
                // once the state is 3.
                lightAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mIvLightCircle != null) {
                            mIvLightCircle.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mIvLightCircle != null) {
                            mIvLightCircle.setVisibility(View.GONE);
                            if (speedState.get() < 3) {
                                if (speedState.get() == 1) {
                                    speedState.set(3);
                                    showSpeedUpResult();
                                } else {
                                    speedState.set(2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                lightAnimatorSet.play(lightScaleXAminator).with(lightScaleYAminator).with(lightAlphaAnimator);
                // Runs only after the launch set ends. The accelerating interpolator makes the
                // cloud and launcher speed up as they fall away over 450ms.
                AnimatorSet reverseAnimatorSet = new AnimatorSet();
                reverseAnimatorSet.setInterpolator(new AccelerateInterpolator());
                reverseAnimatorSet.setDuration(450);
                reverseAnimatorSet.play(cloudTransAnimatorReverse).with(launcherTransAnimatorReverse).with(launcherAlphaAnimator);
                reverseAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The "speeding up" text stays visible for 900ms before the light burst.
                        // showSpeedUpResult hides it again.
                        if (mTvSpeedUpIng != null) {
                            mTvSpeedUpIng.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mLayoutSpeedUpRoot == null) {
                                        return;
                                    }
                                    if (lightAnimatorSet != null) {
                                        lightAnimatorSet.start();
                                    }
                                }
                            }, 900);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Launch set: the rocket, launcher and cloud move together over 300ms.
                // onAnimationStart makes all three visible, so they appear only as motion begins.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.setDuration(300);
                animatorSet.play(rocketTransAnimator).with(launcherTransAnimator).with(cloudTransAnimator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mIvRocket != null) {
                            mIvRocket.setVisibility(View.VISIBLE);
                        }

                        if (mIvCloud != null) {
                            mIvCloud.setVisibility(View.VISIBLE);
                        }

                        if (mIvLauncher != null) {
                            mIvLauncher.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mIvRocket != null) {
                            // The flame and reverse steps are posted rather than run inline, so
                            // they happen after the end callback returns and the rocket's final
                            // translation has been applied.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mLayoutSpeedUpRoot != null) {
                                        if (mIvRocketFlame != null) {
                                            positionFlame();
                                            mIvRocketFlame.setVisibility(View.VISIBLE);
                                            if (rocketFlameTransAnimator != null) {
                                                rocketFlameTransAnimator.start();
                                            }
                                        }
                                        if (reverseAnimatorSet != null) {
                                            reverseAnimatorSet.start();
                                        }
                                    }
                                }

                                // Reads the rocket's visible screen rectangle after the climb and
                                // places the flame top 45dp above its bottom edge. An empty
                                // rectangle, such as when the rocket is off-screen, leaves the
                                // earlier margin in place.
                                private void positionFlame() {
                                    if (mIvRocket != null) {
                                        Rect rect = new Rect();
                                        mIvRocket.getGlobalVisibleRect(rect);
                                        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) mIvRocketFlame.getLayoutParams();
                                        if (!rect.isEmpty() && marginLayoutParams != null) {
                                            marginLayoutParams.topMargin = rect.bottom - DensityUtil.dp2px(45);
                                            mIvRocketFlame.setLayoutParams(marginLayoutParams);
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        }, 500);

        // The Callable fetches package names off the UI path. Any exception is printed and yields
        // null, which the callback treats like an empty list.
        QTThreadFactory.getInstance().submit(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> packageNames = null;
                try {
                    packageNames = ClearMemoryHelper.getRunningPackageNames();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return packageNames;
            }
        }, new Handler.Callback() {
            // The cast of msg.obj is wrapped in try/catch, so a bad payload leaves packageNames
            // null. That null then takes the fallback branch below.
            @Override
            public boolean handleMessage(Message msg) {
                List<String> packageNames = null;
                try {
                    packageNames = (List<String>) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<AppInfoModel> modelList = new ArrayList<>();
                List<AppInfoModel> appInfoList = AppInfoManager.getInstance().getAppInfoList();
                // With no app info at all, a single placeholder entry is built with the junk icon,
                // so the list and the count show 1 rather than staying empty.
                if (ListUtils.isEmpty(appInfoList)) {
                    AppInfoModel infoModel = new AppInfoModel();
                    infoModel.setAppIcon(ContextCompat.getDrawable(ContextUtil.getContext(), R.drawable.apk_junk_icon));
                    infoModel.setAppName("未知软件");
                    infoModel.setPackageName("com.kunfake.video");
                    modelList.add(infoModel);
                } else {
                    // Without package names the first apps with a non-empty package name are
                    // taken. The size check runs after each add and stops when the size exceeds 5,
                    // so at most 6 apps are kept.
                    if (ListUtils.isEmpty(packageNames)) {
                        for (AppInfoModel appInfoModel : appInfoList) {
                            if (appInfoModel != null && !TextUtils.isEmpty(appInfoModel.getPackageName())) {
                                modelList.add(appInfoModel);
                                if (modelList.size() > 5) {
                                    break;
                                }
                            }
                        }
                    } else {
                        // The names go into a HashMap used as a set, with null values, which is
                        // why containsKey is used rather than get. Duplicates collapse. The size
                        // check runs before each put and stops once it exceeds 200, so up to 201
                        // names are kept.
                        Map<String, Object> pkgMap = new HashMap<>();
                        final int maxSize = 200;
                        for (String packageName : packageNames) {
                            if (pkgMap.size() > maxSize) {
                                break;
                            }
                            pkgMap.put(packageName, null);
                        }
                        // Keeps app entries in appInfoList order whose package name is in the set.
                        // The result can be empty if none match.
                        for (AppInfoModel appInfoModel : appInfoList) {
                            if (appInfoModel != null && !TextUtils.isEmpty(appInfoModel.getPackageName())) {
                                if (pkgMap.containsKey(appInfoModel.getPackageName())) {
                                    modelList.add(appInfoModel);
                                }
                            }
                        }
                    }
                }
                showAppList(modelList);
                ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("7").setResult(String.valueOf(modelList.size())));
                // This mirrors the light-circle listener. If the animation already ended (state
                // 2), this callback takes state 3 and shows the result; otherwise it marks state
                // 1. Each side reads then sets the counter separately rather than with a
                // compare-and-set.
                if (speedState.get() < 3) {
                    if (speedState.get() == 2) {
                        speedState.set(3);
                        showSpeedUpResult();
                    } else {
                        speedState.set(1);
                    }
                }
                return true;
            }
        });
        ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("6"));
    }

    /**
     * An empty list returns before anything is touched, so the counts keep their layout text and
     * the adapter keeps its data, which leaves the empty view showing.
     */
    private void showAppList(List<AppInfoModel> appInfoModels) {
        if (ListUtils.isEmpty(appInfoModels)) {
            return;
        }
        if (mTvSpeedEndCount == null) {
            return;
        }
        // The same count string fills both the end screen and the detail screen, so the two always
        // agree after a non-empty load.
        appCount = appInfoModels.size();
        String displayCount = String.valueOf(appCount);
        mTvSpeedEndCount.setText(displayCount);
        mTvSpeedDetailCount.setText(displayCount);

        if (adapter != null) {
            adapter.setNewData(appInfoModels);
        }

        DLog.d("KunClean", "size:" + appInfoModels.size());
    }

    /**
     * Waits 300ms, then swaps the "speeding up" text for the end layout and the start button. When
     * the adapter holds no data, both start buttons are disabled first, so a clean cannot begin
     * with nothing listed.
     */
    private void showSpeedUpResult() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutSpeedUpRoot == null) {
                    return;
                }
                if (adapter != null) {
                    if (ListUtils.isEmpty(adapter.getData())) {
                        mTvSpeedUpStart.setEnabled(false);
                        mTvDetailStart.setEnabled(false);
                    }
                }
                if (mTvSpeedUpIng != null) {
                    mTvSpeedUpIng.setVisibility(View.GONE);
                }
                if (mLayoutSpeedEnd != null) {
                    mLayoutSpeedEnd.setVisibility(View.VISIBLE);
                }

                if (mTvSpeedUpStart != null) {
                    mTvSpeedUpStart.setVisibility(View.VISIBLE);
                }
            }
        }, 300);
    }

    /**
     * Opens the usage-access settings page for a result. onActivityResult then rechecks the
     * permission.
     */
    @OnClick(R2.id.tv_speed_permission_start)
    public void onUsedPermissionStartClick(View view) {
        ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("3"));
        OpenPermissionPageUtils.openUsagePermissionPage(SpeedUpFragment.this, permissionRequestCode);
    }

    /**
     * Tapping the end summary switches from the animation layout to the detail list. The detail
     * layout has its own start button wired to the same handler.
     */
    @OnClick(R2.id.layout_speed_end)
    public void onSpeedUpEndClick(View view) {
        ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("8"));
        mLayoutSpeedDetail.setVisibility(View.VISIBLE);
        mLayoutSpeedUp.setVisibility(View.GONE);
    }

    @OnClick({R2.id.tv_speed_up_start, R2.id.tv_detail_start})
    public void onSpeedUpStartClick(View view) {
        ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("11"));
        List<String> packageNames = null;
        if (adapter != null) {
            packageNames = adapter.getSelectedPackageNames();
        }

        // An empty or null selection only shows a toast, and the screen stays open.
        if (packageNames == null || packageNames.size() == 0) {
            ToastUtil.showToast("您未选中任何软件");
        } else {
            int junkSize = packageNames.size();
            // The recorded cost time is half the number of selected apps, with a floor of 10. For
            // example, 30 apps give 15, and 8 apps give 4, which is raised to 10.
            int costTime = junkSize / 2;
            if (costTime < 10) {
                costTime = 10;
            }
            CleanCacheManger.CleanTimestamp cleanTimestamp = new CleanCacheManger.CleanTimestamp();
            cleanTimestamp.setJunkSize(junkSize);
            cleanTimestamp.setCostTime(costTime);
            CleanTaskManager.getInstance().recordCleanTask(CleanConstants.TOOL_SPEED_UP, cleanTimestamp);
            final List<String> selectedPackageNames = packageNames;
            // The clear is not run here. It is registered with HandleActionManager under key 1005
            // together with this fragment's lifecycle, and when it runs it clears the captured
            // package list and logs the result.
            HandleActionManager.getInstance().addAction(1005, () -> {
                ClearMemoryHelper.clearMemory(selectedPackageNames, (success, size) -> {
                    DLog.d("KunClean", "clear result:" + success + " size:" + size);
                });
            }, getLifecycle());
            ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("12").setResult(String.valueOf(junkSize)));
            // Any exception while reading the activity intent is caught and leaves an empty task
            // id, so navigation still proceeds.
            String taskId = "";
            try {
                taskId = getActivity().getIntent().getStringExtra("task_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passes the tool id, the selection count as a Long and the task id to the
            // junk-removal route, then finishes this activity if it is still alive.
            Router.build("qkan://app/remove_junk")
                    .with("from", CleanConstants.TOOL_SPEED_UP)
                    .with("size", Long.valueOf(junkSize))
                    .with("task_id", taskId)
                    .go(mContext);
            if (isActivityAlive()) {
                mActivityRef.get().finish();
            }
        }
    }

    /**
     * Handles only the permission page's request code. A missing context returns early, because
     * the permission check needs one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getContext() == null) {
            return;
        }
        if (requestCode == permissionRequestCode) {
            // Action "4" starts the same animation path used when permission was already held.
            // Action "5" leaves the permission guide on screen so the user can try again.
            if (AppInfoManager.getInstance().hasUsageStatsPermission(getContext())) {
                ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("4"));
                startRocketAnimation();
            } else {
                ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("5"));
            }
        }
    }

    @OnClick(R2.id.img_btn_nav_back)
    public void onBackClick(View view) {
        if (isActivityAlive()) {
            mActivityRef.get().finish();
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending post, including the delayed animation steps and the result display.
        // The endless flame animator is cancelled; other animator listeners that are still running
        // rely on their own null checks.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (rocketFlameTransAnimator != null) {
            rocketFlameTransAnimator.cancel();
        }
    }

    /**
     * 首次绘制前检查权限，有权限则开始加速动画，否则显示权限引导
     */
    private void setupPreDrawListener() {
        // Runs once, before the first frame of the root layout.
        mLayoutSpeedUpRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so later frames do not re-run the check or
                // restart the animation.
                mLayoutSpeedUpRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                // Below Lollipop no usage-stats check is made and the animation starts directly,
                // reported as action "1" like the granted case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (AppInfoManager.getInstance().hasUsageStatsPermission(getContext())) {
                        ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("1"));

                        startRocketAnimation();
                    } else {
                        ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("2"));
                        LoadImageUtil.loadImage(mSdvSpeedPermissionTop, ColdStartCacheManager.getInstance().getColdStartConfig().getCleanSpeedUpPermissionTop());
                        LoadImageUtil.loadImage(mSdvSpeedPermissionAction, ColdStartCacheManager.getInstance().getColdStartConfig().getCleanSpeedUpPermissionAction());
                        showPermissionLayout();
                    }
                } else {
                    ReportUtil.reportSpeedUp(ReportInfo.newInstance().setAction("1"));

                    startRocketAnimation();
                }
                // Returning false cancels this draw pass. The next frame draws with whichever
                // layout was just made visible.
                return false;
            }
        });
    }
}
