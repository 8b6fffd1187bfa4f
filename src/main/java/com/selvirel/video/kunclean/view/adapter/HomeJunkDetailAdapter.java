/*
 * Shows one row per tool id and derives a level from how many tools are due, asking
 * CleanTaskManager through isDue for both. updateData copies the ids and can sort them. It then
 * recounts the due ones and tells the listener only when the count differs from the last report.
 * The constructor goes through updateData, so the listener is assigned before it and hears the
 * first level at once.
 */
package com.selvirel.video.kunclean.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvirel.sdk.clean.CleanConstants;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.qkdbase.manager.CleanTaskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The clean tab's junk details: a row per tool, saying whether it is due. The level is how many
 * tools are due; due tools come first when sorted.
 */
public class HomeJunkDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Integer> items = new ArrayList<>();
    private final CleanToolsClickListener listener;
    /**
     * -1 is below any count, so the first updateData always reports a level, even 0.
     */
    private int level = -1;

    public interface CleanToolsClickListener {
        void onItemClick(int tool);

        void onLevelChanged(int level);
    }

    public HomeJunkDetailAdapter(List<Integer> items, CleanToolsClickListener listener) {
        this.listener = listener;
        updateData(items, false);
    }

    /**
     * Any tool without a case counts as due.
     */
    private static boolean isDue(int tool) {
        CleanTaskManager manager = CleanTaskManager.getInstance();
        switch (tool) {
            case CleanConstants.TOOL_JUNK:
                return manager.canCleanJunk();
            case CleanConstants.TOOL_SPEED_UP:
                return manager.isSpeedUpReady();
            case CleanConstants.TOOL_CPU_COOL:
                return manager.isCpuCoolReady();
            case CleanConstants.TOOL_VIDEO_CLEAN:
                return manager.isVideoCleanReady();
            default:
                return true;
        }
    }

    public void updateData(List<Integer> items, boolean sort) {
        this.items.clear();
        this.items.addAll(items);
        if (sort) {
            // Due tools sort first, and Collections.sort is stable so order within each group is
            // kept, e.g. [1, 2, 3] with only 2 due becomes [2, 1, 3].
            Collections.sort(this.items, (a, b) -> Boolean.compare(isDue(b), isDue(a)));
        }
        int due = 0;
        for (int tool : this.items) {
            due += isDue(tool) ? 1 : 0;
        }
        notifyDataSetChanged();
        // With no change in the count, the listener is not called again.
        if (due != level) {
            level = due;
            listener.onLevelChanged(due);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_junk_detail, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int tool = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_junk_detail_name)).setText(CleanConstants.toolNames.get(tool - 1));
        ((TextView) holder.itemView.findViewById(R.id.tv_junk_detail_state)).setText(isDue(tool) ? "建议清理" : "状态良好");
        holder.itemView.setOnClickListener(v -> listener.onItemClick(tool));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
