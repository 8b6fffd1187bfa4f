/*
 * Renders withdraw activity offers as a two-type list. Type 1 shows a cash amount, and type 2
 * shows an activity price with a struck-out original price. Each bind sizes the row, repaints its
 * selection state from selectedModel, reports a one-time exposure for the item's actId and
 * installs a click listener. A click moves the highlight from the previously selected holder to
 * the clicked one, then forwards the model to OnItemActionListener. Selection is matched by actId
 * rather than by position or holder.
 */
package com.selvirel.video.qkduser.view.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ClickUtil;
import com.selvirel.sdk.user.model.WithdrawSkuModel;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DLog;
import com.selvirel.util.DensityUtil;
import com.selvirel.video.qkdbase.util.CacheVideoListUtil;
import com.selvirel.video.qkduser.R;
import com.selvirel.video.qkduser.R2;

import java.util.ArrayList;
import java.util.List;

import statistic.report.ReportUtil;

/**
 * Types 1 and 2, registered in the constructor, are the only types bindItem fills with content and
 * a click handler.
 */
public class WithdrawActAdapter extends BaseMultiItemQuickAdapter<WithdrawSkuModel, WithdrawActAdapter.ActViewHolder> {

    private OnItemActionListener actionListener;
    /**
     * The selected item, compared by actId; null means no row is highlighted. setNewData and
     * clearSelection reset it.
     */
    private WithdrawSkuModel selectedModel = null;
    private int itemHeight = DensityUtil.dp2px(80.0F);
    /**
     * The screen width minus 36dp, computed once when the adapter is created.
     */
    private int itemWidth = DensityUtil.getScreenWidth(ContextUtil.getContext()) - DensityUtil.dp2px(36f);
    /**
     * The holder currently painted as selected, which the click handlers un-highlight before
     * highlighting the new one. It is not reset together with selectedModel, so after recycling it
     * may show another item, and deselecting it then only changes that row's styling.
     */
    private ActViewHolder selectedHolder;

    /**
     * Both layouts need the title, description, flag and select views, because every bind of
     * either type touches them.
     */
    public WithdrawActAdapter() {
        super(new ArrayList());
        addItemType(1, R.layout.item_act_goods_ka);
        addItemType(2, R.layout.item_act_goods_taoke);
    }

    public void setOnItemActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Drops the selection before swapping the list, so the new rows bind with nothing highlighted
     * until the user taps one.
     */
    @Override
    public void setNewData(@Nullable List data) {
        selectedModel = null;
        super.setNewData(data);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Rebinds every row so the previously highlighted one repaints as unselected.
     */
    public void clearSelection() {
        selectedModel = null;
        notifyDataSetChanged();
    }

    @Override
    protected ActViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createActViewHolder(parent, viewType);
    }

    /**
     * Times the base class's holder creation and logs the elapsed milliseconds for each view type.
     */
    protected ActViewHolder createActViewHolder(ViewGroup parent, int viewType) {
        DLog.d("WithdrawActAdapter", "onCreateDefViewHolder 1 viewType:" + viewType);
        long time = System.currentTimeMillis();
        ActViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        long elapsed = System.currentTimeMillis() - time;
        DLog.d("WithdrawActAdapter", "onCreateDefViewHolder 2 time:" + elapsed + " viewType:" + viewType);
        return holder;
    }

    @Override
    protected void convert(ActViewHolder helper, WithdrawSkuModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(ActViewHolder holder, final WithdrawSkuModel model) {
        applyItemSize(holder);
        // Sizing runs before the type switch, so rows of both types get the same height and width.
        switch (holder.getItemViewType()) {
            case 1:
                bindKaItem(holder, model);
                break;
            case 2:
                bindTaokeItem(holder, model);
                break;
        }
    }

    private void bindTaokeItem(final ActViewHolder holder, final WithdrawSkuModel model) {
        // The highlight is re-derived on every bind because the holder may have been recycled from
        // another item. A match also makes this holder the selectedHolder, so the next tap clears
        // it.
        if (selectedModel != null && selectedModel.getActId() == model.getActId()) {
            selectedHolder = holder;
            setItemSelected(holder, true);
        } else {
            setItemSelected(holder, false);
        }
        reportExposure(model);
        // setFlags replaces the paint's existing flags, leaving only strike-through plus
        // anti-aliasing on the original-price text.
        Paint paint = holder.tvActShoppingSubTitle.getPaint();
        if (paint != null) {
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // Drops a zero decimal for display. For example, a price printed as "9.0" is shown as "9",
        // while "9.5" stays as it is.
        String actPrice = String.valueOf(model.getActPrice());
        if (actPrice.endsWith(".0")) {
            actPrice = actPrice.replace(".0", "");
        }
        holder.tvActShoppingTitle.setText(actPrice);
        // An original price of zero hides the struck-out line; otherwise the line reads "原价", the
        // value, then "元".
        if (model.getOriginalPrice() == 0) {
            holder.tvActShoppingSubTitle.setVisibility(View.GONE);
        } else {
            holder.tvActShoppingSubTitle.setText(String.format("原价%s元", model.getOriginalPrice()));
            holder.tvActShoppingSubTitle.setVisibility(View.VISIBLE);
        }
        holder.tvActShoppingDesc.setText(!TextUtils.isEmpty(model.getName()) ? model.getName() : "");
        if (TextUtils.isEmpty(model.getNote())) {
            holder.tvActShoppingFlag.setVisibility(View.GONE);
        } else {
            holder.tvActShoppingFlag.setText(model.getNote());
            holder.tvActShoppingFlag.setVisibility(View.VISIBLE);
        }
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the same view id within 200 ms are ignored, so a double tap does not
                // call onItemClick twice.
                if (ClickUtil.isFastDoubleClick(v.getId(), 200L)) {
                    return;
                }
                // The old holder must be un-highlighted before selectedHolder is replaced, or two
                // rows would stay highlighted. setItemSelected ignores a null holder, so the first
                // tap needs no special case.
                selectedModel = model;
                setItemSelected(selectedHolder, false);
                selectedHolder = holder;
                setItemSelected(selectedHolder, true);
                if (actionListener != null) {
                    actionListener.onItemClick(model);
                }
            }
        });
    }

    /**
     * Handles selection, exposure, description, note and click the same way bindTaokeItem does. It
     * differs in showing the cash value as the title and in leaving the sub-title untouched.
     */
    private void bindKaItem(final ActViewHolder holder, final WithdrawSkuModel model) {
        if (selectedModel != null && selectedModel.getActId() == model.getActId()) {
            selectedHolder = holder;
            setItemSelected(holder, true);
        } else {
            setItemSelected(holder, false);
        }
        reportExposure(model);
        holder.tvActShoppingTitle.setText(String.valueOf(model.getCash()));
        holder.tvActShoppingDesc.setText(!TextUtils.isEmpty(model.getName()) ? model.getName() : "");
        if (TextUtils.isEmpty(model.getNote())) {
            holder.tvActShoppingFlag.setVisibility(View.GONE);
        } else {
            holder.tvActShoppingFlag.setText(model.getNote());
            holder.tvActShoppingFlag.setVisibility(View.VISIBLE);
        }
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick(v.getId(), 200L)) {
                    return;
                }
                selectedModel = model;
                setItemSelected(selectedHolder, false);
                selectedHolder = holder;
                setItemSelected(selectedHolder, true);
                if (actionListener != null) {
                    actionListener.onItemClick(model);
                }
            }
        });
    }

    /**
     * Paints the row background and the check image's selected state. A null holder is a no-op, so
     * callers can pass selectedHolder before anything has been selected.
     */
    private void setItemSelected(final ActViewHolder holder, final boolean selected) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        holder.itemView.setBackgroundResource(selected ? R.drawable.shape_withdraw_act_shopping_pressed : R.drawable.shape_withdraw_act_shopping);
        holder.ivActShoppingSelect.setSelected(selected);
    }

    /**
     * Existing layout params are edited in place, and only where they differ. A view without
     * params gets new ones with match-parent width instead of itemWidth.
     */
    private void applyItemSize(BaseViewHolder holder) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams.height != itemHeight) {
                layoutParams.height = itemHeight;
            }
            if (layoutParams.width != itemWidth) {
                layoutParams.width = itemWidth;
            }
        } else {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    /**
     * Reports action "27" for an actId only the first time it is seen. The id is recorded under
     * "withdraw_act" before reporting, so later binds and scrolls of the same item return early.
     */
    private void reportExposure(WithdrawSkuModel model) {
        if (model == null) {
            return;
        }
        if (CacheVideoListUtil.isCached(true, "withdraw_act", String.valueOf(model.getActId()))) {
            return;
        }
        CacheVideoListUtil.cache(true, "withdraw_act", String.valueOf(model.getActId()));
        ReportUtil.reportWithdrawAct(ReportInfo.newInstance().setAction("27").setId(String.valueOf(model.getActId())));
    }

    public class ActViewHolder extends BaseViewHolder {

        @BindView(R2.id.iv_act_shopping_select)
        ImageView ivActShoppingSelect;
        @BindView(R2.id.layout_act_shopping)
        View layoutActShopping;
        @BindView(R2.id.tv_act_shopping_desc)
        TextView tvActShoppingDesc;
        @BindView(R2.id.tv_act_shopping_flag)
        TextView tvActShoppingFlag;
        @BindView(R2.id.tv_act_shopping_title)
        TextView tvActShoppingTitle;
        @BindView(R2.id.tv_act_shopping_sub_title)
        TextView tvActShoppingSubTitle;

        public ActViewHolder(final View itemView) {
            super(itemView);
            layoutActShopping = itemView.findViewById(R.id.layout_act_shopping);
            tvActShoppingTitle = itemView.findViewById(R.id.tv_act_shopping_title);
            tvActShoppingSubTitle = itemView.findViewById(R.id.tv_act_shopping_sub_title);
            tvActShoppingDesc = itemView.findViewById(R.id.tv_act_shopping_desc);
            tvActShoppingFlag = itemView.findViewById(R.id.tv_act_shopping_flag);
            ivActShoppingSelect = itemView.findViewById(R.id.iv_act_shopping_select);
        }
    }

    /**
     * Receives the tapped row's model after the highlight has already moved to that row.
     */
    public interface OnItemActionListener {
        void onItemClick(WithdrawSkuModel model);
    }
}
