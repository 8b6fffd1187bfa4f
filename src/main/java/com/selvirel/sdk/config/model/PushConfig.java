/*
 * Holds push settings in three parts: a resident-bar switch, badge growth rules and a rotating
 * picture list. The nested types are separate objects that may each be absent, so getBadge and
 * getmResidentBarLoopPic can return null.
 */
package com.selvirel.sdk.config.model;

import java.io.Serializable;
import java.util.List;

/**
 * The push part of the cold-start config: the resident bar and the launcher badge.
 */
public class PushConfig implements Serializable {
    private int enableResidentBar;
    private Badge badge;
    private ResidentBarLoopPic residentBarLoopPic;

    /**
     * 0 keeps the resident bar off when the system restarts its service.
     */
    public int getEnableResidentBar() {
        return enableResidentBar;
    }

    public Badge getBadge() {
        return badge;
    }

    public ResidentBarLoopPic getmResidentBarLoopPic() {
        return residentBarLoopPic;
    }

    /**
     * The badge grows by amount every period seconds, up to upper.
     */
    public static class Badge implements Serializable {
        private int upper;
        private int period;
        private int amount;

        /**
         * All three values must be positive; for example, upper 5, period 60 and amount 0 gives
         * false.
         */
        public boolean isValidate() {
            return upper > 0 && period > 0 && amount > 0;
        }

        public int getUpper() {
            return upper;
        }

        public int getPeriod() {
            return period;
        }

        public int getAmount() {
            return amount;
        }
    }

    /**
     * The pictures the resident bar turns through, one every mSecond seconds.
     */
    public static class ResidentBarLoopPic implements Serializable {
        /**
         * mSecond and mPics have only Java's defaults, 0 and null, when unset, and nothing here
         * checks them.
         */
        private int mSecond;
        private List<String> mPics;

        public int getmSecond() {
            return mSecond;
        }

        public List<String> getmPics() {
            return mPics;
        }
    }
}
