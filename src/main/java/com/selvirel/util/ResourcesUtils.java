/*
 * Fetches colors and drawables through the application context, so ContextUtil.init must run
 * first.
 */
package com.selvirel.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ResourcesUtils {

    /**
     * The typeface of numbers.
     */
    public static Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ContextUtil.getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(ContextUtil.getContext(), drawableRes);
    }
}
