/*
 * Binds SpeedUpFragment's list, title, panels, images and count texts, and sends five tap targets
 * to the fragment's handlers. The speed-up start text and the detail start text both call
 * onSpeedUpStartClick. The end panel calls onSpeedUpEndClick, the permission start text calls
 * onUsedPermissionStartClick and the back button calls onBackClick. Construction must happen on
 * the UI thread once the layout exists, and unbind undoes all of it exactly once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.qkdbase.widget.FrescoRecyclerView;

public class SpeedUpFragment_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, so a repeated unbind throws instead of clearing twice.
   */
  private SpeedUpFragment target;
  /**
   * The five click views are held here, apart from the target's fields, because two of them
   * (permission start and back) have no field on the fragment and unbind must still clear their
   * listeners.
   */
  private View viewTvSpeedPermissionStart;
  private View viewLayoutSpeedEnd;
  private View viewTvSpeedUpStart;
  private View viewTvDetailStart;
  private View viewImgBtnNavBack;

  @UiThread
  public SpeedUpFragment_ViewBinding(final SpeedUpFragment target, View source) {
    this.target = target;
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FrescoRecyclerView.class);
    target.mTvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'mTvNavTitle'", TextView.class);
    // Plain View lookups: no cast check happens here, so any view class with this id is accepted.
    target.mLayoutSpeedUpRoot = Utils.findRequiredView(source, R.id.layout_speed_up_root, "field 'mLayoutSpeedUpRoot'");
    target.mLayoutSpeedUp = Utils.findRequiredView(source, R.id.layout_speed_up, "field 'mLayoutSpeedUp'");
    target.mLayoutSpeedDetail = Utils.findRequiredView(source, R.id.layout_speed_detail, "field 'mLayoutSpeedDetail'");
    target.mLayoutSpeedPermission = Utils.findRequiredView(source, R.id.layout_speed_permission, "field 'mLayoutSpeedPermission'");
    // One lookup serves both the field and the click binding, and the string names both, so a
    // missing id reports each use.
    view = Utils.findRequiredView(source, R.id.layout_speed_end, "field 'mLayoutSpeedEnd' and method 'onSpeedUpEndClick'");
    target.mLayoutSpeedEnd = view;
    viewLayoutSpeedEnd = view;
    // DebouncingOnClickListener drops any click on a debounced view until a runnable posted to the
    // main thread turns clicking back on, so a double tap on the end panel calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedUpEndClick(p0);
      }
    });
    target.mIvRocket = Utils.findRequiredViewAsType(source, R.id.iv_rocket, "field 'mIvRocket'", SimpleDraweeView.class);
    target.mIvRocketFlame = Utils.findRequiredViewAsType(source, R.id.iv_rocket_flame, "field 'mIvRocketFlame'", SimpleDraweeView.class);
    target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", SimpleDraweeView.class);
    target.mIvLauncher = Utils.findRequiredViewAsType(source, R.id.iv_launcher, "field 'mIvLauncher'", SimpleDraweeView.class);
    target.mTvSpeedUpIng = Utils.findRequiredViewAsType(source, R.id.tv_speed_up_ing, "field 'mTvSpeedUpIng'", TextView.class);
    target.mIvLightCircle = Utils.findRequiredViewAsType(source, R.id.iv_light_circle, "field 'mIvLightCircle'", ImageView.class);
    target.mTvSpeedEndCount = Utils.findRequiredViewAsType(source, R.id.tv_speed_end_count, "field 'mTvSpeedEndCount'", TextView.class);
    target.mTvSpeedDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_speed_detail_count, "field 'mTvSpeedDetailCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_speed_up_start, "field 'mTvSpeedUpStart' and method 'onSpeedUpStartClick'");
    // castView checks that the found view is a TextView and fails with the quoted field name
    // otherwise.
    target.mTvSpeedUpStart = Utils.castView(view, R.id.tv_speed_up_start, "field 'mTvSpeedUpStart'", TextView.class);
    viewTvSpeedUpStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedUpStartClick(p0);
      }
    });
    // Shares onSpeedUpStartClick with the start text; the handler gets the tapped view as p0 and
    // must use it if the two taps are to behave differently.
    view = Utils.findRequiredView(source, R.id.tv_detail_start, "field 'mTvDetailStart' and method 'onSpeedUpStartClick'");
    target.mTvDetailStart = Utils.castView(view, R.id.tv_detail_start, "field 'mTvDetailStart'", TextView.class);
    viewTvDetailStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedUpStartClick(p0);
      }
    });
    target.mSdvSpeedPermissionTop = Utils.findRequiredViewAsType(source, R.id.sdv_speed_permission_top, "field 'mSdvSpeedPermissionTop'", SimpleDraweeView.class);
    target.mSdvSpeedPermissionAction = Utils.findRequiredViewAsType(source, R.id.sdv_speed_permission_action, "field 'mSdvSpeedPermissionAction'", SimpleDraweeView.class);
    // Only a click binding: the view is looked up but never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_speed_permission_start, "method 'onUsedPermissionStartClick'");
    viewTvSpeedPermissionStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUsedPermissionStartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_nav_back, "method 'onBackClick'");
    viewImgBtnNavBack = view;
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
    SpeedUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvNavTitle = null;
    target.mLayoutSpeedUpRoot = null;
    target.mLayoutSpeedUp = null;
    target.mLayoutSpeedDetail = null;
    target.mLayoutSpeedPermission = null;
    target.mLayoutSpeedEnd = null;
    target.mIvRocket = null;
    target.mIvRocketFlame = null;
    target.mIvCloud = null;
    target.mIvLauncher = null;
    target.mTvSpeedUpIng = null;
    target.mIvLightCircle = null;
    target.mTvSpeedEndCount = null;
    target.mTvSpeedDetailCount = null;
    target.mTvSpeedUpStart = null;
    target.mTvDetailStart = null;
    target.mSdvSpeedPermissionTop = null;
    target.mSdvSpeedPermissionAction = null;
    // Clearing the listeners drops the anonymous classes that hold target, so views that outlive
    // the binding do not keep the fragment alive.
    viewTvSpeedPermissionStart.setOnClickListener(null);
    viewTvSpeedPermissionStart = null;
    viewLayoutSpeedEnd.setOnClickListener(null);
    viewLayoutSpeedEnd = null;
    viewTvSpeedUpStart.setOnClickListener(null);
    viewTvSpeedUpStart = null;
    viewTvDetailStart.setOnClickListener(null);
    viewTvDetailStart = null;
    viewImgBtnNavBack.setOnClickListener(null);
    viewImgBtnNavBack = null;
  }
}
