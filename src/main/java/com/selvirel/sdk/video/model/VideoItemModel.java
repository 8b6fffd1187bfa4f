/*
 * Holds one video feed item as it arrives from JSON. Gson renames the cover key to coverImgUrl.
 * Counts are kept as Strings. Setters let local code overwrite the id, counts, follow state,
 * content type and video info after parsing.
 */
package com.selvirel.sdk.video.model;

import com.google.gson.annotations.SerializedName;

/**
 * One item of a video feed.
 */
public class VideoItemModel {
    private String id;
    private String title;
    private String url;
    /**
     * Gson reads and writes the JSON key cover for this field, so the Java name can change while
     * the annotation stays.
     */
    @SerializedName("cover")
    private String coverImgUrl;
    /**
     * Both thumbsNum and watchNum are Strings, so they are shown as sent and not parsed as numbers
     * here.
     */
    private String thumbsNum;
    private String watchNum;
    private String hasFollow;
    private String contentType;
    private VideoModel videoInfo;

    public String getId() {
        return id;
    }

    /**
     * One of the setters that replace parsed values in place on the same item.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getThumbsNum() {
        return thumbsNum;
    }

    public void setThumbsNum(String thumbsNum) {
        this.thumbsNum = thumbsNum;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public void setHasFollow(String hasFollow) {
        this.hasFollow = hasFollow;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setVideoInfo(VideoModel videoInfo) {
        this.videoInfo = videoInfo;
    }
}
