/*
 * A repeating one-second animator, started on attach and cancelled on detach, invalidates the view
 * each frame. onDraw uses its value to draw three shrinking, fading rings while removing is true.
 * finishRemove turns the rings off and reports 100 and then finished to the listener. The animator
 * keeps running after that until stopAnimation or detach.
 */
package com.selvirel.video.kunclean.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The removal bubble: rings of junk float up into it while junk is removed, until the removal is
 * finished.
 */
public class RemoveJunkBubbleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    private RemoveJunkListener listener;
    private boolean removing = true;

    public interface RemoveJunkListener {
        void onRemoveProgress(int progress);

        void onRemoveFinished();
    }

    public RemoveJunkBubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66FFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke of 4 dp, converted to pixels by the screen density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> invalidate());
    }

    public void setRemoveProgressListener(RemoveJunkListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * The removal is done: the rings stop coming and the listener hears that it finished.
     */
    public void finishRemove() {
        removing = false;
        if (listener != null) {
            listener.onRemoveProgress(100);
            listener.onRemoveFinished();
        }
    }

    /**
     * Posts the cancel rather than calling it, so frame updates continue for delayMs milliseconds
     * first.
     */
    public void stopAnimation(int delayMs) {
        postDelayed(animator::cancel, delayMs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!removing) {
            return;
        }
        float fraction = (float) animator.getAnimatedValue();
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // The rings are a third of a cycle apart, and each shrinks from the full radius to
            // zero while fading. At fraction 0.5, i=0 gives f=0.5 (half radius, alpha 127), i=1
            // gives 0.833 (radius 0.167, alpha 42), and i=2 wraps to 0.167 (radius 0.833, alpha
            // 212).
            float f = (fraction + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (1 - f), paint);
        }
    }
}
