/*
 * Binds a CpuCoolFragment to the views of its cooling screen: the scan, detail, end and root
 * layouts, a falling-effect view, a result list and their labels. The constructor assigns each
 * required view and hooks the start button and the back icon to debounced handlers. Unbind clears
 * the fragment fields, then the two listeners.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.widget.FallingView;
import com.selvirel.video.kunclean.widget.ScanAnimaView;
import com.selvirel.video.qkdbase.widget.FrescoRecyclerView;

public class CpuCoolFragment_ViewBinding implements Unbinder {
  private CpuCoolFragment target;
  /**
   * viewIvBack has no matching fragment field because iv_back is bound only for its click; unbind
   * needs this reference to detach the listener.
   */
  private View viewTvCpuCoolDetailStart;
  private View viewIvBack;

  @UiThread
  public CpuCoolFragment_ViewBinding(final CpuCoolFragment target, View source) {
    this.target = target;
    View view;
    target.mViewCpuCoolFall = Utils.findRequiredViewAsType(source, R.id.view_cpu_cool_fall, "field 'mViewCpuCoolFall'", FallingView.class);
    target.mTvCpuCoolEndTip = Utils.findRequiredViewAsType(source, R.id.tv_cpu_cool_end_tip, "field 'mTvCpuCoolEndTip'", TextView.class);
    // Layouts such as layout_cpu_cool_end are bound with findRequiredView and no cast, so the
    // fragment stores them as plain View and their concrete layout class can change freely.
    target.mLayoutCpuCoolEnd = Utils.findRequiredView(source, R.id.layout_cpu_cool_end, "field 'mLayoutCpuCoolEnd'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_result_list, "field 'mRecyclerView'", FrescoRecyclerView.class);
    // The start button is found once and cast to TextView for the field, and the same instance
    // gets the listener that forwards taps to onCpuCoolStartClick.
    view = Utils.findRequiredView(source, R.id.tv_cpu_cool_detail_start, "field 'mTvCpuCoolDetailStart' and method 'onCpuCoolStartClick'");
    target.mTvCpuCoolDetailStart = Utils.castView(view, R.id.tv_cpu_cool_detail_start, "field 'mTvCpuCoolDetailStart'", TextView.class);
    viewTvCpuCoolDetailStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCpuCoolStartClick(p0);
      }
    });
    target.mTvCpuCoolDetailTip = Utils.findRequiredViewAsType(source, R.id.tv_cpu_cool_detail_tip, "field 'mTvCpuCoolDetailTip'", TextView.class);
    target.mTvCpuCoolDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_cpu_cool_detail_count, "field 'mTvCpuCoolDetailCount'", TextView.class);
    target.mLayoutCpuCoolDetail = Utils.findRequiredView(source, R.id.layout_cpu_cool_detail, "field 'mLayoutCpuCoolDetail'");
    target.mLayoutCpuCoolDetailTop = Utils.findRequiredView(source, R.id.layout_cpu_cool_detail_top, "field 'mLayoutCpuCoolDetailTop'");
    // layout_cpu_cool_scan must be a ScanAnimaView in the layout; otherwise the cast fails and
    // binding stops with IllegalStateException.
    target.mLayoutCpuCoolScan = Utils.findRequiredViewAsType(source, R.id.layout_cpu_cool_scan, "field 'mLayoutCpuCoolScan'", ScanAnimaView.class);
    target.mTvCpuCoolTip = Utils.findRequiredViewAsType(source, R.id.tv_cpu_cool_tip, "field 'mTvCpuCoolTip'", TextView.class);
    target.mIvCpuCoolSnow = Utils.findRequiredViewAsType(source, R.id.iv_cpu_cool_snow, "field 'mIvCpuCoolSnow'", ImageView.class);
    target.mLayoutCpuCool = Utils.findRequiredView(source, R.id.layout_cpu_cool, "field 'mLayoutCpuCool'");
    target.mLayoutCpuCoolRoot = Utils.findRequiredView(source, R.id.layout_cpu_cool_root, "field 'mLayoutCpuCoolRoot'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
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
    CpuCoolFragment target = this.target;
    // Throws on a repeated unbind, because the first call nulled target before clearing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewCpuCoolFall = null;
    target.mTvCpuCoolEndTip = null;
    target.mLayoutCpuCoolEnd = null;
    target.mRecyclerView = null;
    target.mTvCpuCoolDetailStart = null;
    target.mTvCpuCoolDetailTip = null;
    target.mTvCpuCoolDetailCount = null;
    target.mLayoutCpuCoolDetail = null;
    target.mLayoutCpuCoolDetailTop = null;
    target.mLayoutCpuCoolScan = null;
    target.mTvCpuCoolTip = null;
    target.mIvCpuCoolSnow = null;
    target.mLayoutCpuCool = null;
    target.mLayoutCpuCoolRoot = null;
    viewTvCpuCoolDetailStart.setOnClickListener(null);
    viewTvCpuCoolDetailStart = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
