/*
 * Plain mutable record with public fields; requestId matches EMRequest.requestId of the request it
 * answers.
 */
package com.selvirel.sdk.network;

/**
 * The answer to a request, posted on the EventBus: its id, the call's type code, whether it
 * succeeded, the body and an extra value the caller passed along.
 */
public class BaseNetworkEvent {
    public long requestId;
    public int type;
    public boolean success;
    public Object data;
    public Object ext;
}
