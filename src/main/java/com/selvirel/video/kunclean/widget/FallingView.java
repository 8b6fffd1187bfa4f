/*
 * Holds copies of FallObject templates and, while any exist, moves and draws each one every frame,
 * scheduling the next frame from onDraw.
 */
package com.selvirel.video.kunclean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.selvirel.sdk.clean.model.FallObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Falling snow: draws its falling things frame by frame until the fall is cancelled.
 */
public class FallingView extends View {
    private final List<FallObject> fallObjects = new ArrayList<>();

    public FallingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts count of this kind falling.
     */
    public void addFallObject(FallObject fallObject, int count) {
        for (int i = 0; i < count; i++) {
            // Each copy moves on its own; the template passed in is never drawn. A count of zero
            // or less adds nothing.
            fallObjects.add(fallObject.copy());
        }
        invalidate();
    }

    public void cancelFall() {
        fallObjects.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fallObjects.isEmpty()) {
            return;
        }
        for (FallObject fallObject : fallObjects) {
            fallObject.move(getWidth(), getHeight());
            fallObject.draw(canvas);
        }
        // Re-arms the frame loop; once cancelFall empties the list, onDraw returns early and the
        // loop stops.
        postInvalidateOnAnimation();
    }
}
