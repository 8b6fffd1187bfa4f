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
}
