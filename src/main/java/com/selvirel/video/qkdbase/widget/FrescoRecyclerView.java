/*
 * Registers a single scroll listener in the constructor, which drives Fresco's global image
 * pipeline from the list's scroll state.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * A list that pauses image loading while it is flung and resumes it when it settles.
 */
public class FrescoRecyclerView extends RecyclerView {

    public FrescoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only SETTLING (a fling coasting) pauses loading; dragging and idle resume it.
                // The pipeline is shared, so a pause here holds image loads everywhere until the
                // next state change.
                if (newState == SCROLL_STATE_SETTLING) {
                    Fresco.getImagePipeline().pause();
                } else {
                    Fresco.getImagePipeline().resume();
                }
            }
        });
    }
}
