/*
 * A video's sources, built through setters: setSd attaches a VideoRes, and that VideoRes's setUrl
 * stores the address.
 */
package com.selvirel.sdk.video.model;

/**
 * The sources of a video; sd is its standard definition.
 */
public class VideoModel {
    private VideoRes sd;

    public void setSd(VideoRes sd) {
        this.sd = sd;
    }

    public static class VideoRes {
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
