package com.selvirel.video.qkdbase.view;

import com.selvirel.sdk.user.model.CoinAddModel;
import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.sdk.user.model.ExtraCoinResponse;

/**
 * A page that shows coin tasks and hears how taking their coins went.
 */
public interface ICoinTaskView {
    void onCoinTasksLoaded(CoinTasksModel tasksModel);

    void onTaskError(String taskId, String taskName);

    void onExtraCoinLoaded(ExtraCoinResponse.ExtraCoinModel model);

    void onCoinAddSuccess(CoinAddModel coinAddModel, String taskId);

    void onCoinAddFailure(CoinAddModel model, String taskName);

    void onCoinAdded(CoinAddModel model);

    void onMessage(String message);

    void onRefreshRequested();

    void onTaskFailure(String taskId);

    void onTaskResult(String taskId, String message);
}
