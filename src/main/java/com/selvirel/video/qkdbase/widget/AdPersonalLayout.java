/*
 * An empty FrameLayout with just the constructor that layout inflation calls, so it can be
 * declared in XML and holds whatever children are added.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The ad space of the personal page; the ad stand-in fills it with nothing.
 */
public class AdPersonalLayout extends FrameLayout {
    public AdPersonalLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
