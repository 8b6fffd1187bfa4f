/*
 * Holds only the enabled flag, which PieChart in the same package reads directly.
 */
package com.selvirel.video.qkdbase.widget.chart;

/**
 * A small "Description" text drawn at the chart's bottom right while enabled.
 */
public class Description {
    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
