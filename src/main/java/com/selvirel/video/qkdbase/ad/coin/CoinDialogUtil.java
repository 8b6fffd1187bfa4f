/*
 * Maps the server's award fields to what the coin dialog shows.
 */
package com.selvirel.video.qkdbase.ad.coin;

import android.text.TextUtils;

public class CoinDialogUtil {

    /**
     * Award type 1 offers a reward ad to double the coins.
     */
    public static CoinDialogManager.Type getDialogType(int awardType, CoinDialogManager.From from) {
        // Example: awardType 1 gives REWARD_AD, while 0 or 2 give COIN.
        return awardType == 1 ? CoinDialogManager.Type.REWARD_AD : CoinDialogManager.Type.COIN;
    }

    public static String getExtraText(String awardExtraTxt) {
        return TextUtils.isEmpty(awardExtraTxt) ? "" : awardExtraTxt.trim();
    }

    public static String getCoinText(int coin) {
        // 1000 coins or more get the large-amount title; 999 gets the plain one.
        return coin >= 1000 ? "恭喜获得大额金币" : "恭喜获得金币";
    }
}
