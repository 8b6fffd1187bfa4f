package com.norvarel.framework.router;

import com.norvarel.framework.router.template.RouteTable;
import com.selvirel.video.qkduser.view.activity.AboutUsActivity;
import com.selvirel.video.qkduser.view.activity.AccountActivity;
import com.selvirel.video.qkduser.view.activity.AdolescentModelHomeActivity;
import com.selvirel.video.qkduser.view.activity.AdolescentModelPasswordActivity;
import com.selvirel.video.qkduser.view.activity.BindAccountActivity;
import com.selvirel.video.qkduser.view.activity.BindMobileActivity;
import com.selvirel.video.qkduser.view.activity.BindWechatActivity;
import com.selvirel.video.qkduser.view.activity.CashWithdrawActivity;
import com.selvirel.video.qkduser.view.activity.ChargeTaskActivity;
import com.selvirel.video.qkduser.view.activity.CollectOrHistoryActivity;
import com.selvirel.video.qkduser.view.activity.DestoryAccountActivity;
import com.selvirel.video.qkduser.view.activity.GrievanceActivity;
import com.selvirel.video.qkduser.view.activity.LoginActivity;
import com.selvirel.video.qkduser.view.activity.OfflineVideoActivity;
import com.selvirel.video.qkduser.view.activity.PersonMoreActivity;
import com.selvirel.video.qkduser.view.activity.SetNicknameAndAvatarActivity;
import com.selvirel.video.qkduser.view.activity.SettingActivity;
import com.selvirel.video.qkduser.view.activity.SpecialWithdrawActivity;
import com.selvirel.video.qkduser.view.activity.TomorrowProfitActivity;
import com.selvirel.video.qkduser.view.activity.WithdrawActivity;
import com.selvirel.video.qkduser.view.fragment.LoginDialogFragment;
import com.selvirel.video.qkduser.view.fragment.PersonFragment;
import com.selvirel.video.qkduser.view.fragment.PersonMoreFragment;

import java.util.Map;

public class Module_qkduserRouteTable implements RouteTable {
    /**
     * As with the other tables, a null map makes the first put throw, and a key already present is
     * overwritten by the class set here.
     */
    @Override
    public void handle(Map<String, Class<?>> routeTable) {
        routeTable.put("qkan://app/setting", SettingActivity.class);
        routeTable.put("qkan://app/account_login", LoginActivity.class);
        routeTable.put("qkan://app/account_register", LoginActivity.class);
        routeTable.put("qkan://app/bind_account", BindAccountActivity.class);
        routeTable.put("qkan://app/grievance", GrievanceActivity.class);
        routeTable.put("qkan://app/charge_task", ChargeTaskActivity.class);
        // cash_withdraw_laotie and withdraw_laotie name two different classes, and
        // special_withdraw further down is a third withdraw route.
        routeTable.put("qkan://app/cash_withdraw_laotie", CashWithdrawActivity.class);
        routeTable.put("qkan://app/withdraw_laotie", WithdrawActivity.class);
        routeTable.put("qkan://app/bind_wechat", BindWechatActivity.class);
        routeTable.put("qkan://app/offline_video", OfflineVideoActivity.class);
        routeTable.put("qkan://app/adolescent_model_password", AdolescentModelPasswordActivity.class);
        routeTable.put("qkan://app/fragment/person_more_fragment", PersonMoreFragment.class);
        routeTable.put("qkan://app/set_nickname_avatar", SetNicknameAndAvatarActivity.class);
        // The key bind_tel_by_member shares no words with BindMobileActivity, so when tracing this
        // route, search by the key rather than by the class name.
        routeTable.put("qkan://app/bind_tel_by_member", BindMobileActivity.class);
        // collect reaches CollectOrHistoryActivity; this table registers no separate history key.
        routeTable.put("qkan://app/collect", CollectOrHistoryActivity.class);
        routeTable.put("qkan://app/about_us", AboutUsActivity.class);
        routeTable.put("qkan://app/fragment/person_fragment", PersonFragment.class);
        routeTable.put("qkan://app/tomorrow_profit", TomorrowProfitActivity.class);
        routeTable.put("qkan://app/adolescent_model_home", AdolescentModelHomeActivity.class);
        // The key is spelled destroy_account while the class is DestoryAccountActivity; callers
        // use the key spelling.
        routeTable.put("qkan://app/destroy_account", DestoryAccountActivity.class);
        // login_fragment reaches LoginDialogFragment, a different class from the LoginActivity
        // behind the account_login key.
        routeTable.put("qkan://app/fragment/login_fragment", LoginDialogFragment.class);
        routeTable.put("qkan://app/special_withdraw", SpecialWithdrawActivity.class);
        routeTable.put("qkan://app/person_more", PersonMoreActivity.class);
        // account_setting reaches AccountActivity, not SettingActivity, which sits under the
        // setting key.
        routeTable.put("qkan://app/account_setting", AccountActivity.class);
    }
}
