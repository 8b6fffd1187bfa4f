/*
 * Retrofit callback that unwraps the envelope: subclasses implement onSuccess and may override
 * onError, which does nothing by default.
 */
package com.selvirel.sdk.http;

import com.selvirel.sdk.UrlConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful answer's data to {@link #onSuccess}; any other answer or a failed call goes
 * to {@link #onError}.
 */
public abstract class QResponseCallback<T> implements Callback<QResponse<T>> {

    protected abstract void onSuccess(T data);

    protected void onError(int code, String message) {
    }

    @Override
    public void onResponse(Call<QResponse<T>> call, Response<QResponse<T>> response) {
        QResponse<T> body = response.body();
        if (body != null && body.getCode() == UrlConstants.CODE_SUCCESS) {
            onSuccess(body.getData());
        } else {
            // A null body, as Retrofit gives for an HTTP error status, reports the generic failure
            // code and network message; otherwise the server's own code and message pass through.
            onError(body == null ? UrlConstants.CODE_FAILURE : body.getCode(),
                    body == null ? UrlConstants.MSG_NETWORK_ERROR : body.getMessage());
        }
    }

    @Override
    public void onFailure(Call<QResponse<T>> call, Throwable t) {
        // Transport failures drop the Throwable, so only the network error code and message reach
        // onError.
        onError(UrlConstants.CODE_ERROR_NETWORK, UrlConstants.MSG_NETWORK_ERROR);
    }
}
