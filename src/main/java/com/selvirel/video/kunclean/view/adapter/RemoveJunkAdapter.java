/*
 * Binds an expandable junk list in which each JunkGroup header row is followed by its JunkItem
 * child rows, with one layout per view type. A header shows the total size of its checked children
 * and toggles expand or collapse on tap. Its checkbox, when pressed by the user, sets every child
 * to the same state. A child's checkbox sets its group to checked only when all siblings are
 * checked. Both checkbox handlers write the checked flags on the shared model objects. Each then
 * posts a full refresh, notifies the registered listener and reports the selection.
 */
package com.selvirel.video.kunclean.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.kunclean.model.JunkGroup;
import com.selvirel.video.kunclean.model.JunkItem;

import java.util.List;

import statistic.report.ReportUtil;

public class RemoveJunkAdapter extends BaseMultiItemQuickAdapter {

    /**
     * BaseMultiItemQuickAdapter picks the layout from each entity's getItemType(), so models must
     * return one of these two values.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    private static final String TAG = "RemoveJunkAdapter";

    public RemoveJunkAdapter(List data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_app_cache_junk_title);
        addItemType(TYPE_ITEM, R.layout.item_app_cache_junk);
    }

    /**
     * Called after every checkbox change, once the posted full refresh has run.
     */
    private OnCheckedChangeListener listener;

    public void setListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Every element of the data list must implement MultiItemEntity, or this cast throws
        // ClassCastException.
        bindViewHolder(helper, (MultiItemEntity) item);
    }

    protected void bindViewHolder(@NonNull final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                final JunkGroup group = (JunkGroup) item;
                // With no child list the group's totalSize is shown. Otherwise only checked
                // children count: children of 10 MB (checked) and 5 MB (unchecked) show 10 MB, and
                // with none checked it shows 0.
                long selectedSize = group.totalSize;
                if (group.getSubItems() != null) {
                    selectedSize = 0;
                    for (JunkItem selectedItem : group.getSubItems()) {
                        if (selectedItem.isChecked()) {
                            selectedSize += selectedItem.getSize();
                        }
                    }
                }
                holder.setText(R.id.app_cache_junk_title, group.title)
                        .setImageResource(R.id.app_cache_junk_icon, group.iconRes)
                        .setText(R.id.app_cache_junk_size, StringUtils.formatSize(selectedSize))
                        .setImageResource(R.id.app_cache_junk_expand_icon, group.isExpanded() ?
                                R.drawable.check_in_arrow_30_up : R.drawable.check_in_30_arrow_down)
                        .setChecked(R.id.app_cache_junk_title_check_box, group.checked);
                // The click handler reads the row's layout position when tapped, so a header that
                // moved after it was bound still expands or collapses itself.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While a group is scanning, taps do nothing, and the progress bar
                        // replaces its checkbox and size.
                        if (group.scanning) {
                            return;
                        }
                        int position = holder.getLayoutPosition();
                        if (group.isExpanded()) {
                            // The false argument asks the base adapter not to animate the change.
                            collapse(position, false);
                        } else {
                            expand(position, false);
                        }
                    }
                });
                holder.setOnCheckedChangeListener(R.id.app_cache_junk_title_check_box, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Binding calls setChecked with the model's own value, and the posted
                        // refresh rebinds every row. This early return stops such calls from
                        // repeating the work in a loop.
                        if (group.checked == isChecked) {
                            return;
                        }
                        group.checked = isChecked;
                        // Only a real press cascades to the children. A programmatic change, such
                        // as a rebind after a child updated group.checked, leaves the children as
                        // they are.
                        if (buttonView.isPressed() && group.getSubItems() != null) {
                            for (JunkItem junkItem : group.getSubItems()) {
                                junkItem.setChecked(isChecked);
                            }
                        }
                        // The refresh is deferred to the view's message queue. It then runs after
                        // this callback returns, not in the middle of a bind or layout pass.
                        buttonView.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                                if (null != listener) {
                                    listener.onDataChanged();
                                }
                            }
                        });
                        // The channel is "0" only for the group whose title equals this literal.
                        // The action is "0" for checked and "1" for unchecked. The size is in
                        // whole KiB, so a totalSize of 5000 bytes is reported as "4".
                        ReportUtil.reportJunkSelect(ReportInfo.newInstance()
                                .setName(group.title)
                                .setChannel("缓存垃圾".equals(group.title) ? "0" : "1")
                                .setAction(isChecked ? "0" : "1")
                                .setSize(String.valueOf(group.totalSize / 1024)));
                    }
                });
                // Both branches set all three views, because a recycled holder may still show the
                // other state.
                if (group.scanning) {
                    holder.getView(R.id.scanning_progress_bar).setVisibility(View.VISIBLE);
                    holder.getView(R.id.app_cache_junk_title_check_box).setVisibility(View.GONE);
                    holder.getView(R.id.app_cache_junk_size).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.scanning_progress_bar).setVisibility(View.GONE);
                    holder.getView(R.id.app_cache_junk_title_check_box).setVisibility(View.VISIBLE);
                    holder.getView(R.id.app_cache_junk_size).setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_ITEM:
                final JunkItem junkItem = (JunkItem) item;
                String junkTitle;
                Drawable junkIcon;
                long junkSize;
                // cacheJunk is preferred. When it is null, apkJunk must be present or this
                // row cannot bind.
                if (junkItem.cacheJunk != null) {
                    junkTitle = junkItem.cacheJunk.getAppName();
                    junkIcon = junkItem.cacheJunk.getIcon();
                    junkSize = junkItem.cacheJunk.getCacheSize();
                } else {
                    junkTitle = junkItem.apkJunk.getAppName();
                    junkIcon = junkItem.apkJunk.getIcon();
                    junkSize = junkItem.apkJunk.getCacheSize();
                }
                holder.setText(R.id.app_cache_junk_title, junkTitle)
                        .setImageDrawable(R.id.app_cache_junk_icon, junkIcon)
                        .setText(R.id.app_cache_junk_size, StringUtils.formatSize(junkSize))
                        .setChecked(R.id.app_cache_junk_check_box, junkItem.isChecked());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row toggles the checkbox through performClick,
                        // which runs the checked-change handler below.
                        holder.getView(R.id.app_cache_junk_check_box).performClick();
                    }
                });
                holder.setOnCheckedChangeListener(R.id.app_cache_junk_check_box, new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // ignore callbacks from a recycled holder now bound to another item
                        if (getData().indexOf(junkItem) != holder.getAdapterPosition()) {
                            return;
                        }
                        if (junkItem.isChecked() == isChecked) {
                            return;
                        }
                        junkItem.setChecked(isChecked);
                        holder.setChecked(R.id.app_cache_junk_check_box, isChecked);
                        JunkGroup junkGroup = junkItem.group;
                        // A group with a null child list counts as fully checked. With three
                        // children and one unchecked, the group becomes unchecked.
                        boolean allItemChecked = true;
                        if (junkGroup.getSubItems() != null) {
                            for (JunkItem junkItem : junkGroup.getSubItems()) {
                                if (!junkItem.isChecked()) {
                                    allItemChecked = false;
                                    break;
                                }
                            }
                        }
                        // The header checkbox picks this up on the posted rebind. Its handler then
                        // sees a matching value and returns without cascading.
                        junkGroup.checked = allItemChecked;
                        buttonView.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                                if (null != listener) {
                                    listener.onDataChanged();
                                }
                            }
                        });
                        // Here the channel depends on whether the item is cache junk ("0") or not
                        // ("1"), and the size is the item's size in whole KiB.
                        ReportUtil.reportJunkSelect(ReportInfo.newInstance()
                                .setName(junkItem.getName())
                                .setChannel(junkItem.isCacheJunk() ? "0" : "1")
                                .setAction(isChecked ? "0" : "1")
                                .setSize(String.valueOf(junkItem.getSize() / 1024)));
                    }
                });
                break;
        }
    }

    /**
     * Implemented by the host screen to react after any selection change in this list.
     */
    public interface OnCheckedChangeListener {
        void onDataChanged();
    }

}
