package com.selvirel.sdk.user.model;

/**
 * Coins added to the user's balance, and the balance after.
 */
public class CoinAddModel {
    private int coin;
    private int totalCoin;

    public int getCoin() {
        return coin;
    }

    public int getTotalCoin() {
        return totalCoin;
    }
}
