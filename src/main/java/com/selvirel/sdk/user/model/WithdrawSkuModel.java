/*
 * Holds one withdraw entry from WithdrawPageModel. It implements MultiItemEntity so a
 * BaseRecyclerViewAdapterHelper multi-type adapter can pick a layout by itemType. Serializable
 * lets the entry be passed as a whole. Its flags combine ka and ltType.
 */
package com.selvirel.sdk.user.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A withdraw amount, or an activity good (item type 1 a KA cash card, 2 a Taoke coupon).
 * ltType: 0 a normal withdraw, 1 and 2 the special KA withdraws.
 */
public class WithdrawSkuModel implements MultiItemEntity, Serializable {
    private int actId;
    private String name;
    private String note;
    private String cash;
    private float actPrice;
    private float originalPrice;
    private int coin;
    private String scriptText;
    private String kaScriptText;
    private String guideTips;
    /**
     * The adapter's layout selector; isNormal is true only for 0.
     */
    private int itemType;
    private int ka;
    private int ltType;
    private int qualify;

    /**
     * The multi-item adapter calls this to choose the view type of the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getActId() {
        return actId;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getCash() {
        return cash;
    }

    public float getActPrice() {
        return actPrice;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public int getCoin() {
        return coin;
    }

    public String getScriptText() {
        return scriptText;
    }

    public String getKaScriptText() {
        return kaScriptText;
    }

    public String getGuideTips() {
        return guideTips;
    }

    public int getLtType() {
        return ltType;
    }

    /**
     * An amount of the grid, not an activity good.
     */
    public boolean isNormal() {
        return itemType == 0;
    }

    /**
     * Withdrawing it needs the ad task done first.
     */
    public boolean isKAAd() {
        return ka == 1;
    }

    /**
     * Needs both ka 1 and ltType 0. For example, ka 1 with ltType 1 gives isKAAd true, isNormalKa
     * false and isActKa true.
     */
    public boolean isNormalKa() {
        return isKAAd() && ltType == 0;
    }

    /**
     * Tests ltType alone and ignores ka, as isActKa2 does.
     */
    public boolean isActKa() {
        return ltType == 1;
    }

    public boolean isActKa2() {
        return ltType == 2;
    }

    public boolean isLaotieQualify() {
        return qualify == 1;
    }
}
