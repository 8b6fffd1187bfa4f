/*
 * Static helper so callers can test a WeakReference in one call before dereferencing what it
 * holds.
 */
package com.selvirel.video.qkdbase.widget.timer;

import java.lang.ref.WeakReference;

public class ReferenceUtils {
    /**
     * True when the reference or what it refers to is gone.
     */
    public static boolean checkNull(WeakReference<?> reference) {
        return reference == null || reference.get() == null;
    }
}
