/*
 * Gson fills items from the JSON key "list"; when that key is missing, getItems returns null.
 */
package com.selvirel.sdk.video.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListModel {
    @SerializedName("list")
    private List<VideoItemModel> items;

    public List<VideoItemModel> getItems() {
        return items;
    }
}
