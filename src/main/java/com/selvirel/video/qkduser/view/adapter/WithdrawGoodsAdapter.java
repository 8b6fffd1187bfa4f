/*
 * Shows withdraw amount options as a list in which one item at a time is selected and reported to
 * OnItemActionListener. Loading new data auto-selects the first entry. A tap or setSelectedItem
 * then moves the highlight between holders and reports the adapter position and model. Through
 * isGuideVisible, the listener also decides whether a row uses KA styling, so painting depends on
 * a listener being set. ChangeSizeManager's big mode picks the layout and row height once, at
 * construction.
 */
package com.selvirel.video.qkduser.view.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ClickUtil;
import com.selvirel.sdk.user.model.WithdrawSkuModel;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DensityUtil;
import com.selvirel.util.ListUtils;
import com.selvirel.video.qkdbase.manager.WithdrawAdManager;
import com.selvirel.video.qkdbase.util.ChangeSizeManager;
import com.selvirel.video.qkduser.R;

import java.util.ArrayList;
import java.util.List;

public class WithdrawGoodsAdapter extends BaseQuickAdapter<WithdrawSkuModel, WithdrawGoodsAdapter.GoodsViewHolder> {

    private OnItemActionListener actionListener;
    private WithdrawSkuModel selectedModel = null;
    /**
     * 54dp in big mode and 48dp otherwise, fixed at construction like the layout.
     */
    private int itemHeight = DensityUtil.dp2px(ChangeSizeManager.getInstance().isBigMode() ? 54.0F : 48.0F);
    /**
     * The holder painted as selected. A tap or setSelectedItem swaps it, but setNewData does not
     * reset it.
     */
    private GoodsViewHolder selectedHolder;

    public WithdrawGoodsAdapter() {
        super(ChangeSizeManager.getInstance().isBigMode() ? R.layout.item_withdraw_goods_big : R.layout.item_withdraw_goods, new ArrayList());
    }

    public void setOnItemActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Preselects the first item and calls onItemSelected(0, ...) before the base class stores the
     * list, so the listener runs while the adapter still holds the old data. When index 0 is not
     * valid for data, nothing is selected.
     */
    @Override
    public void setNewData(@Nullable List data) {
        selectedModel = null;
        if (ListUtils.isValidIndex(0, data)) {
            selectedModel = (WithdrawSkuModel) data.get(0);
            if (actionListener != null) {
                actionListener.onItemSelected(0, selectedModel);
            }
        }
        super.setNewData(data);
    }

    /**
     * Selects a row from outside the adapter, with the same steps a tap takes. A null holder or
     * model leaves the selection unchanged.
     */
    public void setSelectedItem(final GoodsViewHolder holder, final WithdrawSkuModel model) {
        if (holder == null || model == null) {
            return;
        }
        selectedModel = model;
        // Passing null as the model makes the old row take the regular unselected drawable, even
        // if it was showing KA styling.
        setItemSelected(null, selectedHolder, false);
        selectedHolder = holder;
        setItemSelected(model, selectedHolder, true);
        if (actionListener != null) {
            actionListener.onItemSelected(holder.getAdapterPosition(), model);
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void clearSelection() {
        selectedModel = null;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(GoodsViewHolder helper, WithdrawSkuModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(final GoodsViewHolder holder, final WithdrawSkuModel model) {
        adjustItemHeight(holder);
        // Selection is re-derived by actId on each bind, because a recycled holder may carry a
        // different item.
        if (selectedModel != null && selectedModel.getActId() == model.getActId()) {
            selectedHolder = holder;
            setItemSelected(model, holder, true);
        } else {
            setItemSelected(model, holder, false);
        }
        holder.titleView.setText(model.getName());
        // The background and red text colour are reset on every bind because a recycled holder may
        // still carry the white ad-task styling set below.
        holder.flagView.setBackgroundResource(R.drawable.shape_bg_goods_flag);
        holder.flagView.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), R.color.color_FA313D));
        // 文案
        if (TextUtils.isEmpty(model.getScriptText())) {
            // INVISIBLE keeps the flag's space, so rows with and without text keep the same
            // layout.
            holder.flagView.setVisibility(View.INVISIBLE);
        } else {
            holder.flagView.setText(model.getScriptText());
            holder.flagView.setVisibility(View.VISIBLE);
        }
        // 任务提现
        if (model.isKAAd() && model.isNormal() && WithdrawAdManager.getInstance().hasKaSlot()
                && !WithdrawAdManager.getInstance().isAdComplete(model)) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setBackground(ContextCompat.getDrawable(ContextUtil.getContext(), R.drawable.shape_bg_goods_flag_ad_task));
            holder.flagView.setTextColor(Color.WHITE);
            holder.flagView.setText(TextUtils.isEmpty(model.getKaScriptText()) ? "任务提现" : model.getKaScriptText());
        }
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap on the same view id within 200 ms.
                if (ClickUtil.isFastDoubleClick(v.getId(), 200L)) {
                    return;
                }
                selectedModel = model;
                setItemSelected(null, selectedHolder, false);
                selectedHolder = holder;
                setItemSelected(model, selectedHolder, true);
                if (actionListener != null) {
                    actionListener.onItemSelected(holder.getAdapterPosition(), model);
                }
            }
        });
    }

    /**
     * With a non-null model and a listener that reports its guide as visible, the row uses the KA
     * drawables and title colours. Otherwise it gets the regular select or normal drawables, with
     * a white or grey title.
     */
    private void setItemSelected(final WithdrawSkuModel model, final GoodsViewHolder holder, final boolean selected) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (model != null && (actionListener == null ? false : actionListener.isGuideVisible(model.getGuideTips(), model.getActId()))) {
            holder.itemView.setBackgroundResource(selected ? R.drawable.shape_withdraw_ka_goods_pressed : R.drawable.shape_withdraw_ka_goods_normal);
            holder.titleView.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), selected ? R.color.color_895020 : R.color.color_999DA4));
        } else {
            holder.itemView.setBackgroundResource(selected ? R.drawable.shape_withdraw_goods_select : R.drawable.shape_withdraw_goods_normal);
            holder.titleView.setTextColor(ContextCompat.getColor(ContextUtil.getContext(), selected ? R.color.white : R.color.color_999DA4));
        }
    }

    /**
     * Edits the existing params only when the height differs. Views without params get new ones
     * with match-parent width.
     */
    private void adjustItemHeight(BaseViewHolder holder) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams.height != itemHeight) {
                layoutParams.height = itemHeight;
            }
        } else {
            holder.itemView.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    public class GoodsViewHolder extends BaseViewHolder {

        TextView titleView;
        TextView flagView;

        public GoodsViewHolder(final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_title);
            flagView = itemView.findViewById(R.id.tv_item_flag);
        }
    }

    /**
     * onItemSelected gets the adapter position (0 for the preselection in setNewData) and the
     * model. isGuideVisible is asked each time a row with a model is painted.
     */
    public interface OnItemActionListener {
        void onItemSelected(int position, WithdrawSkuModel model);

        boolean isGuideVisible(String guideTips, int actId);
    }
}
