/*
 * Returns false from canScrollVertically, so the RecyclerView never scrolls vertically itself and
 * leaves vertical drags to its parents.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid laid out at full height inside its page: it does not scroll itself.
 */
public class LimitScrollGridManager extends GridLayoutManager {
    public LimitScrollGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
