/*
 * Shows two pager tabs, pictures and videos, and puts the junk size each fragment reports into its
 * tab title. Results arrive through onScanResult keyed by file type 1 or 4. The size is stored in
 * junkSizes and written to a cached title view if there is one, and getTitleView reads junkSizes
 * when it builds a title, so a result shows whether it arrives before or after its view exists.
 * Opening the screen and each tab click send a report.
 */
package com.selvirel.video.kunclean.view.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseLongArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.framework.annotation.Route;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ResourcesUtils;
import com.selvirel.util.ScreenUtil;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.view.adapter.CleanupBigJunkFragmentAdapter;
import com.selvirel.video.kunclean.view.fragment.BigJunkFragment;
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

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;

import statistic.report.ReportUtil;

@Route("qkan://app/cleanup_big_junk")
public class CleanupBigJunkActivity extends BaseActivity implements BigJunkFragment.JunkScanListener {

    @BindView(R.id.mi_menu)
    MagicIndicator mMiMenu;
    @BindView(R.id.vp_content)
    ViewPagerFixed mVpContent;

    private CleanupBigJunkFragmentAdapter fragmentAdapter;
    private static final String[] TAB_TITLES = new String[]{"图片", "视频"};
    private final List<String> tabTitles = Arrays.asList(TAB_TITLES);
    /**
     * Index of the selected tab, read from the intent extra and kept current by onPageSelected.
     */
    private int currentTab = 0;
    /**
     * Keyed by file type (1 or 4), not by tab index. Soft references let the views be collected,
     * in which case onScanResult only stores the size.
     */
    private final SparseArray<SoftReference<SimplePagerTitleView>> titleViewCache = new SparseArray<>();
    /**
     * Last reported size per file type. A missing key reads as 0, which shows the plain title.
     */
    private final SparseLongArray junkSizes = new SparseLongArray();

    @Override
    protected void initData() {
        super.initData();
        // Defaults to the first tab when the extra is absent. The value is applied once the pager
        // is set up at the end of initView.
        currentTab = getIntent().getIntExtra("extra_current_tab_index", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        fragmentAdapter = new CleanupBigJunkFragmentAdapter(this, getSupportFragmentManager());
        fragmentAdapter.setJunkScanListener(this);
        fragmentAdapter.initFragments();
        mVpContent.setAdapter(fragmentAdapter);
        // A limit equal to the tab count keeps both fragments alive, so each can scan and report
        // before its page is shown.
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
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                // 文件类型：1 图片，4 视频
                int type = index == 0 ? 1 : 4;
                updateTitle(simplePagerTitleView, type, junkSizes.get(type));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white_70));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mVpContent != null) {
                            mVpContent.setCurrentItem(index);
                            // The action sent is currentTab plus one, as read after setCurrentItem
                            // returns.
                            ReportUtil.reportCleanupBigJunk(ReportInfo.newInstance().setAction(String.valueOf(currentTab + 1)));
                        }
                    }
                });
                // Cached under the file type so that onScanResult can find the view from the type
                // it receives.
                titleViewCache.put(index == 0 ? 1 : 4, new SoftReference<>(simplePagerTitleView));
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
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mVpContent.setCurrentItem(currentTab);
        // Action "0" marks the screen being opened, separate from the tab-click reports.
        ReportUtil.reportCleanupBigJunk(ReportInfo.newInstance().setAction("0"));
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with CleanupWechatCacheActivity, which supplies the indicator, pager
        // and back views bound above.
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

    @Override
    public void onScanResult(int fileType, long size) {
        // The size is stored even when no title view is cached, so a later getTitleView call still
        // shows it.
        junkSizes.put(fileType, size);
        SoftReference<SimplePagerTitleView> titleViewSoftReference = titleViewCache.get(fileType);
        if (titleViewSoftReference != null && titleViewSoftReference.get() != null) {
            updateTitle(titleViewSoftReference.get(), fileType, size);
        }
    }

    /**
     * Picks the tab name from fileType (1 gives index 0, any other type index 1) and appends the
     * formatted size in parentheses only when it is positive. For example, type 4 with size 0
     * shows just the second title.
     */
    private void updateTitle(SimplePagerTitleView titleView, int fileType, long junkSize) {
        String title = tabTitles.get((fileType == 1 ? 0 : 1));
        if (junkSize > 0) {
            title += " (" + StringUtils.formatSize(junkSize) + ")";
        }
        titleView.setText(title);
    }
}
