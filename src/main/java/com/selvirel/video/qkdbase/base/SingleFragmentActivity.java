package com.selvirel.video.qkdbase.base;

import android.support.v4.app.Fragment;

import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.activity.BaseActivity;

/**
 * Shows the one fragment that {@link #createFragment()} gives, with the intent's extras as its
 * arguments when it has none.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    public abstract Fragment createFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void initView() {
        // On recreation the fragment manager has already restored the fragment, so createFragment
        // is not called again.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            return;
        }
        Fragment fragment = createFragment();
        // Arguments must be set before the fragment is added; arguments that createFragment set
        // itself win over the intent extras.
        if (fragment.getArguments() == null && getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commitNowAllowingStateLoss();
    }
}
