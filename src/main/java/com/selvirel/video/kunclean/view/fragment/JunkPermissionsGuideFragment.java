/*
 * Walks the user through turning on four permissions one at a time, and closes the host activity
 * once all four are on. refreshPermissionStatus packs the current grants into permissionMask and
 * into its padded binary string permissionBits. requestNextPermission scans that string downward
 * from pendingStepIndex and opens the page for the first permission that is off. Coming back from
 * a settings page fires onResume, which rechecks at once and opens the next page after a delay;
 * the storage step rechecks from its own permission callback instead. The button label also tracks
 * progress: while it still shows the initial text, onResume does nothing.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.R2;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.common.utils.PermissionManager;
import com.selvirel.video.qkdbase.permission.FloatPermissionHelper;
import com.selvirel.video.qkdbase.util.LifecycleHandler;
import com.selvirel.video.qkdbase.util.NotificationPageHelper;
import com.selvirel.video.qkdbase.util.OpenPermissionPageUtils;
import com.selvirel.video.qkdbase.util.PushHelperWrapper;

import statistic.report.ReportUtil;

public class JunkPermissionsGuideFragment extends BaseFragment {

    @BindView(R2.id.tv_tips)
    TextView mTvTips;
    @BindView(R2.id.tv_appname)
    TextView mTvAppName;
    @BindView(R2.id.tv_fixed)
    TextView mTvFixed;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;

    private LifecycleHandler lifecycleHandler;
    private int permissionStatus;
    /**
     * permissionMask 的四位二进制字符串，下标 0 对应 bit3，下标 3 对应 bit0
     */
    private String permissionBits;
    /**
     * Each step is an index into permissionBits, so step i checks bit 3 - i of permissionMask:
     * autoStartStep 3 maps to bit0 and floatWindowStep 0 maps to bit3. A pass visits the steps
     * from 3 down to 0.
     */
    private final int autoStartStep = 3, notificationStep = 2, storageStep = 1, floatWindowStep = 0;
    /**
     * 0-未开启，1-已开启
     * bit0 自启动
     * bit1 通知
     * bit2 存储
     * bit3 悬浮窗
     */
    private int permissionMask = 0;

    /**
     * Next index to examine. It counts down through the steps and is -1 once a pass has visited
     * them all, which makes scheduleRecheck show the retry label instead of requesting again.
     */
    private int pendingStepIndex = autoStartStep;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_junk_permissions_guide;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without arguments permissionStatus keeps its default of 0.
        if (getArguments() != null) {
            permissionStatus = getArguments().getInt("extra_permission_status", 0);
        }
        lifecycleHandler = LifecycleHandler.create(this);
    }

    @Override
    protected void initView(View view) {
        mTvTips.setText(StringUtils.getString(R.string.str_clean_permission_guide_tip,
                new Object[]{StringUtils.getString(R.string.app_name)}));
        mTvAppName.setText(StringUtils.getString(R.string.app_name));
        mTvFixed.setText("立即开启");
        mTvFixed.setEnabled(true);
    }

    @Override
    protected void initPresenters() {
        ReportUtil.reportPermissionGuide(ReportInfo.newInstance().setAction("1").setResult("3"));
    }

    @Override
    protected boolean isOptionEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first click the label is still the initial text, so resuming starts nothing;
        // after that, each return to this screen refreshes the status and opens the next page 2000
        // ms later.
        if (!TextUtils.equals("立即开启", mTvFixed.getText().toString())) {
            scheduleRecheck(2000);
        }
    }

    /**
     * Refreshes the mask, then picks one of three outcomes. With all four bits set (0x0f) it shows
     * the done label and finishes the activity 1200 ms later. Otherwise it continues the current
     * pass, or, once the pass is used up, re-enables the button with the retry label. delay is
     * only handed on to requestNextPermission.
     */
    private void scheduleRecheck(int delay) {
        refreshPermissionStatus();
        if (permissionMask == 0x0f) {
            ReportUtil.reportPermissionGuide(ReportInfo.newInstance().setAction("1").setResult("5"));
            mTvFixed.setText("开启完成，返回中...");
            mTvFixed.setEnabled(false);
            lifecycleHandler.postDelayed(() -> {
                if (!mActivityRef.get().isFinishing()) {
                    mActivityRef.get().finish();
                }
            }, 1200);
        } else {
            if (pendingStepIndex >= 0) {
                requestNextPermission(delay);
            } else {
                ReportUtil.reportPermissionGuide(ReportInfo.newInstance().setAction("1").setResult("4"));
                mTvFixed.setText("继续开启");
                mTvFixed.setEnabled(true);
            }
        }
    }

    /**
     * Does nothing when pendingStepIndex is outside 0 to 3. Otherwise it disables the button and
     * scans down from pendingStepIndex. Example: mask 5 gives "0101", so starting at 3 it skips
     * index 3 (background on) and schedules index 2, the notification step.
     */
    private void requestNextPermission(int delay) {
        if (!(pendingStepIndex < 0 || pendingStepIndex > 3)) {
            mTvFixed.setText("权限开启中...");
            mTvFixed.setEnabled(false);
            for (int i = pendingStepIndex; i >= 0; i--) {
                pendingStepIndex = i;
                if (TextUtils.equals(String.valueOf(permissionBits.charAt(i)), "0")) {
                    // The posted task reads pendingStepIndex when it runs, not the loop variable,
                    // and does nothing if the bound view field has become null.
                    lifecycleHandler.postDelayed(() -> {
                        if (mTvFixed == null) {
                            return;
                        }
                        openPermissionSettings(pendingStepIndex);
                    }, delay);
                    // Each call opens only one page; the next step is reached through onResume or
                    // through the storage callback.
                    return;
                }
            }
            // Nothing left below the step: the pass is over.
            pendingStepIndex = -1;
            // With pendingStepIndex at -1, scheduleRecheck cannot call back into this method, so
            // this ends either in finishing or in the retry label.
            scheduleRecheck(delay);
        }
    }

    /**
     * Opens the page for one step and then decrements pendingStepIndex, so the next scan starts
     * one index lower even if this permission is still off.
     */
    private void openPermissionSettings(int step) {
        if (step == autoStartStep) {
            OpenPermissionPageUtils.openSpeedupPermissionPage(this, 10024);
        } else if (step == notificationStep) {
            NotificationPageHelper.openNotificationSettings(mActivityRef.get());
        } else if (step == storageStep) {
            String[] storagePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Storage is a runtime request rather than a settings page; whether it is granted or
            // denied, the callback rechecks after 2000 ms to keep the pass going.
            new PermissionManager(mActivityRef.get()).requestPermissions(storagePermission, 1001, new PermissionManager.OnPermissionListener() {
                @Override
                public void onGranted() {
                    JunkPermissionsGuideFragment.this.scheduleRecheck(2000);
                }

                @Override
                public void onDenied(boolean canAskAgain) {
                    JunkPermissionsGuideFragment.this.scheduleRecheck(2000);
                }
            });
        } else if (step == floatWindowStep) {
            FloatPermissionHelper.openFloatPermissionPage(mActivityRef.get());
        }
        pendingStepIndex--;
    }

    /**
     * Rebuilds permissionMask from zero on every call, so a permission that was revoked clears its
     * bit again. Storage counts only when both write and read are granted.
     */
    private void refreshPermissionStatus() {
        permissionMask = 0;
        permissionMask += FloatPermissionHelper.hasBackgroundPermission(mActivityRef.get()) ? 1 : 0;
        permissionMask += PushHelperWrapper.getInstance().isNotificationEnabled(mActivityRef.get()) ? 2 : 0;
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean granted = true;
        for (String p : permission) {
            granted = granted && ContextCompat.checkSelfPermission(mActivityRef.get(), p) == PackageManager.PERMISSION_GRANTED;
        }
        permissionMask += granted ? 4 : 0;
        permissionMask += FloatPermissionHelper.hasFloatPermission(mActivityRef.get()) ? 8 : 0;
        // Pads to four digits. Example: mask 6 is "110", which formats to " 110" and becomes
        // "0110".
        permissionBits = String.format("%4s", Integer.toBinaryString(permissionMask)).replace(" ", "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R2.id.iv_back,R2.id.tv_fixed})
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.iv_back){
            if (!mActivityRef.get().isFinishing()) {
                mActivityRef.get().finish();
            }
        } else if (id == R.id.tv_fixed) {
            // The initial label starts the first pass with a short 50 ms delay. The only other
            // enabled label is the retry text, and it restarts the pass from autoStartStep.
            if(TextUtils.equals("立即开启", mTvFixed.getText().toString())){
                ReportUtil.reportPermissionGuide(ReportInfo.newInstance().setAction("2").setResult("7"));
                scheduleRecheck(50);
            }else {
                ReportUtil.reportPermissionGuide(ReportInfo.newInstance().setAction("2").setResult("8"));
                // The status is refreshed first because requestNextPermission reads permissionBits
                // as it stands and does not refresh it.
                pendingStepIndex = autoStartStep;
                refreshPermissionStatus();
                requestNextPermission(50);
            }
        }
    }
}
