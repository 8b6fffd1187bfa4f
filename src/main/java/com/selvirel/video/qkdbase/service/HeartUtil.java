package com.selvirel.video.qkdbase.service;

import android.content.Context;
import android.text.TextUtils;

import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.config.model.AdMenusListModel;
import com.selvirel.sdk.config.model.ColdStartModel;
import com.selvirel.sdk.config.model.DynamicConfigModel;
import com.selvirel.sdk.config.model.HeartModel;
import com.selvirel.sdk.config.model.OperationNotifyModel;
import com.selvirel.video.qkdbase.event.PersonDotEvent;
import com.selvirel.video.qkdbase.event.TaskToastEvent;
import com.selvirel.video.qkdbase.presenter.IConfigPresenter;
import com.selvirel.video.qkdbase.presenter.impl.ConfigPresenter;
import com.selvirel.video.qkdbase.util.PushHelperWrapper;
import com.selvirel.video.qkdbase.util.RedDotManager;
import com.selvirel.video.qkdbase.view.IConfigView;

import org.greenrobot.eventbus.EventBus;

public class HeartUtil implements IConfigView {

    private static IConfigPresenter configPresenter;

    public static class HeartUtilHolder {
        private static final HeartUtil instance = new HeartUtil();
    }

    private HeartUtil() {
        configPresenter = new ConfigPresenter(this);
    }

    public static HeartUtil getInstance() {
        return HeartUtilHolder.instance;
    }

    public void fetchHeart(Context context) {
        if (!AccountUtil.getInstance().isLogin()) {
            return;//未登录
        }
        configPresenter.requestHeart();
    }

    /**
     * 提示下用户
     */
    private void handleHeartModel(HeartModel model) {
        HeartModel.RedSpotEntity spot = model.getRedSpot();
        if (spot != null) {
            EventBus.getDefault().post(new PersonDotEvent().setHeartModel(model));
        }
        if (!TextUtils.isEmpty(model.getToastText())) {//发个提示toast
            EventBus.getDefault().post(new TaskToastEvent(model.getToastText()));
        }
        if (spot != null && spot.getMessage() > 0) {//累加消息数
            int badgeNum = RedDotManager.getInstance().getCount();
            RedDotManager.getInstance().setCount(badgeNum + spot.getMessage());
            RedDotManager.getInstance().saveUpdateTime();//更新时间戳
        }
        OperationNotifyModel notifyModel = model.getNotifyModel();
        if (notifyModel != null
                && !(notifyModel.getType() == 1
                && AbTestManager.getInstance().isHeartRewardNotifyLimited()
                && !AbTestManager.getInstance().isHeartRewardNotifyEnabled()))
        {
            PushHelperWrapper.getInstance().createNotificationForHeart(notifyModel);
        }


    }





    @Override
    public void onColdStartSuccess(ColdStartModel model) {

    }

    @Override
    public void onDynamicConfigSuccess(DynamicConfigModel model) {

    }

    @Override
    public void onHeartFailed(int errorCode, String message) {

    }

    @Override
    public void onHeartSuccess(HeartModel model) {
        if (model == null) {
            return;
        }
        handleHeartModel(model);
    }

    @Override
    public void onAdMenusFailed(int errorCode, String message) {

    }

    @Override
    public void onAdMenusSuccess(AdMenusListModel model) {

    }

    @Override
    public void onColdStartFailed(int errorCode, String message) {

    }

    @Override
    public void onDynamicConfigFailed(int errorCode, String message) {

    }


}
