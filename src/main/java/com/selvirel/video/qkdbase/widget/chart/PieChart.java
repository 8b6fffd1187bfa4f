/*
 * Draws a pie from the single data set of a PieData. setData turns the entries' absolute values
 * into sweep angles once. Every onDraw and every touch first runs computeGeometry, which fits the
 * legend, centre and radius to the current size. Slices, hole, value texts, legend and description
 * are then drawn in that order over the same angles. A GestureDetector turns taps into selectAt,
 * drags into rotation and flings into the decelerate runnable, which keeps the pie turning frame
 * by frame; most setters only store a value and show at the next draw.
 */
package com.selvirel.video.qkdbase.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * A pie chart. Slices start at the rotation angle (degrees clockwise from 3 o'clock) and go
 * clockwise, each sized by its share of the total. It draws an optional hole with a ring and a
 * centre text, value texts inside the slices or on lines outside them, a legend and a description.
 * A tap selects a slice and pushes it out; a drag around the centre turns the pie.
 */
public class PieChart extends View {
    /**
     * The getters return these objects to be changed in place, and the chart reads their fields
     * directly.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    /**
     * Multiplies every dp size (texts, offsets, slice space, selection shift) into pixels.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint smallPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final RectF legendBox = new RectF();
    /**
     * Left, top, right and bottom, already in pixels.
     */
    private float[] extraOffsets = new float[4];
    private PieData data;
    /** Each slice's angle, set with the data. */
    private float[] sweeps = new float[0];
    /**
     * Index of the slice that is pushed out, or -1 for none.
     */
    private int selected = -1;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    /**
     * Fraction of the fling speed kept after each frame.
     */
    private float friction = 0.9f;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    /**
     * 0 to 255; drawHole applies it after the ring colour is set.
     */
    private int transparentCircleAlpha = 100;
    /**
     * The hole and ring radii are percentages of the pie radius: with radius 200 the defaults give
     * a hole of 100 and a ring reaching 110.
     */
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private CharSequence centerText;
    /**
     * Layout of the centre text, cached; it is dropped when the text or typeface changes and
     * rebuilt when the hole's width changes.
     */
    private StaticLayout centerLayout;
    /**
     * Angles run clockwise on screen, so 270° puts the start of the first slice at 12 o'clock.
     */
    private float rotationAngle = 270f;
    /**
     * Degrees per second, set by a fling and shrunk by decelerate.
     */
    private float angularVelocity;
    /** Set by {@link #computeGeometry()}. */
    private float centerX, centerY, radius;

    /** Keeps a flung pie turning, slowed every frame by the friction coefficient. */
    private final Runnable decelerate = new Runnable() {
        @Override
        public void run() {
            // Each frame adds one sixtieth of the per-second speed. With speed 500 and friction
            // 0.9 the speed drops below 1 after about 59 frames, and the pie turns about 83° in
            // all.
            rotationAngle = (rotationAngle + angularVelocity / 60f) % 360f;
            angularVelocity *= friction;
            invalidate();
            // The 1°/s floor ends the loop; with a friction of 0 one step is taken and the speed
            // is then 0.
            if (Math.abs(angularVelocity) > 1f) {
                postOnAnimation(this);
            }
        }
    };

    private final GestureDetector gestures = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Any new touch stops a pie that is still coasting.
                    removeCallbacks(decelerate);
                    // A touch on the pie is the chart's, not a scrolling parent's.
                    if (rotationEnabled && getParent() != null && distance(e) <= radius) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning true on down is what lets the detector report the later tap,
                    // scroll and fling of this gesture.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (highlightPerTap) {
                        selectAt(e);
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (rotationEnabled) {
                        // dx and dy run from the current point back to the previous one, so e2
                        // plus (dx, dy) is where the finger was; delta is the angle turned since
                        // then.
                        float delta = angleOf(e2.getX(), e2.getY()) - angleOf(e2.getX() + dx, e2.getY() + dy);
                        // Wraps delta into -180 to 180 so that crossing the ±180° line counts as a
                        // small turn: from 170° to -170°, delta -340 becomes 200 % 360 - 180 = 20.
                        rotationAngle = (rotationAngle + (delta + 540f) % 360f - 180f) % 360f;
                        invalidate();
                    }
                    return rotationEnabled;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    float rx = e2.getX() - centerX, ry = e2.getY() - centerY;
                    // rx² + ry² ≥ 1 skips flings within a pixel of the centre, where the division
                    // would blow up. A finger 100 px right of the centre moving down at 300 px/s
                    // gives 30000 / 10000 = 3 rad/s, about 172°/s clockwise.
                    if (rotationEnabled && rx * rx + ry * ry >= 1) {
                        // The finger's speed across the radius, in degrees per second.
                        angularVelocity = (float) Math.toDegrees((rx * vy - ry * vx) / (rx * rx + ry * ry));
                        // Posted only after the speed is set; onDown removes it when the next
                        // touch lands.
                        postOnAnimation(decelerate);
                    }
                    return rotationEnabled;
                }
            });

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text sizes are in dp: 11 for values, 9 for the legend and description, 12 for the centre
        // text; value lines are stroked 1 dp wide.
        valuePaint.setTextSize(11 * density);
        smallPaint.setTextSize(9 * density);
        smallPaint.setColor(Color.DKGRAY);
        centerPaint.setTextSize(12 * density);
        paint.setStrokeWidth(density);
    }

    public void setUsePercentValues(boolean use) {
        usePercentValues = use;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Room kept free on each side, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // Converted to pixels once, here.
        extraOffsets = new float[]{left * density, top * density, right * density, bottom * density};
    }

    /** 0 stops a flung pie at once; towards 1 it turns on for longer. */
    public void setDragDecelerationFrictionCoef(float coef) {
        // Capped at 0.99 so the speed always shrinks and the decelerate loop ends; negative values
        // become 0.
        friction = Math.max(0f, Math.min(coef, 0.99f));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percentOfRadius) {
        holeRadiusPercent = percentOfRadius;
    }

    public void setTransparentCircleRadius(float percentOfRadius) {
        transparentCircleRadiusPercent = percentOfRadius;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerPaint.setTypeface(typeface);
        // The cached layout was measured with the old typeface, so it is dropped.
        centerLayout = null;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        // Dropped so the next draw lays out the new text.
        centerLayout = null;
    }

    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** With numeric values, also draws each entry's label under its value. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        // Null data leaves an empty sweep array.
        List<PieEntry> entries = data == null ? null : data.dataSet.entries;
        float total = 0;
        sweeps = new float[entries == null ? 0 : entries.size()];
        for (int i = 0; i < sweeps.length; i++) {
            // Absolute values are used, so a negative entry takes as much room as a positive one.
            total += Math.abs(entries.get(i).getValue());
        }
        for (int i = 0; i < sweeps.length; i++) {
            // With values 30, 10 and -20 the total is 60, giving 180°, 60° and 120°; a total of 0
            // gives every slice 0°.
            sweeps[i] = total > 0 ? 360f * Math.abs(entries.get(i).getValue()) / total : 0f;
        }
        // A new data set starts with no selection, and the listener is not told.
        highlightValue(null);
    }

    /** Selects the first of these slices without telling the listener; null clears the selection. */
    public void highlightValues(Highlight[] highlights) {
        highlightValue(highlights == null || highlights.length == 0 ? null : highlights[0]);
    }

    public void highlightValue(Highlight highlight) {
        selected = highlight == null ? -1 : highlight.index;
        invalidate();
    }

    private float holeRadius() {
        // 0 when the hole is off, so slices become full wedges and inside values sit at half the
        // radius.
        return drawHole ? radius * holeRadiusPercent / 100f : 0f;
    }

    private float shiftOf(int index) {
        // Pixels a slice is pushed out along its middle angle; only the selected slice moves.
        return index == selected ? data.dataSet.selectionShift * density : 0f;
    }

    private String valueText(PieEntry e) {
        String label = e.getLabel() == null ? "" : e.getLabel(), value = String.valueOf(e.getValue());
        // With numeric values and a non-empty label, value 12.5 and label Food give two lines,
        // 12.5 then Food.
        return usePercentValues ? label : drawEntryLabels && !label.isEmpty() ? value + "\n" + label : value;
    }

    private static String legendText(PieEntry e) {
        // Newlines become spaces so that each legend item stays on one line.
        return e.getLabel() == null ? "" : e.getLabel().replace('\n', ' ');
    }

    private float legendItemHeight() {
        // At least the 8 dp colour square, otherwise the small text's line spacing.
        return Math.max(8 * density, smallPaint.getFontSpacing());
    }

    /**
     * Places the legend and the pie inside the view less padding and extra offsets. An outside
     * legend takes its room from the pie, and the radius leaves room for the selection shift and
     * for outside value lines and texts.
     */
    private void computeGeometry() {
        float left = getPaddingLeft() + extraOffsets[0], top = getPaddingTop() + extraOffsets[1];
        float right = getWidth() - getPaddingRight() - extraOffsets[2];
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3];
        PieDataSet set = data.dataSet;
        if (legend.enabled) {
            boolean vertical = legend.orientation == Legend.LegendOrientation.VERTICAL;
            // Starting one space below zero cancels the space added after the last item: two
            // horizontal items 42 and 62 px wide at density 1 give w = -6 + 48 + 68 = 110.
            float space = 6 * density, w = vertical ? 0 : -space, h = vertical ? -space : 0;
            for (PieEntry e : set.entries) {
                float itemWidth = 12 * density + smallPaint.measureText(legendText(e));
                w = vertical ? Math.max(w, itemWidth) : w + itemWidth + space;
                h = vertical ? h + legendItemHeight() + space : legendItemHeight();
            }
            Legend.LegendHorizontalAlignment ha = legend.horizontalAlignment;
            Legend.LegendVerticalAlignment va = legend.verticalAlignment;
            // The legend box is placed left, right or centred in the free area, and in the same
            // way top, bottom or centred on the vertical axis.
            float x = ha == Legend.LegendHorizontalAlignment.LEFT ? left
                    : ha == Legend.LegendHorizontalAlignment.RIGHT ? right - w : (left + right - w) / 2;
            float y = va == Legend.LegendVerticalAlignment.TOP ? top
                    : va == Legend.LegendVerticalAlignment.BOTTOM ? bottom - h : (top + bottom - h) / 2;
            legendBox.set(x, y, x + w, y + h);
            if (!legend.drawInside) {
                // A vertical legend takes a column at its side, a horizontal one a row at its edge.
                boolean side = (vertical || va == Legend.LegendVerticalAlignment.CENTER)
                        && ha != Legend.LegendHorizontalAlignment.CENTER;
                // side is true for a vertical or vertically centred legend that is not
                // horizontally centred; it then trims a column from the left or right, otherwise a
                // row from the top or bottom. A legend centred on both axes trims nothing.
                left += side && ha == Legend.LegendHorizontalAlignment.LEFT ? w + space : 0;
                right -= side && ha == Legend.LegendHorizontalAlignment.RIGHT ? w + space : 0;
                top += !side && va == Legend.LegendVerticalAlignment.TOP ? h + space : 0;
                bottom -= !side && va == Legend.LegendVerticalAlignment.BOTTOM ? h + space : 0;
            }
        }
        float halfWidth = (right - left) / 2, halfHeight = (bottom - top) / 2;
        // The pie fits in the smaller half-size of the area that is left.
        float r = Math.min(halfWidth, halfHeight);
        if (set.valuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            float textWidth = 0, textHeight = 0;
            for (PieEntry e : set.entries) {
                String[] lines = valueText(e).split("\n");
                for (String line : lines) {
                    textWidth = Math.max(textWidth, valuePaint.measureText(line));
                }
                textHeight = Math.max(textHeight, lines.length * valuePaint.getFontSpacing());
            }
            // reach is how far the line's bend lies from the centre, in radii, at least 1. The
            // horizontal leg and the text must fit beside it, and half the text height above or
            // below it: with half sizes 200 by 150, text 40 by 30, offset 80 and lengths 0.3 and
            // 0.4 at density 1, reach is 1.1 and r = min(156 / 1.5, 135 / 1.1) = 104.
            float reach = Math.max(1f, set.linePart1Offset / 100f + set.linePart1Length);
            r = Math.min((halfWidth - textWidth - 4 * density) / (reach + set.linePart2Length),
                    (halfHeight - textHeight / 2) / reach);
        }
        // Leaves room for the selected slice to move out by the selection shift; the radius is
        // never below 0.
        radius = Math.max(0f, r - set.selectionShift * density);
        centerX = (left + right) / 2;
        centerY = (top + bottom) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        // Recomputed on every frame, so changes to size, padding or legend show without a layout
        // pass.
        computeGeometry();
        float angle = rotationAngle;
        // angle advances by each sweep after its slice is drawn, so slice i starts at the rotation
        // plus the sweeps before it.
        for (int i = 0; i < sweeps.length; angle += sweeps[i++]) {
            drawSlice(canvas, i, angle, sweeps[i]);
        }
        // The hole is drawn between slices and values, so it covers the slices' inner ends but no
        // value text.
        drawHole(canvas);
        angle = rotationAngle;
        for (int i = 0; i < sweeps.length; angle += sweeps[i++]) {
            drawValue(canvas, i, angle, sweeps[i]);
        }
        if (legend.enabled) {
            drawLegend(canvas);
        }
        if (description.enabled) {
            smallPaint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned at the bottom right, inside padding and offsets; the baseline is
            // lifted by the descent so descenders stay inside.
            canvas.drawText("Description", getWidth() - getPaddingRight() - extraOffsets[2],
                    getHeight() - getPaddingBottom() - extraOffsets[3] - smallPaint.descent(), smallPaint);
        }
    }

    private void drawSlice(Canvas canvas, int index, float start, float sweep) {
        if (sweep <= 0) {
            return;
        }
        // The middle angle gives the direction in which the selected slice is pushed.
        double mid = Math.toRadians(start + sweep / 2);
        float cx = centerX + (float) Math.cos(mid) * shiftOf(index);
        float cy = centerY + (float) Math.sin(mid) * shiftOf(index);
        float hole = holeRadius();
        path.reset();
        // A lone full slice is an outer clockwise circle and an inner counter-clockwise one; under
        // the default winding fill the inner circle is cut out as the hole.
        if (sweep >= 360f) {
            path.addCircle(cx, cy, radius, Path.Direction.CW);
            path.addCircle(cx, cy, hole, Path.Direction.CCW);
        } else {
            // The slice space becomes an angle at the outer edge, taken half from each side.
            float space = Math.min(sweep / 2, (float) Math.toDegrees(data.dataSet.sliceSpace * density / radius));
            box.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The space is turned into an angle at the outer edge and capped at half the sweep: 4
            // px at radius 200 is about 1.15°, so the outer arc starts 0.57° in.
            path.arcTo(box, start + space / 2, sweep - space);
            box.set(cx - hole, cy - hole, cx + hole, cy + hole);
            // The inner arc runs back the other way along the hole's edge, closing the slice into
            // a ring segment; with no hole its box collapses to the centre and the slice is a
            // wedge.
            path.arcTo(box, start + sweep - space / 2, space - sweep);
            path.close();
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.dataSet.color(index));
        canvas.drawPath(path, paint);
    }

    /** The hole, the see-through ring around it and the centre text. */
    @SuppressWarnings("deprecation") // StaticLayout.Builder needs API 23
    private void drawHole(Canvas canvas) {
        float hole = holeRadius(), ring = radius * transparentCircleRadiusPercent / 100f;
        if (hole <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        // max keeps the ring from lying inside the hole; the outer clockwise and inner
        // counter-clockwise circles leave only the band.
        path.addCircle(centerX, centerY, Math.max(ring, hole), Path.Direction.CW);
        path.addCircle(centerX, centerY, hole, Path.Direction.CCW);
        paint.setColor(transparentCircleColor);
        // setColor also sets the alpha, so the ring's alpha must come after it; the next setColor
        // brings back the hole colour's own alpha.
        paint.setAlpha(transparentCircleAlpha);
        canvas.drawPath(path, paint);
        paint.setColor(holeColor);
        canvas.drawCircle(centerX, centerY, hole, paint);
        int width = (int) (hole * 1.41f); // the side of the square inside the hole
        if (!drawCenterText || TextUtils.isEmpty(centerText) || width <= 0) {
            return;
        }
        // Rebuilt only when the hole's width changed or a setter dropped the cache; a hole of
        // radius 100 gives a 141 px wide layout.
        if (centerLayout == null || centerLayout.getWidth() != width) {
            centerLayout = new StaticLayout(centerText, centerPaint, width, Layout.Alignment.ALIGN_CENTER,
                    1f, 0f, false);
        }
        canvas.save();
        canvas.translate(centerX - width / 2f, centerY - centerLayout.getHeight() / 2f);
        centerLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Inside: the text centred in the slice. Outside: a line from the slice out past the pie, then
     * sideways, and the text beyond its end.
     */
    private void drawValue(Canvas canvas, int index, float start, float sweep) {
        if (sweep <= 0) {
            return;
        }
        PieDataSet set = data.dataSet;
        String[] lines = valueText(set.entries.get(index)).split("\n");
        double mid = Math.toRadians(start + sweep / 2);
        float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid), shift = shiftOf(index), x, y;
        if (set.valuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            // The line starts at linePart1Offset percent of the radius and bends at r1, both
            // pushed out when the slice is selected: radius 200, offset 80 and length 0.3 give 160
            // and 220.
            float r0 = radius * set.linePart1Offset / 100f + shift;
            float r1 = radius * (set.linePart1Offset / 100f + set.linePart1Length) + shift;
            // The second leg and the text go right for slices whose middle lies on the right half,
            // and left otherwise.
            float side = cos >= 0 ? 1 : -1;
            x = centerX + cos * r1 + side * radius * set.linePart2Length;
            y = centerY + sin * r1;
            paint.setStyle(Paint.Style.STROKE);
            // The line takes the slice's colour or the value text colour, as the data set chooses.
            paint.setColor(set.useValueColorForLine ? set.color(index) : data.valueTextColor);
            path.reset();
            path.moveTo(centerX + cos * r0, centerY + sin * r0);
            path.lineTo(centerX + cos * r1, y);
            path.lineTo(x, y);
            canvas.drawPath(path, paint);
            // A 4 dp gap, with the text aligned away from the pie so it grows outward.
            x += side * 4 * density;
            valuePaint.setTextAlign(side > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        } else {
            // Midway across the ring, between the hole's edge and the outer edge.
            float r = (radius + holeRadius()) / 2 + shift;
            x = centerX + cos * r;
            y = centerY + sin * r;
            valuePaint.setTextAlign(Paint.Align.CENTER);
        }
        valuePaint.setColor(data.valueTextColor);
        // Centres the block of lines on y; ascent is negative, so subtracting it puts the first
        // baseline below the block's top. Two lines with spacing 14 at y 100 and ascent -11 have
        // baselines at 97 and 111.
        float baseline = y - lines.length * valuePaint.getFontSpacing() / 2 - valuePaint.ascent();
        for (String line : lines) {
            canvas.drawText(line, x, baseline, valuePaint);
            baseline += valuePaint.getFontSpacing();
        }
    }

    private void drawLegend(Canvas canvas) {
        // form is the size of the 8 dp colour square.
        float x = legendBox.left, y = legendBox.top, form = 8 * density, itemHeight = legendItemHeight();
        smallPaint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < sweeps.length; i++) {
            String label = legendText(data.dataSet.entries.get(i));
            paint.setColor(data.dataSet.color(i));
            // The square and the text are both centred vertically in the item height.
            canvas.drawRect(x, y + (itemHeight - form) / 2, x + form, y + (itemHeight + form) / 2, paint);
            canvas.drawText(label, x + 12 * density,
                    y + (itemHeight - smallPaint.ascent() - smallPaint.descent()) / 2, smallPaint);
            if (legend.orientation == Legend.LegendOrientation.VERTICAL) {
                y += itemHeight + 6 * density;
            } else {
                // 12 dp to the text plus the 6 dp gap, matching the widths summed in
                // computeGeometry.
                x += 18 * density + smallPaint.measureText(label);
            }
        }
    }

    /**
     * Screen y grows downward, so angles run clockwise from 3 o'clock over -180 to 180, in the
     * same sense as the canvas arcs.
     */
    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    private float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX() - centerX, e.getY() - centerY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            // Without data the view handles touches as a plain View.
            return super.onTouchEvent(event);
        }
        // The geometry is refreshed so touches are tested against what is drawn now.
        computeGeometry();
        return gestures.onTouchEvent(event);
    }

    /** Selects the slice under the tap, or clears the selection when the tap misses every slice. */
    private void selectAt(MotionEvent event) {
        int index = -1;
        // Only the ring between the hole and the outer radius counts, measured from the unshifted
        // centre.
        if (distance(event) <= radius && distance(event) >= holeRadius()) {
            // Angle from the pie's start, in 0 to 360: rotation 270 and a tap at -45° give (-315 %
            // 360 + 360) % 360 = 45. The loop finds the first slice whose running end passes it,
            // with -1 keeping the loop going.
            float angle = ((angleOf(event.getX(), event.getY()) - rotationAngle) % 360f + 360f) % 360f, end = 0;
            for (int i = 0; i < sweeps.length && index < 0; i++) {
                end += sweeps[i];
                index = angle < end ? i : -1;
            }
        }
        if (index < 0) {
            // A miss clears the selection and tells the listener.
            highlightValue(null);
            if (listener != null) {
                listener.onNothingSelected();
            }
            return;
        }
        Entry entry = data.dataSet.entries.get(index);
        Highlight highlight = new Highlight(index);
        highlightValue(highlight);
        if (listener != null) {
            listener.onValueSelected(entry, highlight, event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a coasting pie from posting frames after the view is detached.
        removeCallbacks(decelerate);
        super.onDetachedFromWindow();
    }
}
