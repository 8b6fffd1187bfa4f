package com.selvirel.sdk.user.model;

import java.util.List;

/**
 * The user's coin tasks.
 */
public class CoinTasksModel {
    private List<CoinTask> tasks;
    private List<HourTask> hourTasks;

    public List<CoinTask> getTasks() {
        return tasks;
    }

    public List<HourTask> getHourTasks() {
        return hourTasks;
    }
}
