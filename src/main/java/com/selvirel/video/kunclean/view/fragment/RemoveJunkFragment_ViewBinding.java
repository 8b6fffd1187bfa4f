/*
 * Binds a RemoveJunkFragment to its bubble view, three size labels and a speed-up tip. There are
 * no click listeners, so unbind only has to null the five fields.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import com.selvirel.video.kunclean.widget.RemoveJunkBubbleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;

public class RemoveJunkFragment_ViewBinding implements Unbinder {
  private RemoveJunkFragment target;

  @UiThread
  public RemoveJunkFragment_ViewBinding(final RemoveJunkFragment target, View source) {
    this.target = target;
    target.removeJunkBubbleView = Utils.findRequiredViewAsType(source, R.id.view_bubble, "field 'removeJunkBubbleView'", RemoveJunkBubbleView.class);
    target.removeJunkSizeTextView = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'removeJunkSizeTextView'", TextView.class);
    target.removeJunkSizeUnitTextView = Utils.findRequiredViewAsType(source, R.id.tv_size_unit, "field 'removeJunkSizeUnitTextView'", TextView.class);
    target.removeJunkSizeSuccessTextView = Utils.findRequiredViewAsType(source, R.id.tv_size_success, "field 'removeJunkSizeSuccessTextView'", TextView.class);
    // speedUpTip is taken without a cast, so the fragment field is a plain View.
    target.speedUpTip = Utils.findRequiredView(source, R.id.speed_up, "field 'speedUpTip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveJunkFragment target = this.target;
    // A repeated unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeJunkBubbleView = null;
    target.removeJunkSizeTextView = null;
    target.removeJunkSizeUnitTextView = null;
    target.removeJunkSizeSuccessTextView = null;
    target.speedUpTip = null;
  }
}
