/*
 * An AppCompat text view whose helper puts one drawable in the top compound slot at its intrinsic
 * size and clears the other three slots.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text with its icon centred above it.
 */
public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopDrawables(Drawable drawable) {
        // Passing null also removes the top icon.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
