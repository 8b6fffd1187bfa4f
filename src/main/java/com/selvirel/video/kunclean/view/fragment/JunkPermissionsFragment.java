/*
 * Shows a permission health screen for four grants: background (speedup), notifications, external
 * storage and floating windows. Every onResume recomputes a bit mask and a count of missing
 * grants. It then either marks everything fixed or shows each row with its own fix button. Each
 * button opens the matching settings page or runtime request, and results come back through the
 * next onResume or, for storage, through request callbacks that refresh directly. The one-tap fix
 * button hands the current mask to a guide page.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvarel.framework.router.Router;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.LoadImageUtil;
import com.selvirel.util.ResourcesUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.R2;
import com.selvirel.video.qkdbase.base.BaseFragment;
import com.selvirel.video.qkdbase.common.utils.PermissionManager;
import com.selvirel.video.qkdbase.permission.FloatPermissionHelper;
import com.selvirel.video.qkdbase.util.NotificationPageHelper;
import com.selvirel.video.qkdbase.util.OpenPermissionPageUtils;
import com.selvirel.video.qkdbase.util.PushHelperWrapper;

import statistic.report.ReportUtil;

public class JunkPermissionsFragment extends BaseFragment {
    @BindView(R2.id.tv_fixed)
    TextView mTvFixed;
    @BindView(R2.id.tv_operator_speedup)
    TextView mTvOperatorSpeedup;
    @BindView(R2.id.tv_operator_notify)
    TextView mTvOperatorNofity;
    @BindView(R2.id.tv_back)
    TextView mTvBack;
    @BindView(R2.id.tv_operator_sdcard)
    TextView mTvOperatorSdcard;
    @BindView(R2.id.tv_operator_floating)
    TextView mTvOperatorFloating;
    @BindView(R2.id.sdv_status_bg)
    SimpleDraweeView mSdvStatusBg;
    @BindView(R2.id.tv_permission_count)
    TextView mTvPermissionCount;
    @BindView(R2.id.tv_permission_tip)
    TextView mTvPermissionTip;
    @BindView(R2.id.tv_permission_tip_vice)
    TextView mTvPermissionTipVice;
    @BindView(R2.id.tv_success_tip)
    TextView mTvSuccessTip;

    /**
     * These are character indexes into binaryStatus, not bit positions: index 0 is the highest bit
     * (value 8, floating) and index 3 the lowest (value 1, speedup).
     */
    private final int speedupBit = 3;
    private final int notifyBit = 2;
    private final int sdcardBit = 1;
    private final int floatingBit = 0;
    /**
     * Bit mask of granted permissions: 1 background, 2 notifications, 4 both storage permissions,
     * 8 floating; 0x0f means all four.
     */
    private int permissionFlags = 0;
    /**
     * Four-character, zero-padded binary form of permissionFlags, read by index with the constants
     * above.
     */
    private String binaryStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_junk_permissions;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void initView(View contentView) {
    }

    @Override
    protected void initData() {
        ReportUtil.reportJunkPermission(ReportInfo.newInstance().setAction("1").setResult("2"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up any grant changed on a settings page the user just returned
        // from.
        refreshPermissionState();
    }

    private void refreshPermissionState() {
        // Reset on each pass so grants from a previous refresh are not kept; count tallies the
        // missing ones.
        permissionFlags = 0;
        int count = 0;
        if (FloatPermissionHelper.hasBackgroundPermission(mActivityRef.get())) {
            permissionFlags += 1;
        } else {
            count += 1;
        }
        if (PushHelperWrapper.getInstance().isNotificationEnabled(mActivityRef.get())) {
            permissionFlags += 2;
        } else {
            count += 1;
        }
        boolean hasPermission = true;
        // Storage counts as granted only when both write and read are granted; the && stops
        // checking after the first denial.
        for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}) {
            hasPermission = hasPermission
                    && ContextCompat.checkSelfPermission(mActivityRef.get(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (hasPermission) {
            permissionFlags += 4;
        } else {
            count += 1;
        }
        if (FloatPermissionHelper.hasFloatPermission(mActivityRef.get())) {
            permissionFlags += 8;
        } else {
            count += 1;
        }
        // four-digit binary: index 0 floating, 1 sdcard, 2 notify, 3 speedup
        binaryStatus = String.format("%4s", Integer.toBinaryString(permissionFlags)).replace(" ", "0");
        // With all four granted, every row is disabled and shows fixed, and the one-tap button
        // gives way to the success tip.
        if (permissionFlags == 0x0f) {
            LoadImageUtil.loadImage(mSdvStatusBg, ColdStartCacheManager.getInstance().getColdStartConfig().getCleanPermissionBgGreen());
            mTvPermissionCount.setVisibility(View.GONE);
            mTvPermissionTip.setVisibility(View.VISIBLE);
            mTvPermissionTip.setText("所有风险都已修复");
            mTvPermissionTipVice.setVisibility(View.INVISIBLE);
            mTvFixed.setTextColor(ResourcesUtils.getColor(R.color.color_1fc794));
            mTvFixed.setText("已修复");
            mTvFixed.setEnabled(false);
            mTvOperatorSpeedup.setEnabled(false);
            mTvOperatorSpeedup.setText("已修复");
            mTvOperatorNofity.setEnabled(false);
            mTvOperatorNofity.setText("已修复");
            mTvOperatorSdcard.setEnabled(false);
            mTvOperatorSdcard.setText("已修复");
            mTvOperatorFloating.setEnabled(false);
            mTvOperatorFloating.setText("已修复");
            mTvBack.setText("返回");
            mTvFixed.setVisibility(View.GONE);
            mTvSuccessTip.setVisibility(View.VISIBLE);
        } else {
            LoadImageUtil.loadImage(mSdvStatusBg, ColdStartCacheManager.getInstance().getColdStartConfig().getCleanPermissionBgRed());
            mTvPermissionCount.setVisibility(View.VISIBLE);
            // Number of missing grants, from 1 to 4 in this branch.
            mTvPermissionCount.setText(count + "");
            mTvPermissionTip.setVisibility(View.VISIBLE);
            mTvPermissionTip.setText("项风险需立即修复");
            mTvPermissionTipVice.setVisibility(View.VISIBLE);
            mTvFixed.setTextColor(ResourcesUtils.getColor(R.color.color_f85d55));
            mTvFixed.setText("一键修复");
            mTvFixed.setEnabled(true);
            // Each row is checked on its own, so a partial grant leaves only the missing rows
            // clickable.
            if (TextUtils.equals(String.valueOf(binaryStatus.charAt(speedupBit)), "1")) {
                mTvOperatorSpeedup.setEnabled(false);
                mTvOperatorSpeedup.setText("已修复");
            } else {
                mTvOperatorSpeedup.setEnabled(true);
                mTvOperatorSpeedup.setText("立即修复");
            }
            if (TextUtils.equals(String.valueOf(binaryStatus.charAt(notifyBit)), "1")) {
                mTvOperatorNofity.setEnabled(false);
                mTvOperatorNofity.setText("已修复");
            } else {
                mTvOperatorNofity.setEnabled(true);
                mTvOperatorNofity.setText("立即修复");
            }
            if (TextUtils.equals(String.valueOf(binaryStatus.charAt(sdcardBit)), "1")) {
                mTvOperatorSdcard.setEnabled(false);
                mTvOperatorSdcard.setText("已修复");
            } else {
                mTvOperatorSdcard.setEnabled(true);
                mTvOperatorSdcard.setText("立即修复");
            }
            if (TextUtils.equals(String.valueOf(binaryStatus.charAt(floatingBit)), "1")) {
                mTvOperatorFloating.setEnabled(false);
                mTvOperatorFloating.setText("已修复");
            } else {
                mTvOperatorFloating.setEnabled(true);
                mTvOperatorFloating.setText("立即修复");
            }
            mTvBack.setText("手机失去保护");
            mTvFixed.setVisibility(View.VISIBLE);
            mTvSuccessTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R2.id.tv_back, R2.id.tv_fixed, R2.id.tv_operator_speedup, R2.id.tv_operator_notify,
            R2.id.tv_operator_sdcard, R2.id.tv_operator_floating})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            // Avoids calling finish a second time while the activity is already closing.
            if (!mActivityRef.get().isFinishing()) {
                mActivityRef.get().finish();
            }
        } else if (id == R.id.tv_fixed) {
            ReportUtil.reportJunkPermission(ReportInfo.newInstance().setAction("2").setResult("2"));
            // Passes the raw bit mask from the last refresh.
            Router.build("qkan://app/junk_permissions_guide").with("extra_permission_status", permissionFlags).go(mActivityRef.get());
        } else if (id == R.id.tv_operator_speedup) {
            ReportUtil.reportJunkPermission(ReportInfo.newInstance().setAction("2").setResult("3"));
            // Request code 10024 is sent with this fragment; the refresh in onResume picks up any
            // change once the user returns.
            OpenPermissionPageUtils.openSpeedupPermissionPage(this, 10024);
        } else if (id == R.id.tv_operator_notify) {
            ReportUtil.reportJunkPermission(ReportInfo.newInstance().setAction("2").setResult("4"));
            NotificationPageHelper.openNotificationSettings(mActivityRef.get());
        } else if (id == R.id.tv_operator_sdcard) {
            ReportUtil.reportJunkPermission(ReportInfo.newInstance().setAction("2").setResult("5"));
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionManager manager = new PermissionManager(mActivityRef.get());
            // Both outcomes refresh at once instead of waiting for onResume.
            manager.requestPermissions(permissions, 1001, new PermissionManager.OnPermissionListener() {
                @Override
                public void onGranted() {
                    refreshPermissionState();
                }

                @Override
                public void onDenied(boolean canAskAgain) {
                    refreshPermissionState();
                }
            });
        } else if (id == R.id.tv_operator_floating) {
            ReportUtil.reportJunkPermission(ReportInfo.newInstance().setAction("2").setResult("6"));
            FloatPermissionHelper.openFloatPermissionPage(mActivityRef.get());
        }
    }

}
