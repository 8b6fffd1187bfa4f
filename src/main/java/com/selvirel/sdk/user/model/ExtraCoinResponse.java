/*
 * The outer class only holds ExtraCoinModel by name; that class carries a single coin count.
 */
package com.selvirel.sdk.user.model;

/**
 * Extra coins a finished task gives.
 */
public class ExtraCoinResponse {
    public static class ExtraCoinModel {
        private int coin;

        public int getCoin() {
            return coin;
        }
    }
}
