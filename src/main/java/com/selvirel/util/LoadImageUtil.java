package com.selvirel.util;

import com.facebook.drawee.view.SimpleDraweeView;

public class LoadImageUtil {

    /**
     * Loads a remote picture into the view; no address leaves it empty.
     */
    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
