/*
 * Routed screen that shows one VideoCleanFragment, sets the status bar up through StatusBarUtil
 * instead of the base class, and keeps the status bar text light.
 */
package com.selvirel.video.kunclean.view.activity;

import android.support.v4.app.Fragment;

import com.norvarel.framework.annotation.Route;
import com.selvirel.video.kunclean.view.fragment.VideoCleanFragment;
import com.selvirel.video.qkdbase.base.SingleFragmentActivity;
import com.selvirel.video.qkdbase.util.StatusBarUtil;

@Route("qkan://app/video_clean")
public class VideoCleanActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new VideoCleanFragment();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setupStatusBar(this);
    }

    @Override
    public void initStatusBarTextColor() {
        // false means the status bar text is not drawn dark.
        setStatusBarDarkText(false);
    }
}
