/*
 * A holder of settings whose package-private fields PieChart reads on every layout and draw. The
 * setters do not redraw the chart, so changes show at its next draw.
 */
package com.selvirel.video.qkdbase.widget.chart;

/**
 * A colour square and label per slice, placed by the alignments. Drawn outside the pie, the legend
 * takes its room from the pie; drawn inside, it may overlap it.
 */
public class Legend {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    /**
     * VERTICAL stacks the items one under another; HORIZONTAL puts them all in one row, with no
     * wrapping.
     */
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    /**
     * By default the legend is one horizontal row at the bottom left, outside the pie.
     */
    LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    /**
     * False by default, so the legend's box is cut from the room the pie can use.
     */
    boolean drawInside;
    boolean enabled = true;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
