/*
 * One call that both sets a quick adapter's empty-view text and picture and loads a page of rows,
 * for a refresh or a load-more.
 */
package com.selvirel.video.qkdbase.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvirel.video.qkdbase.R;

import java.util.List;

public class BaseAdapterUtil {

    /**
     * Puts the rows into the list: in place of the old ones when refresh (back to the top), after
     * them otherwise. The adapter's empty view (view_empty_base) gets the text and the picture.
     */
    @SuppressWarnings("unchecked")
    public static void setData(boolean refresh, List<?> data, BaseQuickAdapter adapter, String emptyText, int emptyImgRes, RecyclerView recyclerView) {
        View emptyView = adapter.getEmptyView();
        // Null when the adapter has no empty view; then only the rows are set.
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(emptyText);
            ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(emptyImgRes);
        }
        if (refresh) {
            adapter.setNewData(data);
            recyclerView.scrollToPosition(0);
        } else if (data != null) {
            adapter.getData().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }
}
