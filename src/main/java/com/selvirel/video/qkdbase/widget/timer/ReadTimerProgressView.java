/*
 * Draws a translucent track pill and, over it, a bar pill whose width is progress's share of the
 * view width; every setter invalidates, so the next onDraw uses the new colour, max or progress.
 */
package com.selvirel.video.qkdbase.widget.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar filled to progress out of max, in a colour the page sets.
 */
public class ReadTimerProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxProgress = 100;
    private int progress;

    public ReadTimerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33FFFFFF);
        barPaint.setColor(0xFFFFFFFF);
    }

    public void updateProgessBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius rounds both ends fully.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Zero for a non-positive max and capped at full width; width 300, progress 25 and max 100
        // give 75 px.
        rect.right = maxProgress <= 0 ? 0 : getWidth() * Math.min(1f, (float) progress / maxProgress);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
    }
}
