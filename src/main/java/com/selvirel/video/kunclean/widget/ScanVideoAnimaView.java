/*
 * Keeps ScanAnimaView's sweeping line unchanged; VideoCleanFragment's scan layout is bound to this
 * class.
 */
package com.selvirel.video.kunclean.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scanning area of the short-video clean.
 */
public class ScanVideoAnimaView extends ScanAnimaView {

    public ScanVideoAnimaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
