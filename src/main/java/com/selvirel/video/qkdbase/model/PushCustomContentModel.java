package com.selvirel.video.qkdbase.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

/**
 * A push's content: what it shows and the page it opens.
 */
public class PushCustomContentModel implements Serializable {
    private String url;

    public static PushCustomContentModel fromJson(String json) {
        try {
            return new Gson().fromJson(json, PushCustomContentModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    private String notificationShowType;
    private int displayType;
    private int playIcon;
    private String bigImage;
    private String title;
    private String desc;

    /**
     * Where it shows: "1" in the floating window.
     */
    public void setNotificationShowType(String notificationShowType) {
        this.notificationShowType = notificationShowType;
    }

    public String getNotificationShowType() {
        return notificationShowType;
    }

    /**
     * 12 and 13 show without the app's logo.
     */
    public int getDisplayType() {
        return displayType;
    }

    /**
     * 1 shows a play icon on the picture.
     */
    public int getPlayIcon() {
        return playIcon;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
