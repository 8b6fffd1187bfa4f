package com.selvirel.video.qkdbase.presenter.impl;

import com.selvirel.sdk.BaseQkdHttpService;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.config.model.HeartModel;
import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.http.QResponseCallback;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.video.qkdbase.presenter.IConfigPresenter;
import com.selvirel.video.qkdbase.view.IConfigView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Requests the app's configs and hands the answers to its view.
 */
public class ConfigPresenter extends BaseQkdHttpService implements IConfigPresenter {
    private final IConfigView view;

    interface Service {
        @GET("{endpoint}/v1/app/heart")
        Call<QResponse<HeartModel>> getHeart(@Path(value = "endpoint", encoded = true) String endpoint,
                                             @QueryMap Map<String, Object> params);
    }

    public ConfigPresenter(IConfigView view) {
        this.view = view;
    }

    @Override
    public void requestHeart() {
        HttpConnector.InstanceHolder.retrofit.create(Service.class)
                .getHeart(UrlConstants.kddBaseUrl, buildParams(getBaseParams()))
                .enqueue(new QResponseCallback<HeartModel>() {
                    @Override
                    protected void onSuccess(HeartModel data) {
                        view.onHeartSuccess(data);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        view.onHeartFailed(code, message);
                    }
                });
    }
}
