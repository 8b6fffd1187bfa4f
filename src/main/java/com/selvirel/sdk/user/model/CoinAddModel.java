/*
 * The payload that reportCleanTask, finishTask, takeBubble and checkIn return inside QResponse;
 * both values are ints.
 */
package com.selvirel.sdk.user.model;

/**
 * Coins added to the user's balance, and the balance after.
 */
public class CoinAddModel {
    private int coinAdd;
    private int totalCoin;

    public int getCoinAdd() {
        return coinAdd;
    }

    public int getTotalCoin() {
        return totalCoin;
    }
}
