/*
 * Binds a JunkPermissionsFragment to its permission screen: six text buttons that all forward taps
 * to one onClick handler, plus a status background image and several labels. The constructor
 * assigns each required view and listener in turn. Unbind nulls the eleven fragment fields and
 * then detaches the six listeners through the private view references.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.video.kunclean.R;

public class JunkPermissionsFragment_ViewBinding implements Unbinder {
  private JunkPermissionsFragment target;
  /**
   * One reference per clickable view, kept apart from the fragment's fields so unbind can still
   * reach each view after those fields are nulled.
   */
  private View viewTvFixed;
  private View viewTvOperatorSpeedup;
  private View viewTvOperatorNotify;
  private View viewTvBack;
  private View viewTvOperatorSdcard;
  private View viewTvOperatorFloating;

  @UiThread
  public JunkPermissionsFragment_ViewBinding(final JunkPermissionsFragment target, View source) {
    this.target = target;
    View view;
    // All six buttons call the same onClick, so the tapped view arrives as p0 and nothing else
    // tells them apart. Adding a button means adding a listener here and a matching clear in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_fixed, "field 'mTvFixed' and method 'onClick'");
    target.mTvFixed = Utils.castView(view, R.id.tv_fixed, "field 'mTvFixed'", TextView.class);
    viewTvFixed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operator_speedup, "field 'mTvOperatorSpeedup' and method 'onClick'");
    target.mTvOperatorSpeedup = Utils.castView(view, R.id.tv_operator_speedup, "field 'mTvOperatorSpeedup'", TextView.class);
    viewTvOperatorSpeedup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_operator_notify is stored in mTvOperatorNofity, and the quoted description repeats that
    // field name, so an error message for this id names mTvOperatorNofity.
    view = Utils.findRequiredView(source, R.id.tv_operator_notify, "field 'mTvOperatorNofity' and method 'onClick'");
    target.mTvOperatorNofity = Utils.castView(view, R.id.tv_operator_notify, "field 'mTvOperatorNofity'", TextView.class);
    viewTvOperatorNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operator_sdcard, "field 'mTvOperatorSdcard' and method 'onClick'");
    target.mTvOperatorSdcard = Utils.castView(view, R.id.tv_operator_sdcard, "field 'mTvOperatorSdcard'", TextView.class);
    viewTvOperatorSdcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operator_floating, "field 'mTvOperatorFloating' and method 'onClick'");
    target.mTvOperatorFloating = Utils.castView(view, R.id.tv_operator_floating, "field 'mTvOperatorFloating'", TextView.class);
    viewTvOperatorFloating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mSdvStatusBg is cast to SimpleDraweeView, the Fresco image view, so the layout must declare
    // that class at sdv_status_bg.
    target.mSdvStatusBg = Utils.findRequiredViewAsType(source, R.id.sdv_status_bg, "field 'mSdvStatusBg'", SimpleDraweeView.class);
    target.mTvPermissionCount = Utils.findRequiredViewAsType(source, R.id.tv_permission_count, "field 'mTvPermissionCount'", TextView.class);
    target.mTvPermissionTip = Utils.findRequiredViewAsType(source, R.id.tv_permission_tip, "field 'mTvPermissionTip'", TextView.class);
    target.mTvPermissionTipVice = Utils.findRequiredViewAsType(source, R.id.tv_permission_tip_vice, "field 'mTvPermissionTipVice'", TextView.class);
    target.mTvSuccessTip = Utils.findRequiredViewAsType(source, R.id.tv_success_tip, "field 'mTvSuccessTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkPermissionsFragment target = this.target;
    // Rejects a second unbind before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFixed = null;
    target.mTvOperatorSpeedup = null;
    target.mTvOperatorNofity = null;
    target.mTvBack = null;
    target.mTvOperatorSdcard = null;
    target.mTvOperatorFloating = null;
    target.mSdvStatusBg = null;
    target.mTvPermissionCount = null;
    target.mTvPermissionTip = null;
    target.mTvPermissionTipVice = null;
    target.mTvSuccessTip = null;
    // The debouncing listeners capture target, so each view would keep the fragment reachable
    // until setOnClickListener(null) runs; the view reference is nulled right after.
    viewTvFixed.setOnClickListener(null);
    viewTvFixed = null;
    viewTvOperatorSpeedup.setOnClickListener(null);
    viewTvOperatorSpeedup = null;
    viewTvOperatorNotify.setOnClickListener(null);
    viewTvOperatorNotify = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvOperatorSdcard.setOnClickListener(null);
    viewTvOperatorSdcard = null;
    viewTvOperatorFloating.setOnClickListener(null);
    viewTvOperatorFloating = null;
  }
}
