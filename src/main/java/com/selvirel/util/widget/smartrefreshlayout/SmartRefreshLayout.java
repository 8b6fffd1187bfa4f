/*
 * A vertical LinearLayout that puts a RefreshHeader's view first and ties that view's visibility
 * to enableRefresh; the setters return this for chaining.
 */
package com.selvirel.util.widget.smartrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvirel.util.widget.smartrefreshlayout.api.RefreshHeader;

/**
 * Holds a list with a refresh header above it. The header shows only while pull-to-refresh is on.
 */
public class SmartRefreshLayout extends LinearLayout {
    private View header;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        // Replacing a header removes the old view first, so only one header is ever in the layout.
        if (header != null) {
            removeView(header);
        }
        header = refreshHeader.getView();
        // Index 0 places the header above the content already added.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Visibility follows the current flag, so setEnableRefresh works whether it is called
        // before or after the header is set.
        header.setVisibility(enableRefresh ? VISIBLE : GONE);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        if (header != null) {
            header.setVisibility(enableRefresh ? VISIBLE : GONE);
        }
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        return this;
    }
}
