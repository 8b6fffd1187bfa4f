/*
 * A repeating 1.5-second animator, started on attach, invalidates the layout each frame, and
 * dispatchDraw paints a horizontal line at the matching fraction of the height. cancel stops the
 * sweep and redraws once so the line vanishes. Detaching cancels too, and only a new attach
 * restarts the sweep.
 */
package com.selvirel.video.kunclean.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A layout that a scan line sweeps down over, again and again, until it is cancelled.
 */
public class ScanAnimaView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ScanAnimaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setStrokeWidth(4f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> invalidate());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    public void cancel() {
        animator.cancel();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator.isRunning()) {
            // Drawn after the children, so the line covers them. With a height of 400 and a value
            // of 0.25, the line sits at y = 100.
            float y = getHeight() * (Float) animator.getAnimatedValue();
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
