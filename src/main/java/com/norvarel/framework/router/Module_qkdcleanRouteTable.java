package com.norvarel.framework.router;

import com.norvarel.framework.router.template.RouteTable;
import com.selvirel.video.kunclean.view.activity.AppManagementActivity;
import com.selvirel.video.kunclean.view.activity.CleanActivity;
import com.selvirel.video.kunclean.view.activity.CleanupBigJunkActivity;
import com.selvirel.video.kunclean.view.activity.CleanupWechatCacheActivity;
import com.selvirel.video.kunclean.view.activity.CpuCoolActivity;
import com.selvirel.video.kunclean.view.activity.JunkPermissionsActivity;
import com.selvirel.video.kunclean.view.activity.JunkPermissionsGuideActivity;
import com.selvirel.video.kunclean.view.activity.RemoveJunkActivity;
import com.selvirel.video.kunclean.view.activity.SpeedUpActivity;
import com.selvirel.video.kunclean.view.activity.VideoCleanActivity;
import com.selvirel.video.kunclean.view.activity.WechatCleanupActivity;
import com.selvirel.video.kunclean.view.fragment.CleanFragment;

import java.util.Map;

public class Module_qkdcleanRouteTable implements RouteTable {
    /**
     * No key repeats here, so the order of the puts does not matter within this table. A key
     * already put by another table is overwritten, since Map.put replaces the old value.
     */
    @Override
    public void handle(Map<String, Class<?>> routeTable) {
        // cleanup_wechat_cache and wechat_cleanup further down are separate keys for separate
        // classes, so a caller must use the exact string.
        routeTable.put("qkan://app/cleanup_wechat_cache", CleanupWechatCacheActivity.class);
        routeTable.put("qkan://app/remove_junk", RemoveJunkActivity.class);
        routeTable.put("qkan://app/video_clean", VideoCleanActivity.class);
        routeTable.put("qkan://app/speed_up", SpeedUpActivity.class);
        routeTable.put("qkan://app/junk_permissions", JunkPermissionsActivity.class);
        // The only entry under the fragment/ segment, pointing at a class from the fragment
        // package; the other keys name activity-package classes.
        routeTable.put("qkan://app/fragment/clean_fragment", CleanFragment.class);
        routeTable.put("qkan://app/clean", CleanActivity.class);
        routeTable.put("qkan://app/junk_permissions_guide", JunkPermissionsGuideActivity.class);
        routeTable.put("qkan://app/wechat_cleanup", WechatCleanupActivity.class);
        routeTable.put("qkan://app/app_management_activity", AppManagementActivity.class);
        routeTable.put("qkan://app/cpu_cool", CpuCoolActivity.class);
        routeTable.put("qkan://app/cleanup_big_junk", CleanupBigJunkActivity.class);
    }
}
