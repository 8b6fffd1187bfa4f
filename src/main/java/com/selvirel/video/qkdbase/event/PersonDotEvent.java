/*
 * Carries a heartbeat model to subscribers; the setter returns the event, so the event can be
 * built and posted in one expression.
 */
package com.selvirel.video.qkdbase.event;

import com.selvirel.sdk.config.model.HeartModel;

/**
 * The heartbeat brought red dots for the person tab.
 */
public class PersonDotEvent {
    private HeartModel heartModel;

    public PersonDotEvent setHeartModel(HeartModel heartModel) {
        this.heartModel = heartModel;
        return this;
    }
}
