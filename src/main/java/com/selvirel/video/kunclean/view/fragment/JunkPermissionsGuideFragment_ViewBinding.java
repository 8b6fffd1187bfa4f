/*
 * Binds a JunkPermissionsGuideFragment to two labels and two tappable views, the fix button and
 * the back icon, which both forward to one onClick handler. Unbind clears the four fields and then
 * detaches both listeners.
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

public class JunkPermissionsGuideFragment_ViewBinding implements Unbinder {
  private JunkPermissionsGuideFragment target;
  private View viewTvFixed;
  private View viewIvBack;

  @UiThread
  public JunkPermissionsGuideFragment_ViewBinding(final JunkPermissionsGuideFragment target, View source) {
    this.target = target;
    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'mTvAppName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fixed, "field 'mTvFixed' and method 'onClick'");
    target.mTvFixed = Utils.castView(view, R.id.tv_fixed, "field 'mTvFixed'", TextView.class);
    viewTvFixed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back shares onClick with tv_fixed, so the handler must branch on the tapped view; mIvBack
    // is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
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
    JunkPermissionsGuideFragment target = this.target;
    // Throws on a repeated unbind, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mTvAppName = null;
    target.mTvFixed = null;
    target.mIvBack = null;
    viewTvFixed.setOnClickListener(null);
    viewTvFixed = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
