/*
 * Shows four pager tabs (pictures, videos, emoji and files), each a fragment supplied by
 * CleanupWechatCacheFragmentAdapter, with a line indicator bound to the pager. The starting tab
 * comes from an intent extra. Afterwards, each change of the selected page sends a report naming
 * the new tab, and the back view finishes the activity.
 */
package com.selvirel.video.kunclean.view.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.framework.annotation.Route;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ResourcesUtils;
import com.selvirel.util.ScreenUtil;
import com.selvirel.util.WeakHandler;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.view.adapter.CleanupWechatCacheFragmentAdapter;
import com.selvirel.video.qkdbase.activity.BaseActivity;
import com.selvirel.video.qkdbase.util.StatusBarUtil;
import com.selvirel.video.qkdbase.widget.indicator.ColorTransitionPagerTitleView;
import com.selvirel.video.qkdbase.widget.indicator.CommonNavigator;
import com.selvirel.video.qkdbase.widget.indicator.CommonNavigatorAdapter;
import com.selvirel.video.qkdbase.widget.indicator.IPagerIndicator;
import com.selvirel.video.qkdbase.widget.indicator.IPagerTitleView;
import com.selvirel.video.qkdbase.widget.indicator.LinePagerIndicator;
import com.selvirel.video.qkdbase.widget.indicator.MagicIndicator;
import com.selvirel.video.qkdbase.widget.indicator.SimplePagerTitleView;
import com.selvirel.video.qkdbase.widget.indicator.ViewPagerHelper;
import com.selvirel.video.qkdbase.widget.viewpager.ViewPagerFixed;

import java.util.Arrays;
import java.util.List;

import statistic.report.ReportUtil;

@Route("qkan://app/cleanup_wechat_cache")
public class CleanupWechatCacheActivity extends BaseActivity {

    @BindView(R.id.mi_menu)
    MagicIndicator mMiMenu;
    @BindView(R.id.vp_content)
    ViewPagerFixed mVpContent;

    private CleanupWechatCacheFragmentAdapter fragmentAdapter;
    private static final String[] TAB_TITLES = new String[]{"图片", "视频", "表情", "文件"};
    private List<String> tabTitles = Arrays.asList(TAB_TITLES);
    /**
     * Index of the selected tab. onPageSelected compares against it, so a report is sent only on a
     * real change.
     */
    private int currentTab = 0;
    private WeakHandler weakHandler;

    @Override
    protected void initData() {
        super.initData();
        // Defaults to the first tab. When another tab is given, selecting it at the end of
        // initView sends no report, because currentTab already equals that index.
        currentTab = getIntent().getIntExtra("extra_current_tab_index", 0);
        weakHandler = new WeakHandler();
    }

    @Override
    protected void initView() {
        super.initView();
        fragmentAdapter = new CleanupWechatCacheFragmentAdapter(this, getSupportFragmentManager());
        fragmentAdapter.initFragments();
        mVpContent.setAdapter(fragmentAdapter);
        // Keeping all four pages alive means each tab's fragment stays loaded while the user
        // switches tabs.
        mVpContent.setOffscreenPageLimit(tabTitles.size());
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles hold only the tab name; unlike CleanupBigJunkActivity, no sizes are added
                // here.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white_70));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mVpContent != null) {
                            // Only moves the pager; the report comes from onPageSelected.
                            mVpContent.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dp2px(6.0F));
                indicator.setLineWidth(ScreenUtil.dp2px(15.0F));
                indicator.setRoundRadius(ScreenUtil.dp2px(3.0F));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        });
        mMiMenu.setBackgroundColor(ResourcesUtils.getColor(R.color.transparent));
        mMiMenu.setNavigator(navigator);
        ViewPagerHelper.bind(mMiMenu, mVpContent);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                if (currentTab != index) {
                    currentTab = index;
                    // Type is the tab position plus one, so 1 to 4 for pictures, videos, emoji and
                    // files. Action and status are always "0" here.
                    ReportUtil.reportCleanupWechatCache(ReportInfo.newInstance()
                            .setAction("0")
                            .setType(String.valueOf(currentTab + 1))
                            .setStatus("0"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Applies the tab from the intent extra after the adapter, indicator and listener are in
        // place.
        mVpContent.setCurrentItem(currentTab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cleanup_wechat_cache;
    }

    @Override
    public void initStatusBarTextColor() {
        setStatusBarDarkText(false);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        }
    }
}
