/*
 * Pairs one PieDataSet with the colour its value texts use, which stays black until
 * setValueTextColor changes it.
 */
package com.selvirel.video.qkdbase.widget.chart;

import android.graphics.Color;

/**
 * What a {@link PieChart} shows: one data set and the colour of its value texts.
 */
public class PieData {
    final PieDataSet dataSet;
    int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
