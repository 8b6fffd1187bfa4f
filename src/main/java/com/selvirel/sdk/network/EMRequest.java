/*
 * Each instance takes its id from a static AtomicLong that starts at 1, so ids stay unique across
 * threads; withCall stores the call and returns this for chaining.
 */
package com.selvirel.sdk.network;

import java.util.concurrent.atomic.AtomicLong;

import retrofit2.Call;

/**
 * A request under way: its unique id, under which the answer is posted, and its call.
 */
public class EMRequest {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    public final long requestId = NEXT_ID.getAndIncrement();
    private Call<?> call;

    public EMRequest withCall(Call<?> call) {
        this.call = call;
        return this;
    }
}
