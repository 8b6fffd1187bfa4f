/*
 * String keys of the ad places, passed as adPlot to AdManager2 and CleanAdManager; getSlotId looks
 * each one up in the ad-slot map of the cold-start config.
 */
package com.selvirel.video.qkdbase.ad;

public class AdConstants {
    /**
     * The places an ad shows in; each has its slot in the ad config.
     */
    public static class AdPlot {
        public static final String CLEAN_FINISH_TRANSITIVE_FULL = "clean_finish_transitive_full";
        public static final String CLEAN_HOME_IMAGE = "clean_home_image";
        public static final String WITHDRAW_KA = "withdraw_ka";
        public static final String WITHDRAW_SPECIAL_KA = "withdraw_special_ka";
        public static final String WITHDRAW_SPECIAL_KA_2 = "withdraw_special_ka_2";
    }
}
