package com.selvirel.video.qkdbase.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One file found by a cleaner scan: its path, its size in bytes, whether the user chose it, and
 * the kind of cache it belongs to (the scan type), which picks its row layout.
 */
public class WechatCacheFileItem implements MultiItemEntity {
    private final String path;
    private final long size;
    private boolean selected;
    private int itemType;

    private WechatCacheFileItem(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public static WechatCacheFileItem obtain(String path, long size) {
        return new WechatCacheFileItem(path, size);
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
