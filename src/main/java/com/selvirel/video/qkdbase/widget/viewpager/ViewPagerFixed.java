/*
 * Guards both ViewPager touch entry points, swallowing an IllegalArgumentException raised inside
 * them and reporting the event as not handled.
 */
package com.selvirel.video.qkdbase.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that drops a touch event whose pointer index it cannot resolve instead of crashing
 * (ViewPager's "pointerIndex out of range" with several fingers).
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // False marks the event unconsumed instead of letting the exception end the app.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // False here means no interception, so the gesture stays with the child.
            return false;
        }
    }
}
