package com.selvirel.video.qkdbase.util;

import android.support.design.widget.AppBarLayout;

/**
 * Tells whether an app bar is expanded, collapsed or between, and how far it is collapsed.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State state = State.IDLE;

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * 0 expanded to 1 collapsed.
     */
    public void onHeightRatioChanged(float heightRatio) {
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        onHeightRatioChanged(range == 0 ? 0 : Math.abs(verticalOffset) / (float) range);
        State newState = verticalOffset == 0 ? State.EXPANDED : Math.abs(verticalOffset) >= range ? State.COLLAPSED : State.IDLE;
        if (newState != state) {
            state = newState;
            onStateChanged(appBarLayout, newState);
        }
    }
}
