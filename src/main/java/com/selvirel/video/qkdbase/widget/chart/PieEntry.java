/*
 * Stores the value as the y of its Entry base, with x fixed at 0, and keeps the label beside it;
 * getValue reads the value back through getY.
 */
package com.selvirel.video.qkdbase.widget.chart;

/**
 * A pie slice: its value (sets the slice's share of the pie) and its label, which may span several
 * lines separated by '\n'.
 */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return getY();
    }
}
