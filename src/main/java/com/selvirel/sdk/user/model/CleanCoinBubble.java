/*
 * Holds one coin bubble of the clean tab. Its fields have no setters, so only reflection fills
 * them, as JSON parsing does. Any field not filled keeps the Java default of 0, false or null. For
 * example, a missing countdown reads 0, and a missing gone flag makes shouldGone return false.
 */
package com.selvirel.sdk.user.model;

/**
 * A coin bubble of the clean tab: its coins, and when it can be taken (countdown in seconds).
 * Every loopNum + 1-th take is a red packet.
 */
public class CleanCoinBubble {
    private String taskId;
    private int awardType;
    private int coin;
    private int awardExtraCoin;
    private boolean awardExtraAnima;
    private String awardExtraTxt;
    private boolean firstRed;
    private int loopNum;
    private int progress;
    /**
     * Read through getCountdown as a plain int; nothing here counts it down.
     */
    private int countdown;
    private boolean gone;

    public String getTaskId() {
        return taskId;
    }

    public int getAwardType() {
        return awardType;
    }

    public int getCoin() {
        return coin;
    }

    public int getAwardExtraCoin() {
        return awardExtraCoin;
    }

    public boolean isAwardExtraAnima() {
        return awardExtraAnima;
    }

    public String getAwardExtraTxt() {
        return awardExtraTxt;
    }

    public boolean isFirstRed() {
        return firstRed;
    }

    public int getLoopNum() {
        return loopNum;
    }

    public int getProgress() {
        return progress;
    }

    public int getCountdown() {
        return countdown;
    }

    /**
     * Returns the gone field unchanged, so it is false unless the source set it.
     */
    public boolean shouldGone() {
        return gone;
    }
}
