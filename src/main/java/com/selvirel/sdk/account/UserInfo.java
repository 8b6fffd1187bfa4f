/*
 * Gson fills these private fields from the stored user JSON; there are no setters, so a new value
 * means a new login.
 */
package com.selvirel.sdk.account;

/**
 * The signed-in user.
 */
public class UserInfo {
    private String memberId;
    private String nickname;
    private String avatar;
    private String inviteCode;
    private String token;
    private int vip;

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getToken() {
        return token;
    }

    public boolean isVip() {
        // vip is a number, and only 1 counts, so a missing field, read as 0, means no VIP.
        return vip == 1;
    }
}
