/*
 * Chooses which cleaning fragment to show from the launching intent. initView reads the tool id
 * and options from the extras, sets the page title and adds exactly one scan, clean or success
 * fragment to fragmentContainer. ISwitchToDetail is implemented here only to receive a back-press
 * callback, which onKeyDown checks before doing its own back handling. The detail-switch methods
 * do nothing on this screen.
 */
package com.selvirel.video.kunclean.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.norvarel.framework.annotation.Route;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.view.fragment.RemoveJunkFragment;
import com.selvirel.video.kunclean.view.fragment.RemoveJunkSuccessFragment;
import com.selvirel.video.kunclean.view.fragment.ScanJunkFragment;
import com.selvirel.video.qkdbase.activity.BaseActivity;
import com.selvirel.video.qkdbase.activity.MainActivity;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.video.qkdbase.util.StatusBarUtil;
import com.selvirel.video.qkdbase.view.ISwitchToDetail;

@Route("qkan://app/remove_junk")
public class RemoveJunkActivity extends BaseActivity implements ISwitchToDetail {
    /**
     * Set through ISwitchToDetail.setBackPressedCallback and also by onKeyDown itself. When its
     * handleBackPressed returns true, the back key is consumed before any other handling.
     */
    private MainActivity.BackPressedCallback backPressedCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_junk;
    }

    @Override
    public void initStatusBarTextColor() {
        setStatusBarDarkText(false);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setupStatusBar(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Each extra falls back to a default when it is absent. A launch with no extras acts as
        // the junk tool: it scans both cache and APK junk, with size 0, no auto clean, no prior
        // jump and a null task id.
        int from = getIntent().getIntExtra("from", CleanConstants.TOOL_JUNK);
        boolean scanCacheJunk = getIntent().getBooleanExtra("include_cache_junk", true);
        boolean scanApkJunk = getIntent().getBooleanExtra("include_apk_junk", true);
        long junkSize = getIntent().getLongExtra("size", 0);
        boolean autoClean = getIntent().getBooleanExtra("auto_clean", false);
        boolean hasJumpDone = getIntent().getBooleanExtra("extra_has_jump", false);
        String taskId = getIntent().getStringExtra("task_id");
        // from: 1 垃圾清理, 2 手机加速, 3 微信清理, 4 手机降温, 6 短视频专清
        switch (from) {
            case CleanConstants.TOOL_JUNK:
                setPageTitle("垃圾清理");
                // For the junk tool, CleanTaskManager decides between starting a fresh scan and
                // going straight to the success page. junkSize is only passed on the success path;
                // ScanJunkFragment does not receive it.
                if (CleanTaskManager.getInstance().canCleanJunk()) {
                    // commitAllowingStateLoss lets the transaction go ahead even if the activity
                    // state has already been saved, instead of throwing. The cost is that the
                    // change may be lost if that state is restored.
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, ScanJunkFragment.newInstance(from, scanCacheJunk, scanApkJunk, autoClean, taskId)).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, RemoveJunkSuccessFragment.newInstance(from, junkSize, false, false, taskId)).commitAllowingStateLoss();
                }
                break;
            case CleanConstants.TOOL_WECHAT_CLEAN:
                setPageTitle("微信清理");
                // WeChat cleanup always opens RemoveJunkFragment and ignores extra_has_jump.
                getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, RemoveJunkFragment.newInstance(from, junkSize, scanCacheJunk, scanApkJunk, taskId)).commitAllowingStateLoss();
                break;
            case CleanConstants.TOOL_SPEED_UP:
                setPageTitle("手机加速");
                // When extra_has_jump is true, the clean step is skipped and the success page
                // opens directly, with both boolean flags set to false.
                if (hasJumpDone) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, RemoveJunkSuccessFragment.newInstance(from, junkSize, false, false, taskId)).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, RemoveJunkFragment.newInstance(from, junkSize, scanCacheJunk, scanApkJunk, taskId)).commitAllowingStateLoss();
                }
                break;
            case CleanConstants.TOOL_CPU_COOL:
                setPageTitle("手机降温");
                // CPU cooling never opens a clean fragment. Both flags are the inverse of
                // extra_has_jump: has_jump false gives newInstance(from, size, true, true,
                // taskId), and has_jump true gives false, false.
                getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, RemoveJunkSuccessFragment.newInstance(from, junkSize, !hasJumpDone, !hasJumpDone, taskId)).commitAllowingStateLoss();
                break;
            case CleanConstants.TOOL_VIDEO_CLEAN:
                setPageTitle("短视频专清");
                if (hasJumpDone) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, RemoveJunkSuccessFragment.newInstance(from, junkSize, false, false, taskId)).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, RemoveJunkFragment.newInstance(from, junkSize, scanCacheJunk, scanApkJunk, taskId)).commitAllowingStateLoss();
                }
                break;
            // Any other from value sets no title and adds no fragment, which leaves the container
            // empty.
            default:
                break;
        }
    }

    /**
     * Both detail-switch methods of ISwitchToDetail are left empty, so no detail navigation starts
     * from this screen.
     */
    @Override
    public void switchToDetail(Bundle bundle, int tabId, boolean createSe) {
    }

    @Override
    public void switchToDetailByUrl(String url) {
    }

    @Override
    public void setBackPressedCallback(MainActivity.BackPressedCallback callback) {
        this.backPressedCallback = callback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in this order: the registered callback first, then the success page's
        // own back action, then the default behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (backPressedCallback != null && backPressedCallback.handleBackPressed()) {
                    return true;
                }
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                if (fragment instanceof RemoveJunkSuccessFragment) {
                    // A callback that always returns true is installed before onBackClick runs.
                    // Any later back key is then consumed at the first check, so the success
                    // page's back action runs only once through this path unless something
                    // replaces the callback.
                    setBackPressedCallback(() -> true);
                    ((RemoveJunkSuccessFragment) fragment).onBackClick(null);
                    return true;
                }
            } catch (Exception e) {
                // Any exception during back handling is printed, and the key then falls through to
                // super.onKeyDown, so the default back behavior still runs.
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
