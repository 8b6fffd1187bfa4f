/*
 * Each FallObject holds one flake's own position, speed, size and drift, while the Builder shared
 * with its copies holds the picture and the settings. A caller moves and then draws each copy
 * every frame: move places the flake on first use or after it leaves the view, turns its drift and
 * steps it down, and draw paints it at the new spot.
 */
package com.selvirel.sdk.clean.model;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * One kind of falling thing (a snowflake): its picture, speed, size and wind. A FallingView
 * draws copies of it, each falling on its own path.
 */
public class FallObject {
    private static final Random RANDOM = new Random();
    private final Builder builder;
    /**
     * False until the first move, which places the flake anywhere in the view and not above it.
     */
    private boolean placed;
    private float x;
    private float y;
    private float speed;
    private int width;
    private int height;
    /**
     * Drift from straight down, in radians.
     */
    private double angle;

    private FallObject(Builder builder) {
        this.builder = builder;
    }

    /**
     * A new one of this kind, on a path of its own.
     */
    public FallObject copy() {
        return new FallObject(builder);
    }

    /**
     * Moves one frame down a view of this size; one that left the view starts again at its top.
     */
    public void move(int viewWidth, int viewHeight) {
        // Out means past the bottom or wholly past either side, e.g. width 20 in a 300 view
        // restarts when x < -20 or x > 300.
        if (!placed || y > viewHeight || x < -width || x > viewWidth) {
            place(viewWidth, viewHeight, !placed);
            placed = true;
        }
        // The wind is capped at 80 degrees, so tan stays finite; e.g. level 30 gives about 0.52
        // radians.
        double maxAngle = Math.toRadians(Math.min(builder.windLevel, 80));
        if (builder.windChange) {
            // A changing wind nudges the angle by less than 0.025 radians either way each frame
            // and keeps it within the maximum.
            angle = Math.max(-maxAngle, Math.min(maxAngle, angle + (RANDOM.nextFloat() - 0.5f) * 0.05));
        }
        // The step across is speed times tan(angle), e.g. speed 10 at 0.52 radians moves about 5.8
        // px across and 10 down.
        x += speed * Math.tan(angle);
        y += speed;
    }

    private void place(int viewWidth, int viewHeight, boolean anywhere) {
        // The scale is in [0.5, 1), e.g. 0.75 turns 40x40 into 30x30.
        float scale = builder.randomSize ? 0.5f + RANDOM.nextFloat() / 2 : 1f;
        width = Math.round(builder.width * scale);
        height = Math.round(builder.height * scale);
        // A random speed is 0.5 to under 1.5 times the set one, so 10 gives 5 to just under 15.
        speed = builder.randomSpeed ? builder.speed * (0.5f + RANDOM.nextFloat()) : builder.speed;
        double maxAngle = Math.toRadians(Math.min(builder.windLevel, 80));
        // A random wind takes any angle within the maximum, either way; a fixed wind always blows
        // at the maximum, one way.
        angle = builder.randomWind ? (RANDOM.nextFloat() * 2 - 1) * maxAngle : maxAngle;
        // Math.max(1, …) keeps nextInt from throwing while the view still has a size of 0.
        x = RANDOM.nextInt(Math.max(1, viewWidth));
        // The first ones are spread over the view; later ones come in from above it.
        y = anywhere ? RANDOM.nextInt(Math.max(1, viewHeight)) - height : -height;
    }

    public void draw(Canvas canvas) {
        // All copies share one Drawable, so its bounds are set to this flake's box right before
        // each draw.
        builder.drawable.setBounds(Math.round(x), Math.round(y), Math.round(x) + width, Math.round(y) + height);
        builder.drawable.draw(canvas);
    }

    public static class Builder {
        private final Drawable drawable;
        private int speed = 10;
        private boolean randomSpeed;
        private int width;
        private int height;
        private boolean randomSize;
        private int windLevel;
        private boolean randomWind;
        private boolean windChange;

        /**
         * The default size is the drawable's own, which is -1 for drawables without one, so those
         * need setSize.
         */
        public Builder(Drawable drawable) {
            this.drawable = drawable;
            this.width = drawable.getIntrinsicWidth();
            this.height = drawable.getIntrinsicHeight();
        }

        /**
         * Pixels a frame; random speeds lie between half and one and a half times it.
         */
        public Builder setSpeed(int speed, boolean randomSpeed) {
            this.speed = speed;
            this.randomSpeed = randomSpeed;
            return this;
        }

        /**
         * Random sizes lie between half and all of it.
         */
        public Builder setSize(int width, int height, boolean randomSize) {
            this.width = width;
            this.height = height;
            this.randomSize = randomSize;
            return this;
        }

        /**
         * The wind's greatest drift from straight down, in degrees; random winds blow either
         * way up to it, and a changing wind turns a little each frame.
         */
        public Builder setWind(int level, boolean randomWind, boolean windChange) {
            this.windLevel = level;
            this.randomWind = randomWind;
            this.windChange = windChange;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }
    }
}
