package com.selvirel.sdk.user.model;

import java.util.List;

/**
 * The user's coin tasks.
 */
public class CoinTasksModel {
    private List<CoinTask> tasks;

    public List<CoinTask> getTasks() {
        return tasks;
    }
}
