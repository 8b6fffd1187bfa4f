/*
 * Hosts the installed-app list and the APK list as two fragments in one container, switching
 * between them by tag and opening on the app list. showTab hides whichever fragments exist, then
 * adds or shows the requested one. Back from the APK list returns to the app list, while back from
 * the app list is passed to that fragment.
 */
package com.selvirel.video.kunclean.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.norvarel.framework.annotation.Route;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.view.fragment.AppManagementApkFragment;
import com.selvirel.video.kunclean.view.fragment.AppManagementFragment;
import com.selvirel.video.qkdbase.activity.BaseActivity;
import com.selvirel.video.qkdbase.util.StatusBarUtil;
import com.tencent.bugly.crashreport.CrashReport;

@Route("qkan://app/app_management_activity")
public class AppManagementActivity extends BaseActivity {

    private static final String TAG_APP_LIST = "tag_app_list";
    private static final String TAG_APK_LIST = "tag_apk_list";
    private FragmentManager fragmentManager;
    private String currentTag;

    @Override
    public void initStatusBarTextColor() {
        setStatusBarDarkText(false);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }

    /**
     * If the base onCreate throws, the error is sent through CrashReport and the activity finishes
     * before fragmentManager is set, so no tab is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            safeFinish();
            return;
        }
        fragmentManager = getSupportFragmentManager();
        showTab(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    /**
     * Reuses a fragment already registered under the tag, so switching back keeps its state. Each
     * commitNow takes effect at once, which lets the next findFragmentByTag see the change.
     */
    public void showTab(boolean isAppTab) {
        Fragment fragment;
        if (isAppTab) {
            currentTag = TAG_APP_LIST;
            fragment = fragmentManager.findFragmentByTag(currentTag);
            if (fragment == null) {
                fragment = new AppManagementFragment();
            }
        } else {
            currentTag = TAG_APK_LIST;
            fragment = fragmentManager.findFragmentByTag(currentTag);
            if (fragment == null) {
                fragment = new AppManagementApkFragment();
            }
        }
        hideTabs();
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment, currentTag).commitNowAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragment).commitNowAllowingStateLoss();
        }
    }

    private void hideTabs() {
        Fragment appFragment = fragmentManager.findFragmentByTag(TAG_APP_LIST);
        Fragment apkFragment = fragmentManager.findFragmentByTag(TAG_APK_LIST);
        if (appFragment != null) {
            fragmentManager.beginTransaction().hide(appFragment).commitNowAllowingStateLoss();
        }
        if (apkFragment != null) {
            fragmentManager.beginTransaction().hide(apkFragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // currentTab holds the tag shown last. Any value other than the APK tag, including null,
        // delegates to the app list fragment.
        if (TextUtils.equals(currentTag, TAG_APK_LIST)) {
            showTab(true);
        } else {
            ((AppManagementFragment) fragmentManager.findFragmentByTag(TAG_APP_LIST)).onBackClick(null);
        }
    }
}
