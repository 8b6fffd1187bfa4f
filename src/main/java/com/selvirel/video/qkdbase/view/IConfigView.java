package com.selvirel.video.qkdbase.view;

import com.selvirel.sdk.config.model.AdMenusListModel;
import com.selvirel.sdk.config.model.ColdStartModel;
import com.selvirel.sdk.config.model.DynamicConfigModel;
import com.selvirel.sdk.config.model.HeartModel;

/**
 * Hears the answers of the app's config requests.
 */
public interface IConfigView {
    void onColdStartSuccess(ColdStartModel model);

    void onColdStartFailed(int errorCode, String message);

    void onDynamicConfigSuccess(DynamicConfigModel model);

    void onDynamicConfigFailed(int errorCode, String message);

    void onHeartSuccess(HeartModel model);

    void onHeartFailed(int errorCode, String message);

    void onAdMenusSuccess(AdMenusListModel model);

    void onAdMenusFailed(int errorCode, String message);
}
