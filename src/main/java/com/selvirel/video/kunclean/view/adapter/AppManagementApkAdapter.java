/*
 * Shows one group of ApkJunk entries under a header row. Position 0 is the title with a select-all
 * box, and position n shows junks[n - 1]. Selection lives in each ApkJunk's flag: a per-file
 * toggle writes it and refreshes the title. The select-all box only reports to the listener, which
 * must change the flags and redraw for the rows to follow.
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
import com.selvirel.video.qkdbase.model.ApkJunk;
import com.selvirel.video.qkdbase.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of package files, installed (type 1) or not (type 2): a title row that chooses them
 * all, then a row a file with its name, version and size. The check box chooses a file, a tap
 * elsewhere on its row installs it. The type comes back in the listener's calls.
 */
public class AppManagementApkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Set once at construction; 1 titles the group as installed, any other value as not installed.
     */
    private final int type;
    private List<ApkJunk> junks = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemCheckChanged(ApkJunk junk, boolean isChecked, int type);

        void onSelectAllChanged(boolean isChecked, int type);
    }

    public AppManagementApkAdapter(int type) {
        this.type = type;
    }

    public void setJunks(List<ApkJunk> junks) {
        this.junks = junks;
        notifyDataSetChanged();
    }

    public List<ApkJunk> getJunks() {
        return junks;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_apk_title : R.layout.item_apk;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // Both layouts must hold a box with this id, because it is looked up before the row kind
        // is checked.
        CheckBox check = view.findViewById(R.id.cb_apk_select);
        if (position == 0) {
            // Starts true and ANDs every flag, so a single unchosen file unchecks the title box.
            boolean allSelected = true;
            for (ApkJunk junk : junks) {
                allSelected &= junk.isSelect();
            }
            ((TextView) view.findViewById(R.id.tv_apk_title)).setText(String.format("%s(%s)", type == 1 ? "已安装" : "未安装", junks.size()));
            check.setChecked(allSelected);
            check.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Reports the box's new state after the click; no flag is changed here.
                    onItemClickListener.onSelectAllChanged(check.isChecked(), type);
                }
            });
            return;
        }
        ApkJunk junk = junks.get(position - 1);
        ((ImageView) view.findViewById(R.id.iv_apk_icon)).setImageDrawable(junk.getIcon());
        ((TextView) view.findViewById(R.id.tv_apk_name)).setText(junk.getAppName());
        ((TextView) view.findViewById(R.id.tv_apk_info)).setText(String.format("版本：%s  %s",
                junk.getVersionName() == null ? "未知" : junk.getVersionName(), StringUtils.formatSize(junk.getCacheSize())));
        check.setChecked(junk.isSelect());
        check.setOnClickListener(v -> {
            junk.setSelect(check.isChecked());
            // Rebinds the title so its all-chosen box reflects this change.
            notifyItemChanged(0);
            if (onItemClickListener != null) {
                onItemClickListener.onItemCheckChanged(junk, check.isChecked(), type);
            }
        });
        // A tap anywhere on the row outside the box starts installing the file at getAppPath.
        view.setOnClickListener(v -> AppInfoUtil.installApk(v.getContext(), junk.getAppPath()));
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the title; otherwise one extra row for it, e.g. 4
        // files make 5 rows.
        return junks.isEmpty() ? 0 : junks.size() + 1;
    }
}
