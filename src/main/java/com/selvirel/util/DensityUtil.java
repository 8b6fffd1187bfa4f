/*
 * Converts dp to pixels by the system density, rounded: 10 dp at density 2.75 is 27.5, which gives
 * 28. Screen width comes from the given context.
 */
package com.selvirel.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
