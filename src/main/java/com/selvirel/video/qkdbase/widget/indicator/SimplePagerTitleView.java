/*
 * Centred TextView that switches between two colours on selection. onEnter and onLeave are left
 * empty so subclasses such as ColorTransitionPagerTitleView can blend the colours during scrolls.
 */
package com.selvirel.video.qkdbase.widget.indicator;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab title in its normal colour, or its selected colour while its page is chosen.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Both colours default to 0, which is fully transparent, until they are set.
     */
    protected int normalColor;
    protected int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied at once so the title is visible before the first selection callback; the
        // selected colour shows only after onSelected.
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
    }
}
