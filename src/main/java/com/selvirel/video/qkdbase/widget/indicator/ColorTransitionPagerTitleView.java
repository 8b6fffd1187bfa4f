/*
 * Overrides the empty enter and leave hooks of SimplePagerTitleView to blend the text colour with
 * ArgbEvaluator: while entering the colour moves from normal to selected as the fraction rises,
 * and while leaving it moves from selected back to normal.
 */
package com.selvirel.video.qkdbase.widget.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * A tab title whose colour blends between normal and selected as the pager scrolls.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        // At enterPercent 0.5 each ARGB channel lies halfway between the normal and the selected
        // colour; at 1 the colour is fully selected.
        setTextColor((Integer) evaluator.evaluate(enterPercent, normalColor, selectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        setTextColor((Integer) evaluator.evaluate(leavePercent, selectedColor, normalColor));
    }
}
