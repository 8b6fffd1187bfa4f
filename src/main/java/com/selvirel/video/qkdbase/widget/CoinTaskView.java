/*
 * setTask binds a CoinTask to child views found by id and records when it was bound. getCD counts
 * the task's interval down from that moment. getTask returns the bound task, and isScreenVisible
 * tells whether the row is shown and at least partly on screen.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.sdk.user.model.CoinTask;
import com.selvirel.video.qkdbase.R;

/**
 * A coin task's row: title, coins, progress and its button.
 */
public class CoinTaskView extends LinearLayout {
    private CoinTask task;
    private long boundAt;

    public CoinTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTask(CoinTask task) {
        this.task = task;
        // The countdown in getCD starts here, so binding the same task again restarts it.
        boundAt = System.currentTimeMillis();
        ((TextView) findViewById(R.id.tv_task_title)).setText(task.getTitle());
        ((TextView) findViewById(R.id.tv_task_coin)).setText(String.format("+%s金币", task.getCoin()));
        TextView progress = findViewById(R.id.tv_task_progress);
        progress.setText(String.format("%s/%s", task.getProgress(), task.getTotalProgress()));
        // A task with a total of 1 or less shows no counter; with a total of 5 and progress 2 it
        // reads 2/5.
        progress.setVisibility(task.getTotalProgress() > 1 ? VISIBLE : GONE);
        ((TextView) findViewById(R.id.tv_task_button)).setText(task.getStatus() == 1 ? "领取" : task.isDone() ? "已完成" : "去完成");
    }

    public CoinTask getTask() {
        return task;
    }

    public void hideBottomDivider(boolean hide) {
        findViewById(R.id.view_task_divider).setVisibility(hide ? GONE : VISIBLE);
    }

    public boolean isScreenVisible() {
        // getGlobalVisibleRect returns false when no part of the view is inside the visible
        // window, so both checks must pass.
        return isShown() && getGlobalVisibleRect(new Rect());
    }

    /**
     * Seconds left until the task can be done again.
     */
    public long getCD() {
        // Counts whole seconds since setTask: with an interval of 30 and 12.9 s passed, passed is
        // 12 and 18 is returned; the result is never below 0.
        long passed = (System.currentTimeMillis() - boundAt) / 1000;
        return task == null ? 0 : Math.max(0, task.getInterval() - passed);
    }
}
