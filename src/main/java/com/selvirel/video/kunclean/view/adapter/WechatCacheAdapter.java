/*
 * Maps each WechatCacheFileItem's item type to a layout: 0, 1, 4 and 16 share the picture tile,
 * and 8 uses the file row. convert fills the parts both layouts share: the size text, and the
 * check view whose selected state mirrors the item. Taps on that view reach the host's child click
 * listener.
 */
package com.selvirel.video.kunclean.view.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.util.StringUtils;
import com.selvirel.video.kunclean.R;
import com.selvirel.video.qkdbase.model.WechatCacheFileItem;

import java.io.File;
import java.util.List;

/**
 * Files to choose: received files (type 8) as rows with name and size, the rest (pictures,
 * videos, emoji, big files) as picture tiles. The check mark is a child click.
 */
public class WechatCacheAdapter extends BaseMultiItemQuickAdapter<WechatCacheFileItem, BaseViewHolder> {

    public WechatCacheAdapter(List<WechatCacheFileItem> data) {
        super(data);
        for (int type : new int[]{0, 1, 4, 16}) {
            addItemType(type, R.layout.item_wechat_cache_image);
        }
        addItemType(8, R.layout.item_wechat_cache_file);
    }

    @Override
    protected void convert(BaseViewHolder helper, WechatCacheFileItem item) {
        File file = new File(item.getPath());
        // The file row shows the file name, while tiles load the local file into the image view.
        if (item.getItemType() == 8) {
            helper.setText(R.id.tv_file_name, file.getName());
        } else {
            helper.<SimpleDraweeView>getView(R.id.sdv_image).setImageURI(Uri.fromFile(file));
        }
        helper.setText(R.id.tv_file_size, StringUtils.formatSize(item.getSize()));
        View check = helper.getView(R.id.iv_item_check);
        check.setSelected(item.isSelected());
        // Registered on each bind, so the host tells the check tap apart from a plain item click.
        helper.addOnClickListener(R.id.iv_item_check);
    }
}
