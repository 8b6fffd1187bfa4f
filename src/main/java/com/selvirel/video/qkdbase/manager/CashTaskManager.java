/*
 * Process-wide singleton that fans server answers out to registered listeners: requestCashTasks
 * delivers the task list, and checkIn reports success or the error message. The calls are
 * asynchronous, so a listener must register before the request to hear its answer. Each broadcast
 * walks a copy of the list, so a listener may remove itself inside its callback without breaking
 * the loop.
 */
package com.selvirel.video.qkdbase.manager;

import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.user.model.CoinAddModel;
import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.sdk.user.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cash tasks and the daily check-in, fetched from the server for the listeners.
 */
public class CashTaskManager {
    private static final CashTaskManager INSTANCE = new CashTaskManager();
    private final List<CashTaskListener> listeners = new ArrayList<>();
    private int coin;

    public interface CashTaskListener {
        void onCoinTasksLoaded(CoinTasksModel model);

        void onCheckInSuccess(CoinAddModel model);

        void onCheckInFailed(String msg);
    }

    public static CashTaskManager getInstance() {
        return INSTANCE;
    }

    public void addCashTaskListener(CashTaskListener listener) {
        // Duplicate registrations are ignored, so a listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCashTaskListener(CashTaskListener listener) {
        listeners.remove(listener);
    }

    public void requestCashTasks() {
        UserService.getCashTasks().enqueue(new QResponseCallback<CoinTasksModel>() {
            // Only success is handled here; a failed task fetch notifies no one.
            @Override
            protected void onSuccess(CoinTasksModel data) {
                for (CashTaskListener listener : new ArrayList<>(listeners)) {
                    listener.onCoinTasksLoaded(data);
                }
            }
        });
    }

    public void checkIn() {
        UserService.checkIn().enqueue(new QResponseCallback<CoinAddModel>() {
            @Override
            protected void onSuccess(CoinAddModel data) {
                for (CashTaskListener listener : new ArrayList<>(listeners)) {
                    listener.onCheckInSuccess(data);
                }
            }

            @Override
            protected void onError(int code, String message) {
                for (CashTaskListener listener : new ArrayList<>(listeners)) {
                    listener.onCheckInFailed(message);
                }
            }
        });
    }

    /**
     * Coins the user got since the tasks were fetched.
     */
    public void addCoin(int coin) {
        // The total is kept in memory only, so it starts at zero in each process.
        this.coin += coin;
    }
}
