package com.selvirel.video.qkdbase.model;

import com.selvirel.cache.util.JsonUtil;
import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.SpUtil;

import java.util.Calendar;

/**
 * An amount used today, kept in the preferences; a new day starts from 0.
 */
public class DailyLimitModel {
    private int date;
    private int dailyCurrentUsedAmount;

    public static DailyLimitModel getModelFromSp(String key) {
        DailyLimitModel model = JsonUtil.fromJson(SpUtil.getString(key, null), DailyLimitModel.class);
        int today = DateAndTimeUtils.toDateInt(Calendar.getInstance());
        if (model == null || model.date != today) {
            model = new DailyLimitModel();
            model.date = today;
        }
        return model;
    }

    public void saveModelToSp(String key) {
        SpUtil.putString(key, JsonUtil.toJson(this));
    }

    public int getDailyCurrentUsedAmount() {
        return dailyCurrentUsedAmount;
    }

    public void setDailyCurrentUsedAmount(int amount) {
        dailyCurrentUsedAmount = amount;
    }
}
