/*
 * Every call looks up its child views by id, so the view must be inflated with a layout holding
 * tv_bubble_tips, tv_bubble_coin and tv_bubble_exg_tips. The setters only change text, background
 * or visibility. The only state it keeps is whether the bubble is a coin or a red packet, which
 * isCoinBubble reads back.
 */
package com.selvirel.video.qkdbase.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.video.qkdbase.R;

/**
 * A coin bubble of the clean tab: its coins, a tip above them (countdown or red packet) and, for
 * the exchange bubble, its own tip. A coin bubble and a red packet look different.
 */
public class CleanBubbleView extends LinearLayout {
    private boolean coinBubble = true;

    public CleanBubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBubbleTipsText(String text) {
        ((TextView) findViewById(R.id.tv_bubble_tips)).setText(text);
    }

    public void setBubbleTipsVisibility(boolean visible) {
        // INVISIBLE keeps the tip's space in the layout, so hiding it does not move the coin.
        findViewById(R.id.tv_bubble_tips).setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public boolean isCoinBubble() {
        return coinBubble;
    }

    public void setBubbleType(boolean isCoin) {
        coinBubble = isCoin;
        // The flag and the background change together, so isCoinBubble always matches what is
        // shown.
        findViewById(R.id.tv_bubble_coin).setBackgroundResource(isCoin ? R.drawable.bg_bubble_coin : R.drawable.bg_bubble_red_packet);
    }

    public void setCoinCount(int coin) {
        ((TextView) findViewById(R.id.tv_bubble_coin)).setText(String.valueOf(coin));
    }

    public void setExgTipsVisibility(boolean visible) {
        // GONE here, unlike the tip above, frees the exchange tip's space.
        findViewById(R.id.tv_bubble_exg_tips).setVisibility(visible ? VISIBLE : GONE);
    }
}
