/*
 * A Fresco drawee view that sets circle rounding on its hierarchy in the constructor, so every
 * image loaded into it is drawn cropped to a circle.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The user's round avatar.
 */
public class AvatarLevelViewFresco extends SimpleDraweeView {
    public AvatarLevelViewFresco(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
