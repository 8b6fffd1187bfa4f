/*
 * Hosts a single JunkPermissionsGuideFragment with the shared StatusBarUtil status bar setup and
 * light status bar text. It also sends a junk-permission report through ReportUtil every time the
 * activity finishes.
 */
package com.selvirel.video.kunclean.view.activity;

import android.support.v4.app.Fragment;

import com.norvarel.framework.annotation.Route;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.video.kunclean.view.fragment.JunkPermissionsGuideFragment;
import com.selvirel.video.qkdbase.base.SingleFragmentActivity;
import com.selvirel.video.qkdbase.util.StatusBarUtil;

import statistic.report.ReportUtil;

@Route("qkan://app/junk_permissions_guide")
public class JunkPermissionsGuideActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new JunkPermissionsGuideFragment();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setupStatusBar(this);
    }

    @Override
    public void initStatusBarTextColor() {
        setStatusBarDarkText(false);
    }

    @Override
    public void finish() {
        super.finish();
        // This report matches the one JunkPermissionsActivity sends except for its result string,
        // which is "10" here instead of "9".
        ReportUtil.reportJunkPermission(ReportInfo.newInstance().setAction("2").setResult("10"));
    }
}
