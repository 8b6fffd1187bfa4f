/*
 * Receives the title bounds after each CommonNavigator layout, and the page with its scroll
 * fraction on every scroll.
 */
package com.selvirel.video.qkdbase.widget.indicator;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the chosen tab title; it is given the titles' bounds and the pager's scroll.
 */
public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset);
}
