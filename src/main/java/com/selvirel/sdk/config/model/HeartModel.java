/*
 * Holds one heartbeat answer; each getter returns its field unchanged, so absent parts come back
 * null.
 */
package com.selvirel.sdk.config.model;

/**
 * The heartbeat's answer: new messages, a toast to show and a notification to post.
 */
public class HeartModel {
    private RedSpotEntity redSpot;
    private String toastText;
    private OperationNotifyModel notifyModel;

    public RedSpotEntity getRedSpot() {
        return redSpot;
    }

    public String getToastText() {
        return toastText;
    }

    public OperationNotifyModel getNotifyModel() {
        return notifyModel;
    }

    /**
     * Nested holder of the message count; getMessage returns 0 when the count was never set.
     */
    public static class RedSpotEntity {
        private int message;

        /**
         * How many messages came since the last beat.
         */
        public int getMessage() {
            return message;
        }
    }
}
