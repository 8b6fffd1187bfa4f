package com.selvirel.video.qkdbase.presenter.impl;

import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.user.model.CoinAddModel;
import com.selvirel.sdk.user.service.UserService;
import com.selvirel.video.qkdbase.view.ICoinTaskView;

/**
 * Takes the coins of done tasks for a coin-task page.
 */
public class CoinTaskPresenter {
    private final ICoinTaskView view;

    public CoinTaskPresenter(ICoinTaskView view) {
        this.view = view;
    }

    public void finishTask(String taskId) {
        UserService.finishTask(taskId).enqueue(new QResponseCallback<CoinAddModel>() {
            @Override
            protected void onSuccess(CoinAddModel data) {
                view.onCoinAdded(data);
                view.onCoinAddSuccess(data, taskId);
            }

            @Override
            protected void onError(int code, String message) {
                view.onMessage(message);
                view.onCoinAddFailure(null, taskId);
            }
        });
    }
}
