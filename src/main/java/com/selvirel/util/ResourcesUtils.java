package com.selvirel.util;

import android.graphics.Typeface;

public class ResourcesUtils {

    /**
     * The typeface of numbers.
     */
    public static Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
