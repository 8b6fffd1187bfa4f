/*
 * Holds one coin task as sent, with no setters. Its int flags become booleans that are true only
 * for 1. Its status is compared only against 2.
 */
package com.selvirel.sdk.user.model;

/**
 * A coin task: what it pays, how far the user got and where it is done.
 */
public class CoinTask {
    private String taskId;
    private String title;
    private String bubble;
    private int coin;
    private int status;
    private int progress;
    private int totalProgress;
    private int interval;
    private int greenHand;
    /**
     * Like hidden and greenHand, this is an int flag that counts only when it is 1.
     */
    private int autoHide;
    private int hidden;
    private String jumpUrl;

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getBubble() {
        return bubble;
    }

    public int getCoin() {
        return coin;
    }

    /**
     * 0 to do, 1 done and its coins waiting, 2 coins taken.
     */
    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    /**
     * Seconds until the task can be done again.
     */
    public int getInterval() {
        return interval;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isHidden() {
        return hidden == 1;
    }

    public boolean isGreenHandTask() {
        return greenHand == 1;
    }

    /**
     * True only for status 2, so a task whose status is 1 is not done. For example, a finished
     * task whose coins are not yet taken returns false.
     */
    public boolean isDone() {
        return status == 2;
    }

    /**
     * Reads autoHide, which is separate from hidden; isHidden does not look at this flag.
     */
    public boolean autoFinishHidden() {
        return autoHide == 1;
    }
}
