/*
 * Launch screen. On create it asks AbTestManager and ColdStartCacheManager for their configs, then
 * puts the routed clean tab into its single fragment container.
 */
package com.selvirel.video.qkdbase.activity;

import android.support.v4.app.Fragment;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.video.qkdbase.R;

/**
 * The launcher: loads the server's configs and shows the clean tab, which the clean module's
 * route table names.
 */
public class MainActivity extends BaseActivity {
    private static final String CLEAN_TAB = "qkan://app/fragment/clean_fragment";

    public interface BackPressedCallback {
        boolean handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void initData() {
        AbTestManager.getInstance().requestConfig();
        ColdStartCacheManager.getInstance().requestColdStartConfig();
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager restores the tab itself; adding it again would
        // stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            return;
        }
        Fragment tab = (Fragment) Router.build(CLEAN_TAB).getFragment(this);
        // A null from the router leaves the container empty instead of failing.
        if (tab != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, tab).commitNowAllowingStateLoss();
        }
    }
}
