package com.selvirel.video.qkdbase.service;

import android.util.SparseIntArray;

import com.selvirel.cache.util.JsonUtil;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.config.AccountSPKey;
import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.sdk.user.model.HourTask;
import com.selvirel.util.DateAndTimeUtils;
import com.selvirel.util.SpUtil;
import com.selvirel.video.qkdbase.manager.CoinTaskManager;
import com.selvirel.video.qkdbase.manager.coin.ChargeTaskManager;
import com.selvirel.video.qkdbase.manager.coin.HourTaskManager;

import java.util.Calendar;
import java.util.List;

public class MainProcessDataFetcherService {

    public static boolean isAbTestHEnabled() {
        return AbTestManager.getInstance().isGroupHEnabled();
    }

    public static boolean isAbTestGEnabled() {
        return AbTestManager.getInstance().isGroupGEnabled();
    }

    public static boolean isLoggedIn() {
        return AccountUtil.getInstance().isLogin();
    }

    //今天、昨天、前天的充电分数之和
    public static int getChargeScoreLast3Days() {
        int today = DateAndTimeUtils.toDateInt(Calendar.getInstance());
        int yesterday = DateAndTimeUtils.toDateInt(DateAndTimeUtils.getCalendarByOffset(-1));
        int theDayBeforeYesterday = DateAndTimeUtils.toDateInt(DateAndTimeUtils.getCalendarByOffset(-2));
        SparseIntArray scoreArray = ChargeTaskManager.getScoreArray("key_charge_score");
        return scoreArray.get(today) + scoreArray.get(yesterday) + scoreArray.get(theDayBeforeYesterday);
    }


    public static boolean isHourTaskUnfinished() {
        CoinTasksModel tasksModel = loadCoinTasksModel();
        return !HourTaskManager.isFinished(tasksModel);
    }

    public static boolean isHourTaskFinished() {
        return SpUtil.getBoolean("key_hour_task_finish", false);
    }

    public static long getHourTaskFinishMillis() {
        return SpUtil.getLong("key_hour_task_finish_millis", 0L);
    }

    public static int getHourTaskCoin() {
        CoinTasksModel tasksModel = loadCoinTasksModel();
        if (HourTaskManager.hasHourTask(tasksModel)) {
            List<HourTask> hourTaskList = tasksModel.getHourTasks();
            return hourTaskList.get(0).getCoin();
        }
        return 0;
    }

    public static boolean isHourTaskAvailable() {
        CoinTasksModel tasksModel = loadCoinTasksModel();
        if (CoinTaskManager.findTask("6011", tasksModel) == null) {
            return false;
        }
        return !HourTaskManager.isFinished(tasksModel);
    }

    public static int getChargePrivilegeState() {
        return SpUtil.getInt("key_charge_privilege_state", 0);
    }


    private static CoinTasksModel loadCoinTasksModel() {
        String coinTask = SpUtil.getString(AccountSPKey.getCoinTasksKey(), null);
        return JsonUtil.fromJson(coinTask, CoinTasksModel.class);
    }

}
