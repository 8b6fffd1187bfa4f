/*
 * Binds the result fragment's views to its fields and wires its top-function and back clicks, then
 * clears all of them in unbind. Required lookups throw when a view is missing, while optional ones
 * leave the field null, which the fragment checks before use. The two clicked views are kept in
 * fields so unbind can detach their listeners. unbind clears the target reference first, so a
 * second call throws IllegalStateException.
 */
package com.selvirel.video.kunclean.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvirel.video.kunclean.R;

public class RemoveJunkSuccessFragment_ViewBinding implements Unbinder {
  private RemoveJunkSuccessFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View topFunctionClickView;
  private View backClickView;

  @UiThread
  public RemoveJunkSuccessFragment_ViewBinding(final RemoveJunkSuccessFragment target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    View view;
    // The same view fills the field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.top_function_title, "field 'topFunctionTitle' and method 'onTopFunctionClick'");
    target.topFunctionTitle = Utils.castView(view, R.id.top_function_title, "field 'topFunctionTitle'", TextView.class);
    topFunctionClickView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap does not start two tools.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopFunctionClick(clicked);
      }
    });
    target.headerTitleTextView = Utils.findRequiredViewAsType(source, R.id.remove_success_header_title, "field 'headerTitleTextView'", TextView.class);
    target.headerSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.remove_success_header_sub_title, "field 'headerSubTitleTextView'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.remove_success_icon, "field 'icon'", ImageView.class);
    target.bgIcon = Utils.findRequiredViewAsType(source, R.id.remove_success_bg_image, "field 'bgIcon'", ImageView.class);
    // Optional lookups: the field stays null when the layout lacks the view.
    target.mTasksLayout = Utils.findOptionalViewAsType(source, R.id.tasks, "field 'mTasksLayout'", LinearLayout.class);
    // A plain findViewById with no type check; a missing view leaves null.
    target.mBottomLayout = source.findViewById(R.id.bottom_layout);
    target.otherFunctionCardView = source.findViewById(R.id.other_function_card_view);
    target.otherFunction1TextView = Utils.findOptionalViewAsType(source, R.id.other_function_1, "field 'otherFunction1TextView'", TextView.class);
    target.otherFunction2TextView = Utils.findOptionalViewAsType(source, R.id.other_function_2, "field 'otherFunction2TextView'", TextView.class);
    target.otherFunction3TextView = Utils.findOptionalViewAsType(source, R.id.other_function_3, "field 'otherFunction3TextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveJunkSuccessFragment target = this.target;
    // Guards against a second unbind, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.topFunctionTitle = null;
    target.headerTitleTextView = null;
    target.headerSubTitleTextView = null;
    target.icon = null;
    target.bgIcon = null;
    target.mTasksLayout = null;
    target.mBottomLayout = null;
    target.otherFunctionCardView = null;
    target.otherFunction1TextView = null;
    target.otherFunction2TextView = null;
    target.otherFunction3TextView = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    topFunctionClickView.setOnClickListener(null);
    topFunctionClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
