/*
 * Every draw paints a top-to-bottom gradient from the two colours given to setGradientBgColor.
 * startWaveAnimation starts an endless 2-second animator whose only job is to invalidate the view.
 * onDraw reads the animator's fraction to slide a translucent white wave across the lower part of
 * the view. Detaching cancels the animator and drops it, so the wave stops and a later
 * startWaveAnimation can start it again.
 */
package com.selvirel.video.qkdbase.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The clean tab's top background: a vertical gradient and, once junk is found, a moving wave at
 * its foot.
 */
public class CleanHomeBgView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private int topColor;
    private int bottomColor;
    private ValueAnimator waveAnimator;

    public CleanHomeBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(0x33FFFFFF);
    }

    public void setGradientBgColor(int top, int bottom) {
        topColor = top;
        bottomColor = bottom;
        invalidate();
    }

    public void startWaveAnimation() {
        // A second call while the wave is running keeps the one animator instead of stacking
        // several.
        if (waveAnimator != null) {
            return;
        }
        waveAnimator = ValueAnimator.ofFloat(0, 1);
        waveAnimator.setDuration(2000);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(animation -> invalidate());
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), topColor, bottomColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (waveAnimator == null) {
            return;
        }
        // The fraction (0 to 1) times the width moves the wave one full width per cycle, so the
        // end of a loop looks the same as its start.
        float shift = (float) waveAnimator.getAnimatedValue() * getWidth();
        // The base line sits at 85% of the height and the crests reach 5% above and below it; at
        // 400 px high that is y 340, with crests at 320 and 360.
        float base = getHeight() * 0.85f;
        float amplitude = getHeight() * 0.05f;
        wave.reset();
        wave.moveTo(-getWidth() + shift, base);
        // Three periods, each one width long, starting one width left of the view, so for any
        // shift up to a width the curve still spans 0 to the width.
        for (int i = -1; i < 2; i++) {
            float x = i * getWidth() + shift;
            // Each period is a crest (its control point above the base) followed by a trough (its
            // control point below).
            wave.quadTo(x + getWidth() / 4f, base - amplitude, x + getWidth() / 2f, base);
            wave.quadTo(x + getWidth() * 3 / 4f, base + amplitude, x + getWidth(), base);
        }
        // Going down to the bottom corners closes the shape, so the whole area under the wave is
        // filled.
        wave.lineTo(getWidth(), getHeight());
        wave.lineTo(0, getHeight());
        wave.close();
        canvas.drawPath(wave, wavePaint);
    }
}
