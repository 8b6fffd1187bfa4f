/*
 * The payload of UserService.getCleanTasks. The lists and the exchange bubble stay null when the
 * source leaves them out.
 */
package com.selvirel.sdk.user.model;

import java.util.List;

/**
 * The clean tab's banners, coin bubbles and exchange bubble.
 */
public class CleanTasksModel {
    private List<CleanBanners> banners;
    private List<CleanCoinBubble> coinBubbles;
    /**
     * Holds one bubble, not a list, even though the getter's name is plural.
     */
    private CleanExchangeBubble exgBubbles;

    public List<CleanBanners> getBanners() {
        return banners;
    }

    public List<CleanCoinBubble> getCoinBubbles() {
        return coinBubbles;
    }

    public CleanExchangeBubble getExgBubbles() {
        return exgBubbles;
    }
}
