/*
 * Pops a slice's task up in the centre of the anchor's window. setData fills the title and an
 * expected-coins label, and show places the window. One OnClickListener gets onClick when the go
 * button is tapped and onDismiss whenever the window closes, whether from the button or from a
 * touch outside. A tap on the button therefore gives onClick first and then onDismiss. The
 * listener may be null or set late, since both paths check it at the moment they fire.
 */
package com.selvirel.video.qkduser.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.sdk.user.model.TomorrowProfitModel;
import com.selvirel.video.qkduser.R;

/**
 * A slice's task over the chart: its title and coins, and a button to the task.
 */
public class TomorrowProfitContentDialog extends PopupWindow {
    private final View anchor;
    private final View content;
    private OnClickListener listener;

    public interface OnClickListener {
        void onClick();

        void onDismiss();
    }

    /**
     * The window is focusable, and with the transparent background and outside-touchable set
     * below, a tap outside the content dismisses it.
     */
    public TomorrowProfitContentDialog(Activity activity, View anchor) {
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_tomorrow_profit_content, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        content = getContentView();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        content.findViewById(R.id.tv_profit_go).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            // Dismissing here is what sends onDismiss through the listener set below, right after
            // onClick.
            dismiss();
        });
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The views are found in the content each time, so this can run before or after show; a coin
     * of 30 reads "预计30金币".
     */
    public void setData(TomorrowProfitModel model) {
        ((TextView) content.findViewById(R.id.tv_profit_title)).setText(model.getTitle());
        ((TextView) content.findViewById(R.id.tv_profit_coin)).setText(String.format("预计%s金币", model.getCoin()));
    }

    public void show() {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
