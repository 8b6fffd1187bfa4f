/*
 * Shows the WeChat cleanup screen. onCreate adds a WechatCleanupFragment to fragmentContainer and
 * reports that the screen opened. Back presses are passed to that fragment, and finishing empties
 * the static WeChat item lists kept in CleanUtil.
 */
package com.selvirel.video.kunclean.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.norvarel.framework.annotation.Route;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.view.fragment.WechatCleanupFragment;
import com.selvirel.video.qkdbase.activity.BaseActivity;
import com.selvirel.video.qkdbase.util.CleanUtil;
import com.selvirel.video.qkdbase.util.StatusBarUtil;
import com.tencent.bugly.crashreport.CrashReport;

import statistic.report.ReportUtil;

@Route("qkan://app/wechat_cleanup")
public class WechatCleanupActivity extends BaseActivity {

    WechatCleanupFragment fragment;

    @Override
    public void initStatusBarTextColor() {
        setStatusBarDarkText(false);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setupStatusBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // If the base onCreate throws, the exception is sent to Bugly and the activity
            // finishes without adding the fragment, so the fragment field stays null.
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            safeFinish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = new WechatCleanupFragment();
        fragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
        ReportUtil.reportWechatCleanup(ReportInfo.newInstance().setAction("0").setType("0").setStatus("0"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public void finish() {
        super.finish();
        // These lists are static and outlive the activity, so they are emptied on finish to stop
        // items from carrying over into a later visit.
        CleanUtil.wechatPicItems.clear();
        CleanUtil.wechatVideoItems.clear();
        CleanUtil.wechatEmojiItems.clear();
        CleanUtil.wechatFileItems.clear();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; whether and how the screen closes is left to the
        // fragment's onBackClick.
        fragment.onBackClick(null);
    }
}
