/*
 * onValueSelected gets the tapped slice's entry, its index wrapped as a Highlight, and the tap
 * event; onNothingSelected follows a tap that misses every slice.
 */
package com.selvirel.video.qkdbase.widget.chart;

import android.view.MotionEvent;

/**
 * Told when a tap selects a slice, or when a tap outside the slices clears the selection.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h, MotionEvent event);

    void onNothingSelected();
}
