/*
 * An empty FrameLayout that marks an ad place in XML layouts; AdManager2.loadAd hides it.
 */
package com.selvirel.video.qkdbase.ad.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page's ad place; it stays empty while no ad is shown.
 */
public class AdContainerView extends FrameLayout implements IAdView {
    /**
     * Layout inflation uses this constructor for views declared in XML.
     */
    public AdContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
