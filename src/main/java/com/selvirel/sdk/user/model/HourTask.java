/*
 * An element of CoinTasksModel.getHourTasks; coin defaults to 0 and finished to false when absent.
 */
package com.selvirel.sdk.user.model;

/**
 * An hour of the online-time task: its coins, and whether they are collected.
 */
public class HourTask {
    private int coin;
    private boolean finished;

    public int getCoin() {
        return coin;
    }

    public boolean isFinished() {
        return finished;
    }
}
