package com.selvirel.video.kunclean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvirel.video.kunclean.view.adapter.RemoveJunkAdapter;
import com.selvirel.video.qkdbase.model.ApkJunk;
import com.selvirel.video.qkdbase.model.CacheJunk;

/**
 * One app's cache or one installation package in the junk list. Checking it chooses the junk for
 * removal.
 */
public class JunkItem implements MultiItemEntity {
    public final JunkGroup group;
    public final CacheJunk appInfo;
    public final ApkJunk fallbackAppInfo;

    public JunkItem(CacheJunk junk, JunkGroup group) {
        this.group = group;
        this.appInfo = junk;
        this.fallbackAppInfo = null;
    }

    public JunkItem(ApkJunk junk, JunkGroup group) {
        this.group = group;
        this.appInfo = null;
        this.fallbackAppInfo = junk;
    }

    @Override
    public int getItemType() {
        return RemoveJunkAdapter.TYPE_ITEM;
    }

    public boolean isCacheJunk() {
        return appInfo != null;
    }

    public boolean isChecked() {
        return isCacheJunk() ? appInfo.isSelected() : fallbackAppInfo.isSelect();
    }

    public void setChecked(boolean checked) {
        if (isCacheJunk()) {
            appInfo.setSelected(checked);
        } else {
            fallbackAppInfo.setSelect(checked);
        }
    }

    public long getSize() {
        return isCacheJunk() ? appInfo.getCacheSize() : fallbackAppInfo.getCacheSize();
    }

    public String getName() {
        return isCacheJunk() ? appInfo.getAppName() : fallbackAppInfo.getAppName();
    }
}
