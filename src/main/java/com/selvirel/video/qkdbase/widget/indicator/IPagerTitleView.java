/*
 * Implemented by the titles CommonNavigator adds to its row; it casts each one both to View and to
 * this type, so every title must be both.
 */
package com.selvirel.video.qkdbase.widget.indicator;

/**
 * A tab title: told when its page is chosen and, while the pager scrolls, how far its page has
 * come in (enter) or gone out (leave), from 0 to 1.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent);

    void onLeave(int index, int totalCount, float leavePercent);
}
