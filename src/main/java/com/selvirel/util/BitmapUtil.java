/*
 * Checks a bitmap before use, rejecting null, recycled and zero-sized ones.
 */
package com.selvirel.util;

import android.graphics.Bitmap;

public class BitmapUtil {

    /**
     * Whether the bitmap can still be drawn.
     */
    public static boolean isAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
