/*
 * Binds VideoCleanFragment's CPU-cool views, including a scan area typed as ScanVideoAnimaView,
 * and forwards taps on the detail start text to onCpuCoolStartClick and taps on the back icon to
 * onBackClick. The constructor runs on the UI thread against an inflated layout. It fails fast,
 * naming the field, when an id is absent or of the wrong class. unbind nulls the fields, detaches
 * both listeners and throws if it is repeated.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.widget.ScanVideoAnimaView;

public class VideoCleanFragment_ViewBinding implements Unbinder {
  private VideoCleanFragment target;
  /**
   * Held for unbind; the back icon has no fragment field, so this reference is the only way to
   * clear its listener.
   */
  private View viewTvCpuCoolDetailStart;
  private View viewIvBack;

  @UiThread
  public VideoCleanFragment_ViewBinding(final VideoCleanFragment target, View source) {
    this.target = target;
    View view;
    target.mLayoutCpuCoolRoot = Utils.findRequiredView(source, R.id.layout_cpu_cool_root, "field 'mLayoutCpuCoolRoot'");
    // Checked against ScanVideoAnimaView, so the layout must use that class or a subclass of it
    // for this id.
    target.mLayoutCpuCoolScan = Utils.findRequiredViewAsType(source, R.id.layout_cpu_cool_scan, "field 'mLayoutCpuCoolScan'", ScanVideoAnimaView.class);
    target.mLayoutCpuCoolDetail = Utils.findRequiredView(source, R.id.layout_cpu_cool_detail, "field 'mLayoutCpuCoolDetail'");
    target.mLayoutCpuCoolDetailTop = Utils.findRequiredView(source, R.id.layout_cpu_cool_detail_top, "field 'mLayoutCpuCoolDetailTop'");
    target.mTvCpuCoolDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_cpu_cool_detail_count, "field 'mTvCpuCoolDetailCount'", TextView.class);
    target.mTvCpuCoolDetailUnit = Utils.findRequiredViewAsType(source, R.id.tv_cpu_cool_detail_unit, "field 'mTvCpuCoolDetailUnit'", TextView.class);
    // The description names both the field and the handler, so a failure message shows both uses
    // of this id.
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
    VideoCleanFragment target = this.target;
    // A second unbind throws, because the first one sets this.target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCpuCoolRoot = null;
    target.mLayoutCpuCoolScan = null;
    target.mLayoutCpuCoolDetail = null;
    target.mLayoutCpuCoolDetailTop = null;
    target.mTvCpuCoolDetailCount = null;
    target.mTvCpuCoolDetailUnit = null;
    target.mTvCpuCoolDetailStart = null;
    target.mTvCpuCoolDetailTip = null;
    viewTvCpuCoolDetailStart.setOnClickListener(null);
    viewTvCpuCoolDetailStart = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
