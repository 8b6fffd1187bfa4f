package com.selvirel.util;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class LoadImageUtil {

    /**
     * Loads the image at the url into the view; no url leaves the view as it is.
     */
    public static void loadImage(SimpleDraweeView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            view.setImageURI(url);
        }
    }
}
