/*
 * The list of tomorrow's expected profits, with a total coin figure next to it.
 */
package com.selvirel.sdk.user.model;

import java.util.List;

/**
 * The payload of UserService.getTomorrowProfit inside QResponse.
 */
public class TomorrowProfitListModel {
    private int coin;
    private List<TomorrowProfitModel> list;

    public int getCoin() {
        return coin;
    }

    public List<TomorrowProfitModel> getList() {
        return list;
    }
}
