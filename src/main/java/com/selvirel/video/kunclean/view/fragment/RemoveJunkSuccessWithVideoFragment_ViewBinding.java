/*
 * Extends the binding of RemoveJunkSuccessFragment for the video variant. The parent constructor
 * binds the inherited fields first, then this constructor binds the collapsing toolbar, app bar,
 * container and menu views declared on RemoveJunkSuccessWithVideoFragment. Unbind mirrors that
 * order, clearing the subclass fields before delegating to the parent.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;

public class RemoveJunkSuccessWithVideoFragment_ViewBinding extends RemoveJunkSuccessFragment_ViewBinding {
  /**
   * This class keeps its own target reference and checks it in its own unbind.
   */
  private RemoveJunkSuccessWithVideoFragment target;

  @UiThread
  public RemoveJunkSuccessWithVideoFragment_ViewBinding(final RemoveJunkSuccessWithVideoFragment target, View source) {
    // Java requires this call to come first. A required view missing from the layout for the
    // parent's set throws before any subclass field is bound.
    super(target, source);

    this.target = target;
    // coordinatorlayout must be a CollapsingToolbarLayout in the layout, or the cast fails with
    // IllegalStateException.
    target.mCoordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'mCoordinatorlayout'", CollapsingToolbarLayout.class);
    target.mAppbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppbarlayout'", AppBarLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
    target.mRlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'mRlTopLayout'", RelativeLayout.class);
    target.mVBgWhite = Utils.findRequiredView(source, R.id.v_bg_white, "field 'mVBgWhite'");
    target.mTryOtherFunction = Utils.findRequiredViewAsType(source, R.id.tv_try_other_function, "field 'mTryOtherFunction'", TextView.class);
    target.mVMenuBg = Utils.findRequiredView(source, R.id.v_menu_bg, "field 'mVMenuBg'");
    target.mIvTopBg = Utils.findRequiredView(source, R.id.iv_top_bg, "field 'mIvTopBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveJunkSuccessWithVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorlayout = null;
    target.mAppbarlayout = null;
    target.fl_container = null;
    target.mClContent = null;
    target.mLlMenu = null;
    target.mRlTopLayout = null;
    target.mVBgWhite = null;
    target.mTryOtherFunction = null;
    target.mVMenuBg = null;
    target.mIvTopBg = null;

    // @CallSuper requires this call. Calling the parent last lets it clear the inherited bindings
    // after the subclass fields are done.
    super.unbind();
  }
}
