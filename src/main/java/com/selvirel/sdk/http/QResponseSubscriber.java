/*
 * RxJava subscriber that unwraps the envelope. Subclasses implement onSuccess and override onError
 * to react, since the default only logs.
 */
package com.selvirel.sdk.http;

import android.util.Log;

import com.selvirel.sdk.UrlConstants;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Hands a successful answer's data to {@link #onSuccess}; any other code arrives at
 * {@link #onError} as a {@link QCodeException}.
 */
public abstract class QResponseSubscriber<T> extends DisposableSubscriber<QResponse<T>> {

    protected abstract void onSuccess(T data);

    @Override
    public void onNext(QResponse<T> response) {
        if (response != null && response.getCode() == UrlConstants.CODE_SUCCESS) {
            onSuccess(response.getData());
        } else {
            // onError is called directly here, so the subscription is not cancelled and later
            // items still arrive; a null response gets the generic failure code.
            onError(response == null ? new QCodeException(UrlConstants.CODE_FAILURE, UrlConstants.MSG_NETWORK_ERROR)
                    : new QCodeException(response.getCode(), response.getMessage()));
        }
    }

    @Override
    public void onError(Throwable t) {
        Log.w("QResponseSubscriber", "request failed", t);
    }

    @Override
    public void onComplete() {
    }
}
