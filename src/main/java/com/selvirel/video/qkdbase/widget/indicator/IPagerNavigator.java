/*
 * MagicIndicator calls onAttachToMagicIndicator after adding the navigator, then passes pager
 * scroll and selection events to the other two methods.
 */
package com.selvirel.video.qkdbase.widget.indicator;

/**
 * What a MagicIndicator shows: it follows the pager's scroll and selection.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
