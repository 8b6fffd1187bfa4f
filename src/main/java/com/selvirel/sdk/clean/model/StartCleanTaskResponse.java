/*
 * Gson maps a clean-task answer into code, message and CoinData; success compares code with
 * UrlConstants.CODE_SUCCESS, and code starts at -1, so an answer without a code fails.
 */
package com.selvirel.sdk.clean.model;

import com.selvirel.sdk.UrlConstants;

/**
 * The coins a clean task gives.
 */
public class StartCleanTaskResponse {
    private int code = -1;
    private String message;
    private CoinData data;

    public static class CoinData {
        private int coin;
        private int awardType;
        private String taskId;
        private String subTaskId;
        private String awardExtraTxt;
        private boolean awardExtraAnima;

        public int getCoin() {
            return coin;
        }

        /**
         * 1: the coins can be doubled by watching a reward ad.
         */
        public int getAwardType() {
            return awardType;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getSubTaskId() {
            return subTaskId;
        }

        public String getAwardExtraTxt() {
            return awardExtraTxt;
        }

        public boolean isAwardExtraAnima() {
            return awardExtraAnima;
        }
    }

    public boolean success() {
        return code == UrlConstants.CODE_SUCCESS;
    }

    /**
     * Null when the answer had no data, so callers check success and null before reading the
     * coins.
     */
    public CoinData getData() {
        return data;
    }
}
