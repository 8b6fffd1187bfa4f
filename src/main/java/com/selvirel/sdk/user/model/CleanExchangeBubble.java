/*
 * Holds the single exchange bubble of the clean tab. It keeps two coin amounts, coin and
 * rewardAdCoin, apart, and the bubble's task id.
 */
package com.selvirel.sdk.user.model;

/**
 * The exchange bubble of the clean tab: coins changed into a red packet, more with a reward ad.
 */
public class CleanExchangeBubble {
    private String taskId;
    /**
     * A separate amount from coin; both are read as given, and neither is derived from the other
     * here.
     */
    private int rewardAdCoin;
    private int coin;
    private int awardType;
    private String awardExtraTxt;
    private boolean awardExtraAnima;

    public String getTaskId() {
        return taskId;
    }

    public int getRewardAdCoin() {
        return rewardAdCoin;
    }

    public int getCoin() {
        return coin;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getAwardExtraTxt() {
        return awardExtraTxt;
    }

    public boolean isAwardExtraAnima() {
        return awardExtraAnima;
    }
}
