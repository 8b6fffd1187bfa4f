/*
 * Gives the resident bar the charging task's score and privilege state through
 * MainProcessDataFetcherService. Battery status is read directly from the system's sticky battery
 * broadcast.
 */
package com.selvirel.video.qkdbase.manager.coin;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.selvirel.util.ContextUtil;
import com.selvirel.video.qkdbase.service.MainProcessDataFetcherService;

/**
 * The battery and the charging task, for the resident bar.
 */
public class ChargeTaskMainProcessDataFetcher {
    private static final ChargeTaskMainProcessDataFetcher INSTANCE = new ChargeTaskMainProcessDataFetcher();

    public static ChargeTaskMainProcessDataFetcher getInstance() {
        return INSTANCE;
    }

    /**
     * The score the charging task earned over the last three days.
     */
    public static int getChargeBenefit() {
        return MainProcessDataFetcherService.getChargeScoreLast3Days();
    }

    public boolean isCharging() {
        Intent battery = battery();
        // A full battery counts as charging. With no sticky intent the status is -1, which reads
        // as not charging.
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * 0 to 100.
     */
    public int getBatteryLevel() {
        Intent battery = battery();
        int scale = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scaled to a percentage with integer division: level 45 on a scale of 50 gives 90. A
        // missing intent or a scale of 0 or less returns 0, which avoids dividing by zero.
        return scale <= 0 ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
    }

    /**
     * 3: earning without charging, 4: waiting for inspection.
     */
    public int getPrivilegeState() {
        return MainProcessDataFetcherService.getChargePrivilegeState();
    }

    private static Intent battery() {
        // With a null receiver nothing is registered; the call returns the last sticky battery
        // intent, or null if there is none.
        return ContextUtil.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
