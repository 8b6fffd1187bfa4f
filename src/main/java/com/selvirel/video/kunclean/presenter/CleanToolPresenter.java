/*
 * Turns a tap on one of the clean-tool entries into navigation and a click report.
 * handleCleanClick picks the route, the report fields and whether storage permission must be asked
 * for. Storage-based tools go through requestPermissionThenOpen, whose listener opens the tool
 * page on grant or shows a settings dialog on denial. All navigation and dialogs use the view's
 * host activity, which is checked again before any UI is shown on the denial path.
 */
package com.selvirel.video.kunclean.presenter;

import android.os.Handler;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ContextUtil;
import com.selvirel.video.kunclean.view.ICleanToolView;
import com.selvirel.video.qkdbase.common.utils.PermissionManager;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;
import com.selvirel.video.qkdbase.util.CleanUtil;
import com.selvirel.video.qkdbase.widget.dialog.StoragePermissionDialog;
import com.selvirel.video.qkdbase.widget.dialog.base.DialogManager;

import statistic.report.ReportUtil;

public class CleanToolPresenter {
    /**
     * Supplies the host activity, the highlight state and the permission request, and is held for
     * the presenter's whole lifetime.
     */
    private ICleanToolView view;

    public CleanToolPresenter(ICleanToolView view) {
        this.view = view;
    }

    public void handleCleanClick(int type) {
        // Read before any request is made, so the report shows permission as it stood at the
        // moment of the tap.
        boolean hasStoragePermission = CleanUtil.hasStoragePermission(view.getHostActivity());
        String from;
        String status = null;
        String reportType;
        // Storage tools set reportType "0" with permission and "1" without; speed-up and CPU cool
        // navigate directly with no permission request and a null reportType.
        switch (type) {
            case CleanConstants.TOOL_JUNK:
                from = "0";
                reportType = hasStoragePermission ? "0" : "1";
                requestPermissionThenOpen(CleanConstants.TOOL_JUNK);
                break;
            case CleanConstants.TOOL_SPEED_UP:
                from = "1";
                // Status is only filled for speed-up and WeChat clean; every other tool reports a
                // null status.
                status = view.isSpeedUpHighlighted() ? "1" : "0";
                // When speed-up is not ready, the junk cleaner is opened instead, with from and
                // extra_has_jump passed along so that page knows which tool sent it.
                if (CleanTaskManager.getInstance().isSpeedUpReady()) {
                    Router.build("qkan://app/speed_up").go(view.getHostActivity());
                } else {
                    Router.build("qkan://app/remove_junk").with("from", CleanConstants.TOOL_SPEED_UP).with("extra_has_jump", true).go(view.getHostActivity());
                }
                reportType = null;
                break;
            case CleanConstants.TOOL_WECHAT_CLEAN://清理微信
                status = view.isWechatCleanHighlighted() ? "1" : "0";
                reportType = hasStoragePermission ? "0" : "1";
                requestPermissionThenOpen(CleanConstants.TOOL_WECHAT_CLEAN);
                from = "2";
                break;
            case CleanConstants.TOOL_CPU_COOL://降温神器
                from = "4";
                if (CleanTaskManager.getInstance().isCpuCoolReady()) {
                    Router.build("qkan://app/cpu_cool").go(view.getHostActivity());
                } else {
                    Router.build("qkan://app/remove_junk").with("from", CleanConstants.TOOL_CPU_COOL).with("extra_has_jump", true).go(view.getHostActivity());
                }
                reportType = null;
                break;
            case CleanConstants.TOOL_SOFTWARE_MANAGE://应用管理
                from = "3";
                reportType = hasStoragePermission ? "0" : "1";
                requestPermissionThenOpen(CleanConstants.TOOL_SOFTWARE_MANAGE);
                break;
            case CleanConstants.TOOL_VIDEO_CLEAN://短视频
                from = "7";
                reportType = hasStoragePermission ? "0" : "1";
                requestPermissionThenOpen(CleanConstants.TOOL_VIDEO_CLEAN);
                break;
            case CleanConstants.TOOL_BIG_FILE_CLEAN://超大文件一键清理
                from = "8";
                reportType = hasStoragePermission ? "0" : "1";
                requestPermissionThenOpen(CleanConstants.TOOL_BIG_FILE_CLEAN);
                break;
            default:
                from = null;
                reportType = null;
                break;
        }

        // Runs for every type, including unknown ones, which report from, status and type all as
        // null. Example: WeChat clean, highlighted, with permission held, gives from "2", status
        // "1" and type "0".
        ReportUtil.reportCleanToolClick(ReportInfo.newInstance()
                .setFrom(from)
                .setStatus(status)
                .setType(reportType));
    }

    /**
     * Navigation for storage tools happens only inside the listener callbacks, so nothing opens
     * until the view's permission request answers.
     */
    private void requestPermissionThenOpen(int cleanType) {
        view.requestPermission(new PermissionManager.OnPermissionListener() {
            @Override
            public void onGranted() {
                switch (cleanType) {
                    case CleanConstants.TOOL_JUNK:
                        Router.build("qkan://app/remove_junk").go(view.getHostActivity());
                        break;
                    case CleanConstants.TOOL_WECHAT_CLEAN:
                        Router.build("qkan://app/wechat_cleanup").go(view.getHostActivity());
                        break;
                    case CleanConstants.TOOL_SOFTWARE_MANAGE:
                        Router.build("qkan://app/app_management_activity").go(view.getHostActivity());
                        break;
                    case CleanConstants.TOOL_VIDEO_CLEAN:
                        // Same fallback as speed-up: when video clean is not ready, the junk page
                        // opens with from and extra_has_jump.
                        if (CleanTaskManager.getInstance().isVideoCleanReady()) {
                            Router.build("qkan://app/video_clean").go(view.getHostActivity());
                        } else {
                            Router.build("qkan://app/remove_junk").with("from", CleanConstants.TOOL_VIDEO_CLEAN).with(
                                    "extra_has_jump", true).go(view.getHostActivity());
                        }
                        break;
                    case CleanConstants.TOOL_BIG_FILE_CLEAN:
                        Router.build("qkan://app/cleanup_big_junk").go(view.getHostActivity());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDenied(boolean isOpen) {
                // The callback may arrive after the activity is gone, so no dialog is built in
                // that case.
                if (view.getHostActivity() == null || view.getHostActivity().isFinishing()) return;
                // When isOpen is true, the denial is left without any dialog.
                if (isOpen) {
                    return;
                }
                StoragePermissionDialog dialog = new StoragePermissionDialog(view.getHostActivity());
                switch (cleanType) {
                    case CleanConstants.TOOL_WECHAT_CLEAN:
                        dialog.setTips("微信专清");
                        break;
                    case CleanConstants.TOOL_SOFTWARE_MANAGE:
                        dialog.setTips("软件管理");
                        break;
                    case CleanConstants.TOOL_VIDEO_CLEAN:
                        dialog.setTips("短视频专清");
                        break;
                    case CleanConstants.TOOL_BIG_FILE_CLEAN:
                        dialog.setTips("超大文件一键清理");
                        break;
                    // The junk tool and any other type fall back to this tip.
                    default:
                        dialog.setTips("垃圾清理");
                        break;
                }
                dialog.setConfirmClickListener(dialog1 -> {
                    PermissionManager.openPermissionSettings();
                    // After the settings page is opened, the guide is posted 500 ms later on the
                    // current thread's looper, and it is skipped if the host activity has finished
                    // in the meantime.
                    new Handler().postDelayed(() -> {
                        if (view.getHostActivity() == null || view.getHostActivity().isFinishing())
                            return;
                        CleanUtil.showPermissionGuide(ContextUtil.getContext(), "操作指南", "1.找到【权限管理】\n2.开启【读写手机存储卡】对应的开关");
                    }, 500);
                });
                // Shown through DialogManager on the host activity rather than by calling the
                // dialog directly.
                DialogManager.showDialog(view.getHostActivity(), dialog);
            }
        });
    }
}
