/*
 * Wraps UserService calls so their answers reach callers as UserEvents. Each call starts at once
 * and hands back an EMRequest. The callback later dispatches the body under that request's id with
 * a type code, or dispatches a failure. The type codes are the ones listed on UserEvent.
 */
package com.selvirel.sdk.user.api;

import com.selvirel.sdk.BaseApi;
import com.selvirel.sdk.network.BaseNetworkEvent;
import com.selvirel.sdk.network.EMRequest;
import com.selvirel.sdk.user.UserEvent;
import com.selvirel.sdk.user.service.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's calls that answer through a {@link UserEvent}.
 */
public class UserApi extends BaseApi {

    /**
     * Every event this class dispatches is built here, which is what makes the answers UserEvents.
     */
    @Override
    protected BaseNetworkEvent createNetworkEvent() {
        return new UserEvent();
    }

    private <T> EMRequest enqueue(Call<T> call, int type, Object extra) {
        // The request exists before the call is enqueued, so the callback can read its requestId
        // whenever the answer arrives.
        EMRequest request = new EMRequest();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit leaves body() null for a non-2xx HTTP status, so server errors take the
                // same failure path as network errors.
                if (response.body() == null) {
                    dispatchFailure(request.requestId, type);
                } else {
                    dispatchResponseWithExtra(request.requestId, type, response.body(), extra);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                dispatchFailure(request.requestId, type);
            }
        });
        // The call is attached to the request after enqueue; the callback relies only on
        // requestId.
        return request.withCall(call);
    }

    /**
     * Reports a finished clean task, which adds its coins to the balance; the answer's ext is the
     * task's type.
     */
    public EMRequest reportCleanTask(int from, int size) {
        // from is boxed into the extra, so the answer's ext is the same int that was sent as the
        // tool's from.
        return enqueue(UserService.reportCleanTask(from, size), 123, from);
    }

    public EMRequest getCleanSuccessTasks() {
        // No extra is passed, so the answer carries a null ext.
        return enqueue(UserService.getCleanSuccessTasks(), 121, null);
    }
}
