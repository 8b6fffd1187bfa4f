/*
 * Routed screen whose whole content is one CleanFragment, which the SingleFragmentActivity base
 * obtains by calling createFragment.
 */
package com.selvirel.video.kunclean.view.activity;

import android.support.v4.app.Fragment;

import com.norvarel.framework.annotation.Route;
import com.selvirel.video.kunclean.view.fragment.CleanFragment;
import com.selvirel.video.qkdbase.base.SingleFragmentActivity;

@Route("qkan://app/clean")
public class CleanActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new CleanFragment();
    }
}
