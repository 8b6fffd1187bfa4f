/*
 * Draws a faint full-width pill as the track and a white pill over it whose width is progress over
 * maxProgress times the view's width.
 */
package com.selvirel.video.kunclean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The junk scan's progress as a rounded bar.
 */
public class ScanProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxProgress = 100;
    private int progress;

    public ScanProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against the max that is current at this call, so set the max before the
        // progress.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(0x33FFFFFF);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // A width of 300 with progress 40 of 100 gives right = 120; a max of zero or less draws an
        // empty fill instead of dividing by zero.
        rect.right = maxProgress <= 0 ? 0 : getWidth() * progress / (float) maxProgress;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
