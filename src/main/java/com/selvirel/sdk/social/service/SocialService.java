/*
 * Asks a share server for share content and returns an unstarted Retrofit Call that the caller
 * must enqueue or execute. A new Service proxy is created from HttpConnector's shared Retrofit on
 * every call.
 */
package com.selvirel.sdk.social.service;

import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.sdk.social.model.InnerShareResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The share server.
 */
public class SocialService {

    interface Service {
        @GET
        Call<InnerShareResponse> getShareContent(@Url String url, @Query("app_id") String appId,
                                                 @Query("extend_data") String extendData);
    }

    /**
     * Asks the share server at url for the content that extendData (JSON) names.
     */
    public static Call<InnerShareResponse> getShareContent(String url, String appId, String extendData) {
        // Retrofit's create runs on every call.
        return HttpConnector.InstanceHolder.retrofit.create(Service.class).getShareContent(url, appId, extendData);
    }
}
