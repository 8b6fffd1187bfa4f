/*
 * Binds an AppManagementFragment to the views of its inflated layout. The constructor looks up
 * each required view under source, assigns it to the fragment's fields and attaches debounced
 * click listeners that call the fragment's handlers, and unbind undoes all of it. Construct once
 * per inflated layout and call unbind exactly once, before the fragment lets its views go.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.widget.ScanAnimaView;
import com.selvirel.video.qkdbase.widget.timer.ReadTimerProgressView;

public class AppManagementFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses the null value to reject a second
   * call.
   */
  private AppManagementFragment target;
  private View viewTvAppSortBtn;
  private View viewTvApkBtn;
  private View viewTvAppUninstallBtn;
  private View viewIvCancel;
  private View viewIvLeftArrow;

  @UiThread
  public AppManagementFragment_ViewBinding(final AppManagementFragment target, View source) {
    this.target = target;
    View view;
    // Every lookup is required: a missing id or a view of the wrong class throws
    // IllegalStateException naming the quoted field, so binding stops at the first mismatch with
    // earlier fields already set.
    target.mClTopRoot = Utils.findRequiredViewAsType(source, R.id.cl_title_root, "field 'mClTopRoot'", ConstraintLayout.class);
    target.mClScanTopRoot = Utils.findRequiredViewAsType(source, R.id.cl_scan_title_root, "field 'mClScanTopRoot'", ConstraintLayout.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ScanAnimaView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'mTvAppCount'", TextView.class);
    target.mTvAppSize = Utils.findRequiredViewAsType(source, R.id.tv_app_size, "field 'mTvAppSize'", TextView.class);
    target.mPbAppPercent = Utils.findRequiredViewAsType(source, R.id.pb_app_percent, "field 'mPbAppPercent'", ReadTimerProgressView.class);
    // The view is fetched once as a plain View, then cast for the field and kept uncast for its
    // listener; the description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.tv_app_sort_btn, "field 'mTvAppSortBtn' and method 'onAppSortClick'");
    target.mTvAppSortBtn = Utils.castView(view, R.id.tv_app_sort_btn, "field 'mTvAppSortBtn'", TextView.class);
    viewTvAppSortBtn = view;
    // The debouncing listener drops a tap that arrives before clicks are re-enabled on the main
    // thread after the previous one, so a quick double tap calls onAppSortClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSortClick(p0);
      }
    });
    target.mTvAppPercent = Utils.findRequiredViewAsType(source, R.id.tv_app_percent, "field 'mTvAppPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apk_btn, "field 'mTvApkBtn' and method 'onApkListClick'");
    target.mTvApkBtn = Utils.castView(view, R.id.tv_apk_btn, "field 'mTvApkBtn'", TextView.class);
    viewTvApkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApkListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_uninstall_btn, "field 'mTvAppUninstallBtn' and method 'onUninstallClick'");
    target.mTvAppUninstallBtn = Utils.castView(view, R.id.tv_app_uninstall_btn, "field 'mTvAppUninstallBtn'", TextView.class);
    viewTvAppUninstallBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUninstallClick(p0);
      }
    });
    // The cancel icon and the left arrow both call onBackClick. They have no fragment field, so
    // viewIvCancel and viewIvLeftArrow are the only references kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onBackClick'");
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'onBackClick'");
    viewIvLeftArrow = view;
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
    AppManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClTopRoot = null;
    target.mClScanTopRoot = null;
    target.mScanView = null;
    target.mRecyclerView = null;
    target.mTvAppCount = null;
    target.mTvAppSize = null;
    target.mPbAppPercent = null;
    target.mTvAppSortBtn = null;
    target.mTvAppPercent = null;
    target.mTvApkBtn = null;
    target.mTvAppUninstallBtn = null;
    // The anonymous listeners capture target, so removing them keeps the surviving views from
    // holding the fragment; the view reference is dropped next.
    viewTvAppSortBtn.setOnClickListener(null);
    viewTvAppSortBtn = null;
    viewTvApkBtn.setOnClickListener(null);
    viewTvApkBtn = null;
    viewTvAppUninstallBtn.setOnClickListener(null);
    viewTvAppUninstallBtn = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvLeftArrow.setOnClickListener(null);
    viewIvLeftArrow = null;
  }
}
