/*
 * Marker event with no fields; the factory returns a fresh instance on each call.
 */
package com.selvirel.video.qkdbase.event;

/**
 * Posted on the EventBus when the WeChat one-key clean has deleted its files.
 */
public class WechatCleanCacheFinishEvent {

    public static WechatCleanCacheFinishEvent newInstance() {
        return new WechatCleanCacheFinishEvent();
    }
}
