/*
 * Holds a task's expected profit as received, plus one local value, chartCoin, that client code
 * writes through its setter.
 */
package com.selvirel.sdk.user.model;

/**
 * A task's expected coins for tomorrow.
 */
public class TomorrowProfitModel {
    private String taskId;
    private String title;
    private String icon;
    private int coin;
    private String jumpUrl;
    /**
     * Being transient, this field is skipped by Java serialization and by Gson's defaults, so it
     * is never filled from JSON and starts at 0 until setChartCoin runs.
     */
    private transient int chartCoin;

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getCoin() {
        return coin;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getChartCoin() {
        return chartCoin;
    }

    /**
     * The only setter, so chartCoin is the one value local code can change.
     */
    public void setChartCoin(int chartCoin) {
        this.chartCoin = chartCoin;
    }
}
