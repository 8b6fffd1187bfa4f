/*
 * Binds CleanupWechatCacheActivity's tab indicator, content pager and back view to its fields, and
 * sends back taps to its onClick. All three ids are required, so a layout without one fails while
 * binding. unbind reverses the work once; calling it again throws.
 */
package com.selvirel.video.kunclean.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;
import com.selvirel.video.qkdbase.widget.indicator.MagicIndicator;
import com.selvirel.video.qkdbase.widget.viewpager.ViewPagerFixed;

public class CleanupWechatCacheActivity_ViewBinding implements Unbinder {
  private CleanupWechatCacheActivity target;
  private View viewTvBack;

  @UiThread
  public CleanupWechatCacheActivity_ViewBinding(CleanupWechatCacheActivity target) {
    // Searches the window's decor view, which needs the content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanupWechatCacheActivity_ViewBinding(final CleanupWechatCacheActivity target, View source) {
    this.target = target;

    View view;
    target.mMiMenu = Utils.findRequiredViewAsType(source, R.id.mi_menu, "field 'mMiMenu'", MagicIndicator.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPagerFixed.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewTvBack = view;
    // Debounced, so several quick taps reach onClick only once before clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanupWechatCacheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes a later unbind fail fast.
    this.target = null;

    target.mMiMenu = null;
    target.mVpContent = null;

    // Dropping the listener keeps the view from referencing the activity after unbinding.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
