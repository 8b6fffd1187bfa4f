/*
 * Adds nothing to AppCompatTextView beyond the inflating constructor, so it behaves as a plain
 * text view under its own class name.
 */
package com.selvirel.video.qkdbase.widget.bubbleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A tip text in a bubble; its layout gives the bubble's look.
 */
public class BubbleTextView extends AppCompatTextView {
    public BubbleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
