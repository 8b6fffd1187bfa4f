/*
 * PieChart copies this index into its own selected-slice field.
 */
package com.selvirel.video.qkdbase.widget.chart;

/**
 * A selected slice, by its position in the data set.
 */
public class Highlight {
    final int index;

    Highlight(int index) {
        this.index = index;
    }
}
