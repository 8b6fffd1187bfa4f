/*
 * Supplies the view that a SmartRefreshLayout inserts as its header.
 */
package com.selvirel.util.widget.smartrefreshlayout.api;

import android.view.View;

/**
 * The header a SmartRefreshLayout shows above its content while pull-to-refresh is on.
 */
public interface RefreshHeader {
    View getView();
}
