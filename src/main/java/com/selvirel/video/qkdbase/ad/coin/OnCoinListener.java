package com.selvirel.video.qkdbase.ad.coin;

/**
 * Hears what the user does with a coin dialog; each callback does nothing unless overridden.
 */
public abstract class OnCoinListener {

    /**
     * The user took the coins, with the dialog's button or, fromCenterBtn, the reward-ad button.
     */
    public void onReward(boolean success, boolean fromCenterBtn, int reward, int extraReward, String message) {
    }

    /**
     * The dialog was closed without taking the coins.
     */
    public void onLastCoinDialogClose() {
    }

    /**
     * The reward ad closed; 1 when it paid its reward.
     */
    public void onRewardAdCloseOnly(int rewardAdSuccess) {
    }
}
