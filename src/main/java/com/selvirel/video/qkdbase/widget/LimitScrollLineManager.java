/*
 * A LinearLayoutManager that reports it can scroll in neither direction, whatever orientation it
 * was built with, so the RecyclerView never scrolls itself and leaves drags to its parents.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list laid out at full size inside its page: it does not scroll itself.
 */
public class LimitScrollLineManager extends LinearLayoutManager {
    public LimitScrollLineManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
