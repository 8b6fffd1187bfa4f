/*
 * Centred fixed-text view used as the refresh layout's header; nothing here reacts to the pull
 * itself.
 */
package com.selvirel.video.qkdbase.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvirel.util.widget.smartrefreshlayout.api.RefreshHeader;

/**
 * The app's refresh header: a pull hint.
 */
public class RefreshLayoutHeader extends TextView implements RefreshHeader {

    public RefreshLayoutHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        // Returns itself, so the refresh layout places this very text view.
        return this;
    }
}
