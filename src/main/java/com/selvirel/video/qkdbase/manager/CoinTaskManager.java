package com.selvirel.video.qkdbase.manager;

import android.text.TextUtils;

import com.selvirel.sdk.user.model.CoinTasksModel;

public class CoinTaskManager {

    /**
     * The task with this id among the user's coin tasks, or null.
     */
    public static CoinTasksModel.CoinTask findTask(String taskId, CoinTasksModel model) {
        if (model == null || model.getTasks() == null) {
            return null;
        }
        for (CoinTasksModel.CoinTask task : model.getTasks()) {
            if (TextUtils.equals(taskId, task.getTaskId())) {
                return task;
            }
        }
        return null;
    }
}
