// Stand-in for the statistics service, which is not rebuilt here: each report is written to the log.
package statistic.report;

import android.util.Log;

import com.selvirel.sdk.video.model.ReportInfo;

/**
 * Each public method tags its call with a fixed event name and hands it to report, which only
 * writes one info-level line of the form event, a space, then the info's string form; a null info
 * prints as null instead of failing, and nothing is sent, queued or returned.
 */
public class ReportUtil {
    private static final String TAG = "ReportUtil";

    private static void report(String event, ReportInfo info) {
        Log.i(TAG, event + " " + info);
    }

    public static void reportWithdrawAct(ReportInfo info) {
        report("withdraw_act", info);
    }

    public static void reportTomorrowProfit(ReportInfo info) {
        report("tomorrow_profit", info);
    }

    public static void reportJunkClean(ReportInfo info) {
        report("junk_clean", info);
    }

    public static void reportRemoveJunk(ReportInfo info) {
        report("remove_junk", info);
    }

    public static void reportJunkSelect(ReportInfo info) {
        report("junk_select", info);
    }

    public static void reportCleanSuccess(ReportInfo info) {
        report("clean_success", info);
    }

    public static void reportCoinTask(ReportInfo info) {
        report("coin_task", info);
    }

    public static void reportCleanToolClick(ReportInfo info) {
        report("clean_tool_click", info);
    }

    public static void reportAppHomeNotify(ReportInfo info) {
        report("app_home_notify", info);
    }

    public static void reportQuickTile(ReportInfo info) {
        report("quick_tile", info);
    }

    public static void reportPermanentNotification(ReportInfo info) {
        report("permanent_notification", info);
    }

    public static void reportNotification(ReportInfo info) {
        report("notification", info);
    }

    public static void reportWechatCleanup(ReportInfo info) {
        report("wechat_cleanup", info);
    }

    public static void reportCleanAction(ReportInfo info) {
        report("clean_action", info);
    }

    public static void reportCleanupWechatCache(ReportInfo info) {
        report("cleanup_wechat_cache", info);
    }

    public static void reportWechatCache(ReportInfo info) {
        report("wechat_cache", info);
    }

    public static void reportCleanupBigJunk(ReportInfo info) {
        report("cleanup_big_junk", info);
    }

    public static void reportSpeedUp(ReportInfo info) {
        report("speed_up", info);
    }

    public static void reportCpuCool(ReportInfo info) {
        report("cpu_cool", info);
    }

    public static void reportAppManagement(ReportInfo info) {
        report("app_management", info);
    }

    public static void reportApkManagement(ReportInfo info) {
        report("apk_management", info);
    }

    public static void reportVideoClean(ReportInfo info) {
        report("video_clean", info);
    }

    public static void reportJunkPermission(ReportInfo info) {
        report("junk_permission", info);
    }

    public static void reportPermissionGuide(ReportInfo info) {
        report("permission_guide", info);
    }

    public static void onCleanBubbleEvent(ReportInfo info) {
        report("clean_bubble", info);
    }

    public static void onPermissionEvent(ReportInfo info) {
        report("permission", info);
    }

    public static void onAppPermissionDialogEvent(ReportInfo info) {
        report("app_permission_dialog", info);
    }

    public static void onJunkScanEvent(ReportInfo info) {
        report("junk_scan", info);
    }

    public static void onJunkDetailEvent(ReportInfo info) {
        report("junk_detail", info);
    }
}
