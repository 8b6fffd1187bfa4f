/*
 * The reply of UserService.getCleanSuccessTasks, which is not wrapped in QResponse; the tasks sit
 * directly in data.
 */
package com.selvirel.sdk.user.model;

import java.util.List;

/**
 * The coin tasks offered on a clean tool's result page.
 */
public class CleanSuccessTasksResponse {
    private List<CoinTask> data;

    public List<CoinTask> getData() {
        return data;
    }
}
