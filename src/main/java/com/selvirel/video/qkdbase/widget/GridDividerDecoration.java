/*
 * Adds the divider drawable's intrinsic width to the right of every cell except those in the last
 * column, and its intrinsic height below every cell. The drawable is never drawn; only its size is
 * used. Layout managers other than GridLayoutManager get no offsets.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of a grid by the divider drawable's size, between cells only.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public GridDividerDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position and ignores span sizes: with 3 spans,
        // positions 2, 5 and 8 get no right gap.
        outRect.right = position % spanCount == spanCount - 1 ? 0 : divider.getIntrinsicWidth();
        outRect.bottom = divider.getIntrinsicHeight();
    }
}
