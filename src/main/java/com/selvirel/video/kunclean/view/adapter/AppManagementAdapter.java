/*
 * Binds installed-app models to checkable rows and keeps the choice in an adapter-side set,
 * reporting each toggle to an optional listener. setData swaps the list reference and redraws
 * without clearing the set. A model therefore stays checked across a re-sort or a new list as long
 * as it compares equal. Each bind reads the check state from the set and installs a fresh click
 * listener for that row's model.
 */
package com.selvirel.video.kunclean.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.qkdbase.model.AppInfoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The installed apps with their sizes and install dates; a tap on a row chooses it or lets it go.
 * It shows the list it is given, so a re-sort of that list shows on notifyDataSetChanged.
 */
public class AppManagementAdapter extends RecyclerView.Adapter<AppManagementAdapter.ViewHolder> {
    /**
     * Shared by every bind; writes the time as a four-digit year, month and day joined by hyphens.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Membership goes by AppInfoModel's equals and hashCode, not by position, so it survives
     * reordering.
     */
    private final Set<AppInfoModel> selected = new HashSet<>();
    private List<AppInfoModel> data = new ArrayList<>();
    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelect(AppInfoModel model, boolean isSelected);
    }

    public void setData(List<AppInfoModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_management, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppInfoModel model = data.get(position);
        holder.icon.setImageDrawable(model.getAppIcon());
        holder.name.setText(model.getAppName());
        // getLastUpdateTime is taken as milliseconds since the epoch.
        holder.date.setText(dateFormat.format(new Date(model.getLastUpdateTime())));
        // Falls back to the local size when the data size is 0 or negative, e.g. dataSize 0 and
        // localDataSize 4096 shows 4096 bytes, formatted.
        holder.size.setText(StringUtils.formatSize(model.getDataSize() > 0 ? model.getDataSize() : model.getLocalDataSize()));
        holder.check.setChecked(selected.contains(model));
        holder.itemView.setOnClickListener(v -> {
            // A toggle in one expression: if remove finds the model, the result is false and the
            // model is unchosen; otherwise add runs and returns true.
            boolean isSelected = !selected.remove(model) && selected.add(model);
            // Only this row's box is set directly, so no rebind is needed.
            holder.check.setChecked(isSelected);
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelect(model, isSelected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView date;
        final TextView size;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            date = itemView.findViewById(R.id.tv_app_date);
            size = itemView.findViewById(R.id.tv_app_item_size);
            check = itemView.findViewById(R.id.cb_app_select);
        }
    }
}
