package com.selvirel.video.qkdbase.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A vertical list layout that survives RecyclerView's "Inconsistency detected" crash, which a list
 * changed without being told can cause: that layout pass is skipped.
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
            Log.w("CrashCatchLinearManager", "layout skipped", e);
        }
    }
}
