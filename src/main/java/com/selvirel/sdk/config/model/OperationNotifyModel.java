/*
 * Plain holder of a server-requested notification with no setters; type reads 0 and the strings
 * read null when they were never set.
 */
package com.selvirel.sdk.config.model;

/**
 * A notification the server asks for; type 1 is a reward.
 */
public class OperationNotifyModel {
    private int type;
    private String title;
    private String content;
    private String url;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The page a tap opens.
     */
    public String getUrl() {
        return url;
    }
}
