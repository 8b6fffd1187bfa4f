/*
 * Inflates its card layout into itself and keeps the size, unit and tip texts for the setters,
 * which show a scan result, show a tip with an optional arrow, or hide the size.
 */
package com.selvirel.video.kunclean.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvirel.video.kunclean.R;

/**
 * The junk card of the clean tab: the junk size found and a tip below it.
 */
public class CleanHomeJunkView extends FrameLayout {
    private final TextView sizeView;
    private final TextView unitView;
    private final TextView tipView;

    public CleanHomeJunkView(Context context) {
        super(context);
        // attachToRoot true makes the inflated children children of this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_clean_home_junk, this, true);
        sizeView = findViewById(R.id.tv_home_junk_size);
        unitView = findViewById(R.id.tv_home_junk_unit);
        tipView = findViewById(R.id.tv_home_junk_tip);
    }

    public void setTipJunkScanOnClickListener(View.OnClickListener listener) {
        tipView.setOnClickListener(listener);
    }

    public void setJunkScanText(String size, String unit) {
        sizeView.setText(size);
        unitView.setText(unit);
    }

    /**
     * The tip, with an arrow after it unless arrowRes is 0.
     */
    public void setJunkScanText(String tip, int arrowRes) {
        tipView.setText(tip);
        tipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);
    }

    /**
     * GONE, not INVISIBLE, so the hidden size and unit give up their space.
     */
    public void setJunkSizeView(boolean visible) {
        sizeView.setVisibility(visible ? VISIBLE : GONE);
        unitView.setVisibility(visible ? VISIBLE : GONE);
    }
}
