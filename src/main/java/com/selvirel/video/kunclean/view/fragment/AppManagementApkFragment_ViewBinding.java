/*
 * Ties AppManagementApkFragment's fields to the views under the given root and wires its clean and
 * back buttons. Every lookup is required, so a layout lacking any of these ids fails while
 * binding. Clean taps reach onCleanClick with that view, and back taps reach onBackClick. unbind
 * nulls the fields and detaches both listeners once, and throws on a second call.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.video.kunclean.R;

public class AppManagementApkFragment_ViewBinding implements Unbinder {
  private AppManagementApkFragment target;
  private View viewIvApkClean;
  private View viewIvBack;

  @UiThread
  public AppManagementApkFragment_ViewBinding(final AppManagementApkFragment target, View source) {
    this.target = target;
    View view;
    // This view is both a field and a click target, so it is found once, then cast and wired.
    view = Utils.findRequiredView(source, R.id.iv_apk_clean, "field 'mTvApkClean' and method 'onCleanClick'");
    // The view with this id must be a TextView, or the cast fails with a message naming the field.
    target.mTvApkClean = Utils.castView(view, R.id.iv_apk_clean, "field 'mTvApkClean'", TextView.class);
    viewIvApkClean = view;
    // Debounced: a tap arriving before clicks are re-enabled on the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick(p0);
      }
    });
    target.mRvUninstall = Utils.findRequiredViewAsType(source, R.id.rv_uninstall, "field 'mRvUninstall'", RecyclerView.class);
    target.mRvInstall = Utils.findRequiredViewAsType(source, R.id.rv_install, "field 'mRvInstall'", RecyclerView.class);
    target.mSpaceView = Utils.findRequiredView(source, R.id.space, "field 'mSpaceView'");
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.call_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mSdvEmpty = Utils.findRequiredViewAsType(source, R.id.sdv_empty, "field 'mSdvEmpty'", SimpleDraweeView.class);
    target.mClTopRoot = Utils.findRequiredViewAsType(source, R.id.cl_top_root, "field 'mClTopRoot'", ConstraintLayout.class);
    target.mSvApkList = Utils.findRequiredViewAsType(source, R.id.sv_apk_list, "field 'mSvApkList'", NestedScrollView.class);
    // The back view is kept only so its listener can be removed; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppManagementApkFragment target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvApkClean = null;
    target.mRvUninstall = null;
    target.mRvInstall = null;
    target.mSpaceView = null;
    target.mEmptyLayout = null;
    target.mSdvEmpty = null;
    target.mClTopRoot = null;
    target.mSvApkList = null;
    // Removing the listeners stops these views from holding the fragment after unbinding.
    viewIvApkClean.setOnClickListener(null);
    viewIvApkClean = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
