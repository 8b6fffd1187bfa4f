/*
 * Wires ScanJunkFragment's fields to views found under the source view, and routes taps on the
 * remove-junk text and the close icon to the fragment's handlers. The constructor must run on the
 * UI thread after the layout is inflated. Each lookup fails at once, naming the quoted field or
 * method, when an id is missing or the view has the wrong class. unbind reverses the work: it
 * nulls every field and detaches both listeners, and it may run only once.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;

public class ScanJunkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  private ScanJunkFragment target;
  /**
   * Kept so unbind can remove the listener after the target's fields are nulled; the close icon
   * has no field on the target at all.
   */
  private View viewTvRemoveJunk;
  private View viewIvClose;

  @UiThread
  public ScanJunkFragment_ViewBinding(final ScanJunkFragment target, View source) {
    this.target = target;
    View view;
    target.junkSizeTextView = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'junkSizeTextView'", TextView.class);
    target.junkSizeUnitTextView = Utils.findRequiredViewAsType(source, R.id.tv_junk_size_unit, "field 'junkSizeUnitTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove_junk, "field 'removeJunkTextView' and method 'onJunkRemoveClick'");
    target.removeJunkTextView = Utils.castView(view, R.id.tv_remove_junk, "field 'removeJunkTextView'", TextView.class);
    viewTvRemoveJunk = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJunkRemoveClick(p0);
      }
    });
    target.scanJunkTextView = Utils.findRequiredViewAsType(source, R.id.tv_junk_scan, "field 'scanJunkTextView'", TextView.class);
    target.scanJunkProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_junk_scan, "field 'scanJunkProgressBar'", ProgressBar.class);
    target.junkSizeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_junk_size, "field 'junkSizeRecyclerView'", RecyclerView.class);
    target.tipJunkScanTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip_junk_scan, "field 'tipJunkScanTextView'", TextView.class);
    target.tipRemoveTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip_remove, "field 'tipRemoveTextView'", TextView.class);
    target.junkSizeBackground = Utils.findRequiredView(source, R.id.v_junk_size_bg, "field 'junkSizeBackground'");
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onBackClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanJunkFragment target = this.target;
    // A second call throws, because the first call has already left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.junkSizeTextView = null;
    target.junkSizeUnitTextView = null;
    target.removeJunkTextView = null;
    target.scanJunkTextView = null;
    target.scanJunkProgressBar = null;
    target.junkSizeRecyclerView = null;
    target.tipJunkScanTextView = null;
    target.tipRemoveTextView = null;
    target.junkSizeBackground = null;
    viewTvRemoveJunk.setOnClickListener(null);
    viewTvRemoveJunk = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
