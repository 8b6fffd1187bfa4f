/*
 * Reads the coin and clean-task switches from the cold-start config, searches a coin task list by
 * id, and tells the server when a task is done. The instance also holds the id of the clean task
 * in progress, which other code sets. The lookups are static and need no instance.
 */
package com.selvirel.video.qkdbase.manager;

import android.text.TextUtils;

import com.selvirel.sdk.user.model.CoinTask;
import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.user.model.CoinAddModel;
import com.selvirel.sdk.user.service.UserService;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.util.DLog;

/**
 * Whether the coin tasks are on, from the cold-start config, and the clean task being done.
 */
public class CoinTaskManager {
    private static final CoinTaskManager INSTANCE = new CoinTaskManager();
    private String cleanTaskId;

    public static CoinTaskManager getInstance() {
        return INSTANCE;
    }

    public boolean isCleanTaskEnabled() {
        // getColdStartConfig() must return a config here, because both switches call into it
        // directly.
        return ColdStartCacheManager.getInstance().getColdStartConfig().isCleanTaskEnabled();
    }

    public boolean isCoinEnabled() {
        return ColdStartCacheManager.getInstance().getColdStartConfig().isCoinEnabled();
    }

    public void setCleanTaskId(String taskId) {
        cleanTaskId = taskId;
    }

    public static boolean isTaskHidden(CoinTask task) {
        // A missing task counts as hidden, so callers need no separate null check.
        return task == null || task.isHidden();
    }

    /**
     * The task with this id among the user's coin tasks, or null.
     */
    public static CoinTask findTask(String taskId, CoinTasksModel model) {
        if (model == null || model.getTasks() == null) {
            return null;
        }
        for (CoinTask task : model.getTasks()) {
            // TextUtils.equals treats two nulls as equal, so a null id matches the first task
            // whose id is null; when ids repeat, the first match wins.
            if (TextUtils.equals(taskId, task.getTaskId())) {
                return task;
            }
        }
        return null;
    }

    /**
     * Takes the coins of a task the user has just done.
     */
    public void finishTask(String taskId) {
        // Only logs the added coins; failures are not reported to the caller, and nothing here
        // refreshes the task list.
        UserService.finishTask(taskId).enqueue(new QResponseCallback<CoinAddModel>() {
            @Override
            protected void onSuccess(CoinAddModel data) {
                DLog.d("CoinTaskManager", "task " + taskId + " done, +" + data.getCoinAdd());
            }
        });
    }
}
