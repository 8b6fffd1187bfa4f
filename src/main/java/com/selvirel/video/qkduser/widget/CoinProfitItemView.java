/*
 * Shows one task's tomorrow-profit row: setData fills the icon, the title and a coin label from a
 * TomorrowProfitModel, and setLineVisibility shows or removes the divider below the row. Both
 * methods look their child views up by id on every call, so the row's children must already be
 * inflated from its layout before either method runs.
 */
package com.selvirel.video.qkduser.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvirel.sdk.user.model.TomorrowProfitModel;
import com.selvirel.video.qkduser.R;

/**
 * A task's row of tomorrow's profit: icon, title, coins and a divider line.
 */
public class CoinProfitItemView extends LinearLayout {

    public CoinProfitItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider also gives up its height in the row.
     */
    public void setLineVisibility(boolean visible) {
        findViewById(R.id.view_profit_line).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The coin is put in with %s, so a coin of 120 reads "+120金币".
     */
    public void setData(TomorrowProfitModel model) {
        ((SimpleDraweeView) findViewById(R.id.sdv_profit_icon)).setImageURI(model.getIcon());
        ((TextView) findViewById(R.id.tv_profit_title)).setText(model.getTitle());
        ((TextView) findViewById(R.id.tv_profit_coin)).setText(String.format("+%s金币", model.getCoin()));
    }
}
