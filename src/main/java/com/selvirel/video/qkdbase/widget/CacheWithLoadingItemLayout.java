/*
 * Inflates its own row layout into itself and reads the title from the itemTitle attribute once,
 * in the constructor. The size text and the spinner are kept as fields, and callers switch between
 * them with startLoading and completeLoading. setSubContent only changes the text, so it can be
 * called before or during loading; the text shows once completeLoading runs.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvirel.video.qkdbase.R;

/**
 * A row naming a kind of cache (app:itemTitle) with its size on the right, or a spinner there
 * while the size is being worked out.
 */
public class CacheWithLoadingItemLayout extends LinearLayout {
    private final TextView subContentView;
    private final ProgressBar loadingView;

    public CacheWithLoadingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_cache_with_loading_item, this);
        // The typed array is recycled right after the title is read, and the attribute is not read
        // again later.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CacheWithLoadingItemLayout);
        ((TextView) findViewById(R.id.tv_cache_item_title)).setText(a.getString(R.styleable.CacheWithLoadingItemLayout_itemTitle));
        a.recycle();
        subContentView = findViewById(R.id.tv_cache_item_size);
        loadingView = findViewById(R.id.pb_cache_item_loading);
        // Clickable, so the whole row takes touches rather than only its children.
        setClickable(true);
    }

    /**
     * Only one of the two views is shown at a time; GONE lets the spinner take the size text's
     * place in the row.
     */
    public void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
        subContentView.setVisibility(View.GONE);
    }

    public void completeLoading() {
        loadingView.setVisibility(View.GONE);
        subContentView.setVisibility(View.VISIBLE);
    }

    public void setSubContent(CharSequence subContent) {
        subContentView.setText(subContent);
    }
}
