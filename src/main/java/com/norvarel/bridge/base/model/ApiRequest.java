/*
 * Holds request data types; ShareItem is a plain bag of four public fields, set and read directly
 * with no checks.
 */
package com.norvarel.bridge.base.model;

public class ApiRequest {

    /**
     * What a share shows: its link, picture, title and text.
     */
    public static class ShareItem {
        public String link;
        public String imgUrl;
        public String desc;
        public String title;
    }
}
