/*
 * Shows the junk-clean success screen with a collapsing app bar, a child fragment hosted in
 * fl_container, and a strip of three suggested functions that shrinks into the bar as it
 * collapses. initView picks one of two modes from otherFunctionMap for the current `from` entry.
 * Expanded mode (320 dp) keeps the function menu. Collapsed mode (170 dp) hides the menu and its
 * backgrounds. The app bar listener then feeds every offset ratio into applyHeightRatio, which
 * resizes the top area and menu and fades or swaps the function icons. Several views and maps it
 * uses, such as titleTextView, the otherFunction text views and the icon lists, are inherited from
 * the parent class.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.util.DebugLoggerHelper;
import com.selvirel.util.ResourcesUtils;
import com.selvirel.util.ScreenUtil;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.qkdbase.util.AppBarStateChangeListener;

public class RemoveJunkSuccessWithVideoFragment extends RemoveJunkSuccessFragment {

    @BindView(R.id.coordinatorlayout)
    CollapsingToolbarLayout mCoordinatorlayout;

    @BindView(R.id.appbarlayout)
    AppBarLayout mAppbarlayout;

    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    @BindView(R.id.cl_content)
    ConstraintLayout mClContent;

    @BindView(R.id.ll_menu)
    LinearLayout mLlMenu;

    @BindView(R.id.rl_top_layout)
    RelativeLayout mRlTopLayout;

    @BindView(R.id.v_bg_white)
    View mVBgWhite;

    @BindView(R.id.tv_try_other_function)
    TextView mTryOtherFunction;

    @BindView(R.id.v_menu_bg)
    View mVMenuBg;

    @BindView(R.id.iv_top_bg)
    View mIvTopBg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remove_junk_success_with_video;
    }

    private RelativeLayout.LayoutParams menuLayoutParams;

    private RelativeLayout.LayoutParams topLayoutParams;

    private final int expandedHeight = 320;

    private final int collapsedHeight = 170;

    /**
     * Stays at expandedHeight only if initView found a three-entry list. applyHeightRatio relies
     * on that before it indexes [0] to [2].
     */
    private int currentHeight = expandedHeight;

    /**
     * Caches the layout params on the first call and reuses the same objects afterwards. The casts
     * require both views to sit inside a RelativeLayout.
     */
    private void ensureLayoutParams() {
        if (menuLayoutParams == null || topLayoutParams == null) {
            menuLayoutParams = (RelativeLayout.LayoutParams) mLlMenu.getLayoutParams();
            topLayoutParams = (RelativeLayout.LayoutParams) mRlTopLayout.getLayoutParams();
        }
    }

    /**
     * Interpolates the whole header for one app bar offset ratio. At ratio 0 each value takes its
     * first figure, and at ratio 1 it takes the second.
     */
    private void applyHeightRatio(float heightRatio) {
        // Returns early when either view is not bound, so offset callbacks that arrive without a
        // view do nothing.
        if (titleTextView == null || mClContent == null) {
            return;
        }
        ensureLayoutParams();
        // The top area goes from currentHeight down to 60 dp. In expanded mode a ratio of 0.5
        // gives 320 - 260 * 0.5 = 190 dp, and in collapsed mode 170 - 110 * 0.5 = 115 dp.
        topLayoutParams.height = ScreenUtil.dp2px((currentHeight - (currentHeight - 60) * heightRatio));
        mRlTopLayout.setLayoutParams(topLayoutParams);
        titleTextView.setAlpha(1f - heightRatio);
        mClContent.setAlpha(1f -heightRatio);
        // The menu moves only in expanded mode, because collapsed mode hid it in initView.
        if (currentHeight == expandedHeight) {
            // The menu height goes from 60 to 40 dp and its width from the screen width minus 30
            // dp down to 120 dp. At ratio 1 the width is W - 30dp - (W - 30dp - 120dp) = 120 dp.
            // The top margin goes from 220 to 20 dp and the right margin from 30 to 15 dp.
            menuLayoutParams.height = ScreenUtil.dp2px(60 - (60 - 40) * heightRatio);
            menuLayoutParams.width  = (int) (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(30)
                    - (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(30) - ScreenUtil.dp2px(120)) * heightRatio);
            menuLayoutParams.setMargins(ScreenUtil.dp2px(30),
                    (int) ((ScreenUtil.dp2px(220 - 200 * heightRatio))),
                    ScreenUtil.dp2px(30 - 15 * heightRatio), 0);
            mLlMenu.setLayoutParams(menuLayoutParams);
            topFunctionTitle.setAlpha(1f - heightRatio);
            mTryOtherFunction.setAlpha(1f - heightRatio);
            // Both branches reach alpha 0 at ratio 0.5, so the switch between white icons without
            // labels and normal icons with labels happens while the items are invisible. At ratio
            // 0.75 the white icons show at alpha 0.5, and at ratio 0.25 the normal ones show at
            // alpha 0.5.
            if (heightRatio >= 0.5f) {
                // The map entries are 1-based, so each one is reduced by 1 before it indexes the
                // icon list. The same offset applies to the tool names below.
                otherFunction1TextView.setCompoundDrawablesWithIntrinsicBounds(0,
                        functionIconsWhite.get(otherFunctionMap.get(from)[0] - 1), 0, 0);

                otherFunction2TextView.setCompoundDrawablesWithIntrinsicBounds(0,
                        functionIconsWhite.get(otherFunctionMap.get(from)[1] - 1), 0, 0);

                otherFunction3TextView.setCompoundDrawablesWithIntrinsicBounds(0,
                        functionIconsWhite.get(otherFunctionMap.get(from)[2] - 1), 0, 0);

                otherFunction1TextView.setAlpha((heightRatio - 0.5f) * 2);
                otherFunction2TextView.setAlpha((heightRatio - 0.5f) * 2);
                otherFunction3TextView.setAlpha((heightRatio - 0.5f) * 2);
                otherFunction1TextView.setText("");
                otherFunction2TextView.setText("");
                otherFunction3TextView.setText("");
            } else {
                otherFunction1TextView.setCompoundDrawablesWithIntrinsicBounds(0,
                        functionIcons.get(otherFunctionMap.get(from)[0] - 1), 0, 0);

                otherFunction2TextView.setCompoundDrawablesWithIntrinsicBounds(0,
                        functionIcons.get(otherFunctionMap.get(from)[1] - 1), 0, 0);

                otherFunction3TextView.setCompoundDrawablesWithIntrinsicBounds(0,
                        functionIcons.get(otherFunctionMap.get(from)[2] - 1), 0, 0);

                otherFunction1TextView.setAlpha((0.5f - heightRatio) * 2);
                otherFunction2TextView.setAlpha((0.5f - heightRatio) * 2);
                otherFunction3TextView.setAlpha((0.5f - heightRatio) * 2);

                otherFunction1TextView.setText(CleanConstants.toolNames.get(otherFunctionMap.get(from)[0] - 1));
                otherFunction2TextView.setText(CleanConstants.toolNames.get(otherFunctionMap.get(from)[1] - 1));
                otherFunction3TextView.setText(CleanConstants.toolNames.get(otherFunctionMap.get(from)[2] - 1));
            }
        } else {
            // Collapsed mode has no menu to animate, so only the function title is kept fully
            // opaque.
            topFunctionTitle.setAlpha(1f);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Any missing map, missing entry or entry whose length is not 3 switches to collapsed
        // mode. Both heights are written straight into the existing layout params before the first
        // layout.
        if (otherFunctionMap == null || otherFunctionMap.get(from) == null || otherFunctionMap.get(from).length != 3) {
            currentHeight = collapsedHeight;
            mIvTopBg.getLayoutParams().height = ScreenUtil.dp2px(currentHeight);
            mRlTopLayout.getLayoutParams().height = ScreenUtil.dp2px(currentHeight);
            mVBgWhite.setVisibility(View.GONE);
            mVMenuBg.setVisibility(View.GONE);
            mTryOtherFunction.setVisibility(View.GONE);
            mLlMenu.setVisibility(View.GONE);
        }

        // Uses one color for both collapsed and expanded titles, so the title color does not
        // change as the bar moves.
        mCoordinatorlayout.setCollapsedTitleTextColor(ResourcesUtils.getColor(R.color.color_fefffb));
        mCoordinatorlayout.setExpandedTitleColor(ResourcesUtils.getColor(R.color.color_fefffb));

        // The state callback only logs its value. All visual changes come from the ratio callback.
        mAppbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {

                } else if (state == State.COLLAPSED) {

                }
            }
            @Override
            public void onHeightRatioChanged(float heightRatio) {
                DebugLoggerHelper.log( "--onHeightRatioChanged--" + heightRatio);
                applyHeightRatio(heightRatio);
            }
        });
    }

    @Override
    protected void initPresenters() {
        super.initPresenters();
        // commitNowAllowingStateLoss runs the add at once, so the child fragment is attached
        // before initPresenters returns. It also does not throw if the state is already saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = (Fragment) Router.build("qkan://app/fragment/clean_video_fragment").getFragment(getContext());
        transaction.add(R.id.fl_container, fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
