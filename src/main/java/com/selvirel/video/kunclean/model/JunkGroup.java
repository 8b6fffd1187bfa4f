/*
 * A title row of the expandable junk list that holds its JunkItem children through
 * AbstractExpandableItem and reports how many bytes are chosen for removal.
 */
package com.selvirel.video.kunclean.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvirel.video.kunclean.view.adapter.RemoveJunkAdapter;

/**
 * A kind of junk in the junk list, with its items below it. It starts selected and scanning.
 */
public class JunkGroup extends AbstractExpandableItem<JunkItem> implements MultiItemEntity {
    public String title;
    public int iconRes;
    public long totalSize;
    public boolean checked = true;
    public boolean scanning = true;

    public JunkGroup(String title, int iconRes, long size) {
        this.title = title;
        this.iconRes = iconRes;
        this.totalSize = size;
    }

    @Override
    public int getItemType() {
        // Tells RemoveJunkAdapter to draw this row with its title layout.
        return RemoveJunkAdapter.TYPE_TITLE;
    }

    /**
     * The size of the checked items, or the group's size when it has none.
     */
    public long getSelectedSize() {
        // Without children, the group's own checked flag decides: either all of totalSize or
        // nothing.
        if (getSubItems() == null) {
            return checked ? totalSize : 0;
        }
        // With children, only their flags count, and the group's checked flag and totalSize are
        // ignored. Items of 3 MB checked and 2 MB unchecked give 3 MB; an empty list gives 0.
        long size = 0;
        for (JunkItem item : getSubItems()) {
            if (item.isChecked()) {
                size += item.getSize();
            }
        }
        return size;
    }
}
