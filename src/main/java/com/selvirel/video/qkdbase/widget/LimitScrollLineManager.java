package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list that does not scroll by itself: it shows all its rows inside a scrolling page.
 */
public class LimitScrollLineManager extends LinearLayoutManager {

    public LimitScrollLineManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
