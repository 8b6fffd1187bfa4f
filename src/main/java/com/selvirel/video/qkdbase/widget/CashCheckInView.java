/*
 * setData fills the card from a CheckIn model: a title with the streak days, and a button that
 * shows either the coin reward or a done text and is disabled once done. Tapping the button calls
 * checkIn on CashTaskManager's singleton. showCheckInSuccess then shows the coins won, disables
 * the button and starts the delayed hide.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.manager.CashTaskManager;

/**
 * Today's check-in card beside the withdraw button; it closes a while after it was answered.
 */
public class CashCheckInView extends LinearLayout {
    /**
     * Kept in a single field so that removeCallbacks can find and cancel the pending hide.
     */
    private final Runnable dismiss = () -> setVisibility(GONE);

    public CashCheckInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setData makes the card visible again but does not cancel a hide already posted by
     * startDismissDelay.
     */
    public void setData(View anchor, CoinTasksModel.CheckIn checkIn) {
        ((TextView) findViewById(R.id.tv_check_in_title)).setText(String.format("已连续签到%s天", checkIn.getDays()));
        TextView button = findViewById(R.id.tv_check_in_btn);
        button.setText(checkIn.isDone() ? "今日已签到" : String.format("签到领%s金币", checkIn.getCoin()));
        button.setEnabled(!checkIn.isDone());
        button.setOnClickListener(v -> CashTaskManager.getInstance().checkIn());
        setVisibility(VISIBLE);
    }

    public void showCheckInSuccess(int coin) {
        TextView button = findViewById(R.id.tv_check_in_btn);
        button.setText(String.format("签到成功 +%s金币", coin));
        button.setEnabled(false);
        startDismissDelay();
    }

    public void startDismissDelay() {
        // Removing the earlier post first restarts the 3000 ms count, so two hides are never
        // queued.
        removeCallbacks(dismiss);
        postDelayed(dismiss, 3000);
    }
}
