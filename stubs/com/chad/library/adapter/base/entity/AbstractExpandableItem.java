// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served from a registry): an expandable row
// that keeps its sub-rows.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    private boolean expanded;
    private List<T> subItems;

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<T> subItems) {
        this.subItems = subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
