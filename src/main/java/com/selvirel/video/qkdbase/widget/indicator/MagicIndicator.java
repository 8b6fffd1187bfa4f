/*
 * Hosts one navigator view that fills it. setNavigator removes the previous one, adds the new
 * view, and only then calls onAttachToMagicIndicator so the navigator builds its content while
 * attached. ViewPagerHelper calls the package-private scroll and selection methods, which do
 * nothing until a navigator is set.
 */
package com.selvirel.video.qkdbase.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A tab strip over a ViewPager (see ViewPagerHelper); what it shows is its navigator.
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(IPagerNavigator navigator) {
        removeAllViews();
        this.navigator = navigator;
        // The navigator is cast to View, so it must be one.
        addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.onAttachToMagicIndicator();
    }

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
