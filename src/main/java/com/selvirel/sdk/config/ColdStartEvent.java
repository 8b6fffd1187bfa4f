package com.selvirel.sdk.config;

/**
 * Posted on the EventBus when the cold-start config has loaded.
 */
public class ColdStartEvent {
}
