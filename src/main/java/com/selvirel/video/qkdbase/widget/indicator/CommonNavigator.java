/*
 * Lays the adapter's title views in a horizontal LinearLayout and puts the adapter's indicator
 * over them, rebuilding both in onAttachToMagicIndicator, so setAdapter and setAdjustMode must be
 * called before MagicIndicator.setNavigator. Scroll events become onLeave for the page being left
 * and onEnter for the next one. A selection becomes onSelected or onDeselected for every title.
 * After each layout the titles' bounds go to the indicator with the last known page and offset, so
 * the indicator can draw before any scroll happens.
 */
package com.selvirel.video.qkdbase.widget.indicator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an indicator drawn over it. In adjust mode the titles share the width
 * equally; otherwise each takes its own width.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    /**
     * Set only by onPageSelected; onLayout pairs it with the last scroll offset.
     */
    private int currentIndex;
    private float currentOffset;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Old titles and indicator are removed first, so a second attach does not duplicate them.
        titleContainer.removeAllViews();
        if (indicator != null) {
            removeView((View) indicator);
        }
        // The adapter must already be set; its count decides how many titles are created.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            // Width 0 with weight 1 splits the row equally: 3 titles in 300 px get 100 px each.
            titleContainer.addView((View) title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            // Added after titleContainer, so the indicator is drawn on top of the titles.
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Reapplies the stored selection to the new titles, which start unselected.
        onPageSelected(currentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            // Bounds are in titleContainer coordinates, which line up with the indicator's because
            // both fill this layout.
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < titleContainer.getChildCount(); i++) {
                View title = titleContainer.getChildAt(i);
                bounds.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
            }
            indicator.onPositionDataProvide(bounds);
            indicator.onPageScrolled(currentIndex, currentOffset);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentOffset = positionOffset;
        int count = titleContainer.getChildCount();
        // position is the page on the left of the scroll; at offset 0.3 its title gets onLeave
        // with 0.3 and the next title gets onEnter with 0.3.
        if (position < count) {
            ((IPagerTitleView) titleContainer.getChildAt(position)).onLeave(position, count, positionOffset);
        }
        // On the last page there is no next title to enter.
        if (position + 1 < count) {
            ((IPagerTitleView) titleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        int count = titleContainer.getChildCount();
        // Every title is told its state, so only the chosen one stays in the selected colour.
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }
}
