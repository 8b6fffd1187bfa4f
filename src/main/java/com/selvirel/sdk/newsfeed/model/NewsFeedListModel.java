/*
 * Holds the page number and the items of that page; each item carries a title, url and image,
 * though only the title has a getter here.
 */
package com.selvirel.sdk.newsfeed.model;

import java.util.List;

/**
 * One page of the news feed.
 */
public class NewsFeedListModel {
    private int page;
    private boolean has_more;
    private List<NewsItem> list;

    public static class NewsItem {
        private String title;
        private String url;
        private String image;

        public String getTitle() {
            return title;
        }
    }

    public int getPage() {
        return page;
    }

    public List<NewsItem> getList() {
        return list;
    }
}
