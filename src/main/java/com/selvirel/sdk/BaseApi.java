/*
 * Base for the APIs that answer through events. Each subclass names its own event class, and all
 * three dispatch methods go through one private post that fills a new event and sends it on the
 * default EventBus. Listeners tell answers apart by requestId and type.
 */
package com.selvirel.sdk;

import com.selvirel.sdk.network.BaseNetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts each answer as the API's own event on the EventBus.
 */
public abstract class BaseApi {

    /**
     * Called once for each answer, so every post gets a fresh event of the subclass's class, and
     * EventBus delivers it to subscribers of that class.
     */
    protected abstract BaseNetworkEvent createNetworkEvent();

    protected void dispatchResponse(long requestId, int type, Object body) {
        dispatchResponseWithExtra(requestId, type, body, null);
    }

    protected void dispatchResponseWithExtra(long requestId, int type, Object body, Object extra) {
        post(requestId, type, true, body, extra);
    }

    protected void dispatchFailure(long requestId, int type) {
        // A failure always carries success false with null data and extra.
        post(requestId, type, false, null, null);
    }

    private void post(long requestId, int type, boolean success, Object body, Object extra) {
        BaseNetworkEvent event = createNetworkEvent();
        event.requestId = requestId;
        event.type = type;
        event.success = success;
        event.data = body;
        event.ext = extra;
        EventBus.getDefault().post(event);
    }
}
