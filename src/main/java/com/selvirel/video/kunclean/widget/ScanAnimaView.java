package com.selvirel.video.kunclean.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A scanning area: a light line sweeps down over what it holds until {@link #cancel()}.
 */
public class ScanAnimaView extends FrameLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public ScanAnimaView(Context context) {
        this(context, null);
    }

    public ScanAnimaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setColor(0xB3FFFFFF);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Ends the sweep; the line is gone.
     */
    public void cancel() {
        animator.cancel();
        fraction = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (fraction >= 0) {
            float y = fraction * getHeight();
            canvas.drawLine(0, y, getWidth(), y, linePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
