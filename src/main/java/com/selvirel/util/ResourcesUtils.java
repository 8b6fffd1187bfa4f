package com.selvirel.util;

import android.graphics.Typeface;

public class ResourcesUtils {

    /**
     * The typeface of numbers.
     */
    public static Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public static int getColor(int colorRes) {
        return ContextUtil.getContext().getResources().getColor(colorRes);
    }
}
