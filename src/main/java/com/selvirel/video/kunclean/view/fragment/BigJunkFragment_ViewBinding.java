/*
 * Binds a BigJunkFragment to its refresh layout, its list and the selector and delete controls.
 * The constructor assigns the required views and wires both controls' clicks to the same onClick
 * handler, and unbind clears the fields first and the listeners second.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;
import com.selvirel.util.widget.smartrefreshlayout.SmartRefreshLayout;
import com.selvirel.video.qkdbase.widget.FrescoRecyclerView;

public class BigJunkFragment_ViewBinding implements Unbinder {
  private BigJunkFragment target;
  private View viewFlSelector;
  private View viewFlDelete;

  @UiThread
  public BigJunkFragment_ViewBinding(final BigJunkFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fresco_recycler_view, "field 'mRecyclerView'", FrescoRecyclerView.class);
    // fl_selector and fl_delete share onClick, so the handler learns which control was tapped only
    // from the view passed as p0.
    view = Utils.findRequiredView(source, R.id.fl_selector, "field 'mFlSelector' and method 'onClick'");
    target.mFlSelector = Utils.castView(view, R.id.fl_selector, "field 'mFlSelector'", FrameLayout.class);
    viewFlSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_delete, "field 'mFlDelete' and method 'onClick'");
    target.mFlDelete = Utils.castView(view, R.id.fl_delete, "field 'mFlDelete'", FrameLayout.class);
    viewFlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text labels are looked up without listeners, and nothing in this binder reacts to
    // taps on them.
    target.mTvSelector = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelector'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigJunkFragment target = this.target;
    // A second unbind throws here because the first one nulled target before any field or listener
    // was touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mFlSelector = null;
    target.mFlDelete = null;
    target.mTvSelector = null;
    target.mTvDelete = null;

    viewFlSelector.setOnClickListener(null);
    viewFlSelector = null;
    viewFlDelete.setOnClickListener(null);
    viewFlDelete = null;
  }
}
