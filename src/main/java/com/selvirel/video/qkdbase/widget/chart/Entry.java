/*
 * Holds a fixed y and a settable x; the constructor is package-private, so instances are made only
 * inside this package.
 */
package com.selvirel.video.qkdbase.widget.chart;

/**
 * One chart value: y is the value, x is free for the caller (for example an index into its own list).
 */
public class Entry {
    private float x;
    private final float y;

    Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
