/*
 * Holds the entries of one pie together with its drawing settings: slice colours, where value
 * texts sit, the value line's shape, slice spacing and selection shift. The setters only store
 * values. The fields are package-private, so other classes in this package can read them directly.
 */
package com.selvirel.video.qkdbase.widget.chart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The slices of a pie and how they are drawn. The label names the set and is not drawn.
 */
public class PieDataSet {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    final List<PieEntry> entries;
    /**
     * Default of one colour, so every slice gets it until setColors supplies more.
     */
    List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    ValuePosition valuePosition = ValuePosition.INSIDE_SLICE;
    /** Where the value line starts, in percent of the radius. */
    float linePart1Offset = 75f;
    /** Lengths of the radial and the horizontal part of the value line, as fractions of the radius. */
    float linePart1Length = 0.3f;
    float linePart2Length = 0.4f;
    boolean useValueColorForLine;
    /** In dp. */
    float sliceSpace;
    float selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        // A null list becomes an empty one, so later reads never meet null; the label is not kept.
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
    }

    /** The colour of slice i; colours are used in turn. */
    int color(int i) {
        // Colours repeat by index: with 2 colours, slice 5 gets colours.get(1). The list is never
        // empty, so the modulo never divides by zero.
        return colors.get(i % colors.size());
    }

    public void setYValuePosition(ValuePosition position) {
        valuePosition = position;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        linePart1Offset = percent;
    }

    public void setValueLinePart1Length(float length) {
        linePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        linePart2Length = length;
    }

    public void setColors(List<Integer> colors) {
        // Null or empty input is ignored and the current list is kept, which is what keeps color()
        // safe from a zero size.
        if (colors != null && !colors.isEmpty()) {
            this.colors = colors;
        }
    }

    public void setSliceSpace(float dp) {
        sliceSpace = dp;
    }

    public void setSelectionShift(float dp) {
        selectionShift = dp;
    }

    public void setUseValueColorForLine(boolean use) {
        useValueColorForLine = use;
    }
}
