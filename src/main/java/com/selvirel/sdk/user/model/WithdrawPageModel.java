/*
 * The payload of getWithdrawPage, and also of withdraw, which returns the refreshed page after a
 * withdrawal. It carries balances as ints or strings, two lists of WithdrawSkuModel, rules text
 * and an optional bottom ad. Nothing is derived here: every getter returns its field exactly as
 * filled.
 */
package com.selvirel.sdk.user.model;

import java.util.List;

/**
 * The withdraw page: the user's coins, the amounts and activity goods, the rules and tips.
 */
public class WithdrawPageModel {
    private int coin;
    /**
     * Kept as a String, unlike coin, so it is shown as sent and not computed from coin.
     */
    private String amount;
    private int taskCoin;
    private String coinPercent;
    /**
     * The frozen coins, paired with the freezeAmount string and its tips and QA text.
     */
    private int freezeCoin;
    private String freezeAmount;
    private String freezeTips;
    private String freezeAmountQa;
    private String coinPercentTips;
    private String weixinName;
    private String slogan;
    private List<String> notices;
    /**
     * goods and actGoods share one element type; WithdrawSkuModel.getItemType tells a grid amount
     * from an activity good.
     */
    private List<WithdrawSkuModel> goods;
    private List<WithdrawSkuModel> actGoods;
    private String actTitle;
    private String actDesc;
    private String actFlag;
    private String rulesTitle;
    private String rulesContent;
    private BottomAd bottomAd;

    /**
     * Null when the page has no bottom ad, so callers should test it before reading img or
     * jumpUrl.
     */
    public static class BottomAd {
        private String img;
        private String jumpUrl;

        public String getImg() {
            return img;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    public int getCoin() {
        return coin;
    }

    public String getAmount() {
        return amount;
    }

    public int getTaskCoin() {
        return taskCoin;
    }

    public String getCoinPercent() {
        return coinPercent;
    }

    public int getFreezeCoin() {
        return freezeCoin;
    }

    public String getFreezeAmount() {
        return freezeAmount;
    }

    public String getFreezeTips() {
        return freezeTips;
    }

    public String getFreezeAmountQa() {
        return freezeAmountQa;
    }

    public String getCoinPercentTips() {
        return coinPercentTips;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<String> getNotices() {
        return notices;
    }

    public List<WithdrawSkuModel> getGoods() {
        return goods;
    }

    public List<WithdrawSkuModel> getActGoods() {
        return actGoods;
    }

    public String getActTitle() {
        return actTitle;
    }

    public String getActDesc() {
        return actDesc;
    }

    public String getActFlag() {
        return actFlag;
    }

    public String getRulesTitle() {
        return rulesTitle;
    }

    public String getRulesContent() {
        return rulesContent;
    }

    public BottomAd getBottomAd() {
        return bottomAd;
    }
}
