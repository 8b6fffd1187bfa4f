/*
 * Stores the user as JSON under one preferences key. Every getter reads and parses it again, so
 * there is no copy that can go stale, and login overwrites the stored user.
 */
package com.selvirel.sdk.account;

import com.selvirel.cache.util.JsonUtil;
import com.selvirel.util.SpUtil;

/**
 * The signed-in user, kept in the preferences. Signed out, the app is used as a guest.
 */
public class AccountUtil {
    private static final String KEY_USER = "key_account_user";
    private static final AccountUtil INSTANCE = new AccountUtil();

    public static AccountUtil getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return JsonUtil.fromJson(SpUtil.getString(KEY_USER, null), UserInfo.class);
    }

    public boolean isLogin() {
        UserInfo info = getUserInfo();
        // Signed in means the JSON parses to a user that has a token; missing or unreadable JSON
        // counts as signed out.
        return info != null && info.getToken() != null;
    }

    public boolean isGuestMode() {
        return !isLogin();
    }

    public String getUserId() {
        UserInfo info = getUserInfo();
        // No stored user gives an empty id, but a user without memberId gives null.
        return info == null ? "" : info.getMemberId();
    }

    public String getToken() {
        UserInfo info = getUserInfo();
        return info == null ? null : info.getToken();
    }

    public void login(UserInfo info) {
        SpUtil.putString(KEY_USER, JsonUtil.toJson(info));
    }
}
