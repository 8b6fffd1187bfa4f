/*
 * Lists running apps on BaseQuickAdapter and tracks the chosen ones by package name. setNewData
 * resets the choice to every package in the new list. In selectable mode a row tap flips that
 * package and rebinds the row. getSelectedPackageNames walks the current data, so its result
 * follows list order and skips names no longer shown.
 */
package com.selvirel.video.kunclean.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.qkdbase.model.AppInfoModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Running apps with their icon, name and size; a selectable list starts with every app chosen,
 * and a tap on a row chooses or leaves it.
 */
public class AppProcessAdapter extends BaseQuickAdapter<AppInfoModel, BaseViewHolder> {
    /**
     * When false, boxes are hidden and taps do nothing, yet every package still counts as chosen
     * after setNewData.
     */
    private final boolean selectable;
    private final Set<String> selectedPackageNames = new HashSet<>();

    public AppProcessAdapter(boolean selectable) {
        super(R.layout.item_app_process, null);
        this.selectable = selectable;
        if (selectable) {
            setOnItemClickListener((adapter, view, position) -> {
                String packageName = getData().get(position).getPackageName();
                // remove returns false only when the package was not chosen, and only then is it
                // added, so one tap flips the state.
                if (!selectedPackageNames.remove(packageName)) {
                    selectedPackageNames.add(packageName);
                }
                notifyItemChanged(position);
            });
        }
    }

    @Override
    public void setNewData(List<AppInfoModel> data) {
        // Clearing first drops packages of the old list before all of the new ones are chosen.
        selectedPackageNames.clear();
        if (data != null) {
            for (AppInfoModel app : data) {
                selectedPackageNames.add(app.getPackageName());
            }
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfoModel item) {
        // A data size of 0 or less falls back to the local size.
        long size = item.getDataSize() > 0 ? item.getDataSize() : item.getLocalDataSize();
        helper.setImageDrawable(R.id.iv_app_icon, item.getAppIcon())
                .setText(R.id.tv_app_name, item.getAppName())
                .setText(R.id.tv_app_size, StringUtils.formatSize(size))
                .setChecked(R.id.cb_app_select, selectedPackageNames.contains(item.getPackageName()));
        helper.getView(R.id.cb_app_select).setVisibility(selectable ? View.VISIBLE : View.GONE);
    }

    /**
     * The chosen apps, in list order.
     */
    public List<String> getSelectedPackageNames() {
        List<String> names = new ArrayList<>();
        for (AppInfoModel app : getData()) {
            if (selectedPackageNames.contains(app.getPackageName())) {
                names.add(app.getPackageName());
            }
        }
        return names;
    }
}
