package com.norvarel.framework.router;

import com.norvarel.framework.router.template.RouteTable;
import com.norvarel.qukan.web.fragment.NovelTabFragment;
import com.norvarel.qukan.web.fragment.QkdWebFragment;
import com.selvirel.video.qkdbase.activity.BackgroundPopRedEnvelopeActivity;
import com.selvirel.video.qkdbase.activity.BackgroundPopWifiActivity;
import com.selvirel.video.qkdbase.activity.FloatBackJumpActivity;
import com.selvirel.video.qkdbase.activity.FragmentContainerActivity;
import com.selvirel.video.qkdbase.activity.MainActivity;
import com.selvirel.video.qkdbase.activity.MainAliasActivity;
import com.selvirel.video.qkdbase.activity.NetWorkErrorActivity;
import com.selvirel.video.qkdbase.activity.WebActivity;
import com.selvirel.video.qkdbase.activity.push.AppHomeNotifyActivity;
import com.selvirel.video.qkdbase.activity.push.NotifyAdJumpTransitionActivity;
import com.selvirel.video.qkdbase.activity.push.PushJumpTransitionActivity;
import com.selvirel.video.qkdbase.activity.push.PushRouterManagerActivity;
import com.selvirel.video.qkdbase.activity.push.PushTransparentContainerActivity;
import com.selvirel.video.qkdbase.activity.shortcut.JumpSmallVideoFeedTransitionActivity;
import com.selvirel.video.qkdbase.activity.shortcut.JumpVideoFeedTransitionActivity;

import java.util.Map;

public class Module_qkdbaseRouteTable implements RouteTable {
    /**
     * The map must not be null, or the first put throws NullPointerException. Map.put replaces an
     * existing value, so a key already in the map, whether from this table or one run earlier,
     * ends up pointing at the class set here.
     */
    @Override
    public void handle(Map<String, Class<?>> routeTable) {
        // Every key in this table is different, so the order of the puts has no effect on what a
        // lookup returns.
        routeTable.put("qkan://app/app_home_notify_activity", AppHomeNotifyActivity.class);
        routeTable.put("qkan://app/fragment/qkd_web_fragment", QkdWebFragment.class);
        routeTable.put("qkan://app/push_transparent_container_activity", PushTransparentContainerActivity.class);
        routeTable.put("qkan://app/push_jump_transition_activity", PushJumpTransitionActivity.class);
        routeTable.put("qkan://app/activity_background_pop_redenvelope", BackgroundPopRedEnvelopeActivity.class);
        // These five keys all map to MainActivity; changing the class for one of them leaves the
        // others routing to the old class.
        routeTable.put("qkan://app/main", MainActivity.class);
        routeTable.put("qkan://app/main_video", MainActivity.class);
        routeTable.put("qkan://app/main_small_video", MainActivity.class);
        routeTable.put("qkan://app/main_person", MainActivity.class);
        routeTable.put("qkan://app/jump", MainActivity.class);
        routeTable.put("qkan://app/web_activity", WebActivity.class);
        routeTable.put("qkan://app/jump_small_video_feed_transition_activity", JumpSmallVideoFeedTransitionActivity.class);
        routeTable.put("qkan://app/main_alias", MainAliasActivity.class);
        routeTable.put("qkan://app/fragment/novel_tab_fragment", NovelTabFragment.class);
        routeTable.put("qkan://app/activity_background_pop_wifi", BackgroundPopWifiActivity.class);
        routeTable.put("qkan://app/jump_video_feed_transition_activity", JumpVideoFeedTransitionActivity.class);
        routeTable.put("qkan://app/notify_ad_jump_transition_activity", NotifyAdJumpTransitionActivity.class);
        routeTable.put("qkan://app/network_error", NetWorkErrorActivity.class);
        routeTable.put("qkan://app/float_back_jump", FloatBackJumpActivity.class);
        // fragment_container has no slash after fragment, so it is an activity route and not one
        // of the fragment/ keys.
        routeTable.put("qkan://app/fragment_container", FragmentContainerActivity.class);
        routeTable.put("qkan://app/push_router_manager_activity", PushRouterManagerActivity.class);
    }
}
