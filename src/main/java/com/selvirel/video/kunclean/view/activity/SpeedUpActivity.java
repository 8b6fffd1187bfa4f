/*
 * Routed screen showing a single SpeedUpFragment; it swaps the base status bar setup for
 * StatusBarUtil's and asks for light status bar text.
 */
package com.selvirel.video.kunclean.view.activity;

import android.support.v4.app.Fragment;

import com.norvarel.framework.annotation.Route;
import com.selvirel.video.kunclean.view.fragment.SpeedUpFragment;
import com.selvirel.video.qkdbase.base.SingleFragmentActivity;
import com.selvirel.video.qkdbase.util.StatusBarUtil;

@Route("qkan://app/speed_up")
public class SpeedUpActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new SpeedUpFragment();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setupStatusBar(this);
    }

    @Override
    public void initStatusBarTextColor() {
        // Passing false turns dark status bar text off.
        setStatusBarDarkText(false);
    }
}
