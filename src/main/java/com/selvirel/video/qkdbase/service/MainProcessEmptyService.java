package com.selvirel.video.qkdbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.norvarel.framework.router.Router;
import com.selvirel.sdk.util.DebugLoggerHelper;
import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ContextUtil;
import com.selvirel.video.qkdbase.config.OS;

import statistic.report.ReportUtil;

public class MainProcessEmptyService extends Service {

    public final static int actionIdHomeNotify = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                int actionId = intent.getIntExtra("action_id", 0);
                if (actionId == actionIdHomeNotify) {
                    if (OS.isAdolescentMode()) {
                        DebugLoggerHelper.log("--AppHomeNotifyTask--App主屏弹框取消");
                        ReportUtil.reportAppHomeNotify(ReportInfo.newInstance().setAction("7"));
                    } else {
                        Router.build("qkan://app/app_home_notify_activity").go(ContextUtil.getContext());
                        DebugLoggerHelper.log("--AppHomeNotifyTask--App主屏弹框准备");
                        ReportUtil.reportAppHomeNotify(ReportInfo.newInstance().setAction("8"));
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
