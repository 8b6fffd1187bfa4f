/*
 * Keeps the last successful profit list in memory and hands each request's outcome to the caller's
 * listener. An error leaves the cached list unchanged, so getProfitListModel may return an older
 * list, or null before the first success.
 */
package com.selvirel.video.qkdbase.manager;

import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.user.model.TomorrowProfitListModel;
import com.selvirel.sdk.user.service.UserService;

/**
 * Tomorrow's expected coins per task: the last list fetched, or a fresh request.
 */
public class TomorrowProfitManager {
    private static final TomorrowProfitManager INSTANCE = new TomorrowProfitManager();
    private TomorrowProfitListModel profitListModel;

    public interface OnDataResponseListener {
        void onError();

        void onResponse(TomorrowProfitListModel model);
    }

    public static TomorrowProfitManager getInstance() {
        return INSTANCE;
    }

    public TomorrowProfitListModel getProfitListModel() {
        return profitListModel;
    }

    /**
     * The listener is required: both outcomes call it without a null check, and it is not kept
     * after the call.
     */
    public void requestProfitList(OnDataResponseListener listener) {
        UserService.getTomorrowProfit().enqueue(new QResponseCallback<TomorrowProfitListModel>() {
            @Override
            protected void onSuccess(TomorrowProfitListModel data) {
                profitListModel = data;
                listener.onResponse(data);
            }

            @Override
            protected void onError(int code, String message) {
                listener.onError();
            }
        });
    }
}
