/*
 * Linear layout manager whose layout pass catches IndexOutOfBoundsException from the base class
 * and logs it as a warning, so the RecyclerView keeps the views it had instead of stopping the
 * app.
 */
package com.selvirel.video.qkdbase.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A list that skips a layout pass instead of crashing when its list changed without notice
 * (RecyclerView's "Inconsistency detected"); the next notify lays it out again.
 */
public class CrashCatchLinearManager extends LinearLayoutManager {

    public CrashCatchLinearManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught here; every other exception still
            // propagates to the caller.
            Log.w("CrashCatchLinearManager", "list changed during layout", e);
        }
    }
}
