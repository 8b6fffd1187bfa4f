/*
 * Static checks over the hour tasks in a coin task model; isFinished builds on hasHourTask.
 */
package com.selvirel.video.qkdbase.manager.coin;

import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.sdk.user.model.HourTask;

/**
 * The online-time task: one coin reward per hour online.
 */
public class HourTaskManager {

    public static boolean hasHourTask(CoinTasksModel model) {
        return model != null && model.getHourTasks() != null && !model.getHourTasks().isEmpty();
    }

    /**
     * Finished once every hour's coins are collected; without hours there is nothing left to do.
     */
    public static boolean isFinished(CoinTasksModel model) {
        if (!hasHourTask(model)) {
            return true;
        }
        // A single unfinished hour makes the whole task unfinished: three hours with the last
        // still open gives false.
        for (HourTask task : model.getHourTasks()) {
            if (!task.isFinished()) {
                return false;
            }
        }
        return true;
    }
}
