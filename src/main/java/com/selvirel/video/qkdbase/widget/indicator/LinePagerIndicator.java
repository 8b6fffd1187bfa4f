/*
 * Keeps the title bounds and the last page and offset it was given, and redraws on each update.
 * onDraw takes the bounds of the current and the next title, works out the line's edges under
 * each, and moves the left and right edges toward the next title separately, by their interpolated
 * fractions. The line is lineHeight tall and sits at the bottom of the view. Nothing is drawn
 * until the bounds and at least one colour are set.
 */
package com.selvirel.video.qkdbase.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rounded line at the bottom, under the chosen title, that slides to the next title as the
 * pager scrolls: its start and end edges follow their own interpolators. MODE_EXACTLY gives the
 * line its own width; otherwise it is as wide as the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * Any other mode value, including the default 0, makes the line as wide as its title.
     */
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> titleBounds = new ArrayList<>();
    /**
     * Empty by default, so nothing is drawn until setColors is called.
     */
    private List<Integer> colors = new ArrayList<>();
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /**
     * One colour per title, repeated when there are fewer.
     */
    public void setColors(Integer... colors) {
        // Arrays.asList gives a fixed-size list backed by the array that was passed in.
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty() || colors.isEmpty()) {
            return;
        }
        // Indexes are clamped, so on the last page next equals current and the line stays under
        // it.
        Rect current = titleBounds.get(Math.min(position, titleBounds.size() - 1));
        Rect next = titleBounds.get(Math.min(position + 1, titleBounds.size() - 1));
        // Half-width of the line under each title: in MODE_EXACTLY with lineWidth 40 it is 20 for
        // both titles.
        float currentHalf = (mode == MODE_EXACTLY ? lineWidth : current.width()) / 2;
        float nextHalf = (mode == MODE_EXACTLY ? lineWidth : next.width()) / 2;
        float start = current.exactCenterX() - currentHalf;
        float end = current.exactCenterX() + currentHalf;
        // Example: current centre 100 and width 60 give start 70; next centre 200 and width 80
        // give a target left edge of 160. At offset 0.5 with a linear interpolator, left is 70 +
        // 90 * 0.5 = 115.
        line.left = start + (next.exactCenterX() - nextHalf - start) * startInterpolator.getInterpolation(offset);
        // A different end interpolator lets the right edge lead or trail the left edge, which
        // stretches the line during the slide.
        line.right = end + (next.exactCenterX() + nextHalf - end) * endInterpolator.getInterpolation(offset);
        line.bottom = getHeight();
        line.top = getHeight() - lineHeight;
        // The colour follows the page and is not blended: page 3 with 2 colours uses
        // colors.get(1).
        paint.setColor(colors.get(position % colors.size()));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
