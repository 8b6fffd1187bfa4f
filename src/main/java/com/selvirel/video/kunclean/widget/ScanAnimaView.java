package com.selvirel.video.kunclean.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A scan line that sweeps down the view again and again until cancel(), which stops it and
 * hides the view.
 */
public class ScanAnimaView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ScanAnimaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99FFFFFF);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> invalidate());
        animator.start();
    }

    public void cancel() {
        animator.cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * (Float) animator.getAnimatedValue();
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
