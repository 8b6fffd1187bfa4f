/*
 * Screen sizes come from the application context, so ContextUtil.init must run first; dp2px rounds
 * to the nearest pixel.
 */
package com.selvirel.util;

import android.content.res.Resources;

public class ScreenUtil {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ContextUtil.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
