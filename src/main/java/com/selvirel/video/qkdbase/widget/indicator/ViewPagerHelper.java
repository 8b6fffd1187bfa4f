/*
 * Adds a page-change listener to the ViewPager that forwards scroll and selection events to the
 * MagicIndicator.
 */
package com.selvirel.video.qkdbase.widget.indicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /**
     * The indicator follows the pager's scroll and chosen page.
     */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // Each call adds another listener, so binding the same pair twice delivers every event
        // twice; scroll-state changes keep the empty default.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
