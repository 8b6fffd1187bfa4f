/*
 * Hosts a single JunkPermissionsFragment with the shared StatusBarUtil status bar setup and light
 * status bar text. It also sends a junk-permission report through ReportUtil every time the
 * activity finishes.
 */
package com.selvirel.video.kunclean.view.activity;

import android.support.v4.app.Fragment;

import com.norvarel.framework.annotation.Route;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.video.kunclean.view.fragment.JunkPermissionsFragment;
import com.selvirel.video.qkdbase.base.SingleFragmentActivity;
import com.selvirel.video.qkdbase.util.StatusBarUtil;

import statistic.report.ReportUtil;

@Route("qkan://app/junk_permissions")
public class JunkPermissionsActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new JunkPermissionsFragment();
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
        // The report is built after super.finish() and is sent on every finish call, including
        // repeated ones. Action "2" and result "9" are passed as fixed strings.
        ReportUtil.reportJunkPermission(ReportInfo.newInstance().setAction("2").setResult("9"));
    }
}
