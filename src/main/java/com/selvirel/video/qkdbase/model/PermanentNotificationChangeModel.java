package com.selvirel.video.qkdbase.model;

import com.selvirel.cache.util.JsonUtil;

/**
 * What the resident bar shows: the battery, the hour task and the user. A change sent from
 * another process is this as JSON; type 1 is a battery change.
 */
public class PermanentNotificationChangeModel {
    private int type;
    private boolean charging;
    private boolean login;
    private boolean hasHourTask;
    private boolean hourTaskDone;
    private int hourTaskBenefit;
    private boolean batteryShouldShowInNotify;
    private boolean hourTaskShouldShowInNotify;
    private boolean hasChargeTask;
    private int privilegeState;

    public static PermanentNotificationChangeModel newInstance() {
        return new PermanentNotificationChangeModel();
    }

    public static PermanentNotificationChangeModel fromJson(String json) {
        return JsonUtil.fromJson(json, PermanentNotificationChangeModel.class);
    }

    public int getType() {
        return type;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isHasHourTask() {
        return hasHourTask;
    }

    public void setHasHourTask(boolean hasHourTask) {
        this.hasHourTask = hasHourTask;
    }

    public boolean isHourTaskDone() {
        return hourTaskDone;
    }

    public void setHourTaskDone(boolean hourTaskDone) {
        this.hourTaskDone = hourTaskDone;
    }

    public int getHourTaskBenefit() {
        return hourTaskBenefit;
    }

    public void setHourTaskBenefit(int hourTaskBenefit) {
        this.hourTaskBenefit = hourTaskBenefit;
    }

    public boolean isBatteryShouldShowInNotify() {
        return batteryShouldShowInNotify;
    }

    public void setBatteryShouldShowInNotify(boolean batteryShouldShowInNotify) {
        this.batteryShouldShowInNotify = batteryShouldShowInNotify;
    }

    public boolean isHourTaskShouldShowInNotify() {
        return hourTaskShouldShowInNotify;
    }

    public void setHourTaskShouldShowInNotify(boolean hourTaskShouldShowInNotify) {
        this.hourTaskShouldShowInNotify = hourTaskShouldShowInNotify;
    }

    public boolean isHasChargeTask() {
        return hasChargeTask;
    }

    public void setHasChargeTask(boolean hasChargeTask) {
        this.hasChargeTask = hasChargeTask;
    }

    public int getPrivilegeState() {
        return privilegeState;
    }

    public void setPrivilegeState(int privilegeState) {
        this.privilegeState = privilegeState;
    }
}
