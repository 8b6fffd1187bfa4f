/*
 * A child row of the junk list that wraps either a CacheJunk or an ApkJunk and passes checking,
 * size and name through to whichever one it holds. The checked state lives in the wrapped junk
 * object, so anyone holding that object sees the same choice. group points back to the row's
 * JunkGroup, whose getSelectedSize adds up these states.
 */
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
    public final CacheJunk cacheJunk;
    public final ApkJunk apkJunk;

    public JunkItem(CacheJunk junk, JunkGroup group) {
        this.group = group;
        this.cacheJunk = junk;
        this.apkJunk = null;
    }

    public JunkItem(ApkJunk junk, JunkGroup group) {
        this.group = group;
        this.cacheJunk = null;
        this.apkJunk = junk;
    }

    @Override
    public int getItemType() {
        return RemoveJunkAdapter.TYPE_ITEM;
    }

    /**
     * The constructors set exactly one of the two fields, so this test picks the delegate for
     * every other method.
     */
    public boolean isCacheJunk() {
        return cacheJunk != null;
    }

    public boolean isChecked() {
        return isCacheJunk() ? cacheJunk.isSelected() : apkJunk.isSelect();
    }

    public void setChecked(boolean checked) {
        if (isCacheJunk()) {
            cacheJunk.setSelected(checked);
        } else {
            apkJunk.setSelect(checked);
        }
    }

    public long getSize() {
        return isCacheJunk() ? cacheJunk.getCacheSize() : apkJunk.getCacheSize();
    }

    public String getName() {
        return isCacheJunk() ? cacheJunk.getAppName() : apkJunk.getAppName();
    }
}
