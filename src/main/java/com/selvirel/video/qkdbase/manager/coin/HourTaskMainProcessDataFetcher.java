/*
 * Static, read-only view for the resident bar. Hour-task state, login and the A/B switches come
 * from MainProcessDataFetcherService. The charging task's presence is found by parsing the coin
 * task list stored in preferences under the account's key.
 */
package com.selvirel.video.qkdbase.manager.coin;

import com.selvirel.cache.util.JsonUtil;
import com.selvirel.sdk.config.AccountSPKey;
import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.util.LocaleTimeTask;
import com.selvirel.util.SpUtil;
import com.selvirel.video.qkdbase.manager.CoinTaskManager;
import com.selvirel.video.qkdbase.service.MainProcessDataFetcherService;

/**
 * What the resident bar shows of the coin tasks, read from the data the main process stores.
 */
public class HourTaskMainProcessDataFetcher {
    /**
     * The id of the charging task among the coin tasks.
     */
    public static final String CHARGE_TASK_ID = "6012";

    public static boolean hasHourTask() {
        return MainProcessDataFetcherService.isHourTaskAvailable();
    }

    /**
     * The hour is up and its coins wait to be collected.
     */
    public static boolean isHourTaskDone() {
        return MainProcessDataFetcherService.isHourTaskFinished();
    }

    public static int getHourTaskBenefit() {
        return MainProcessDataFetcherService.getHourTaskCoin();
    }

    public static long getHourTaskRemainTime() {
        // Time left until the hour's finish time by LocaleTimeTask's clock, clamped at 0 once that
        // time has passed: a finish 90,000 ms away gives 90,000, and one 5 s ago gives 0.
        return Math.max(0, MainProcessDataFetcherService.getHourTaskFinishMillis() - LocaleTimeTask.getInstance().getCurrentTime());
    }

    public static boolean isLogin() {
        return MainProcessDataFetcherService.isLoggedIn();
    }

    /**
     * The bar's battery block is in A/B group H, its hour-task block in group G.
     */
    public static boolean isBatteryShowInNotify() {
        return MainProcessDataFetcherService.isAbTestHEnabled();
    }

    public static boolean isHourTaskShowInNotify() {
        return MainProcessDataFetcherService.isAbTestGEnabled();
    }

    public static boolean hasChargeTask() {
        String tasks = SpUtil.getString(AccountSPKey.getCoinTasksKey(), null);
        // findTask returns null for a null model or task list, so this is false whenever parsing
        // yields no tasks.
        return CoinTaskManager.findTask(CHARGE_TASK_ID, JsonUtil.fromJson(tasks, CoinTasksModel.class)) != null;
    }
}
