/*
 * Builds per-user storage keys by adding the signed-in user's id after a fixed prefix, which keeps
 * each account's values apart.
 */
package com.selvirel.sdk.config;

import com.selvirel.sdk.account.AccountUtil;

/**
 * Keys of values stored per user.
 */
public class AccountSPKey {

    /**
     * The signed-in user's coin tasks, as JSON.
     */
    public static String getCoinTasksKey() {
        return "key_coin_tasks_" + AccountUtil.getInstance().getUserId();
    }
}
