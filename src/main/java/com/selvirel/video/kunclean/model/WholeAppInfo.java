/*
 * Carries one scan's results from CpuCoolManager to its listeners: the running non-system apps and
 * the memory in use as a whole percentage.
 */
package com.selvirel.video.kunclean.model;

import com.selvirel.video.qkdbase.model.AppInfoModel;

import java.util.List;

/**
 * The apps running at a CPU scan, with the share of the device's memory in use then.
 */
public class WholeAppInfo {
    private final List<AppInfoModel> appList;
    private final int percent;

    public WholeAppInfo(List<AppInfoModel> appList, int percent) {
        this.appList = appList;
        this.percent = percent;
    }

    public List<AppInfoModel> getAppList() {
        return appList;
    }

    public int getPercent() {
        return percent;
    }
}
