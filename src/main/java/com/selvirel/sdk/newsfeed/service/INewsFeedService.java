/*
 * Declares the Retrofit call for the weather news feed list, returned as a Flowable of QResponse.
 */
package com.selvirel.sdk.newsfeed.service;

import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.newsfeed.model.NewsFeedListModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface INewsFeedService {

    /**
     * With encoded = true the endpoint is inserted unescaped, so a full base URL keeps its scheme
     * and slashes.
     */
    @GET("{endpoint}/v1/weather/feed/getList")
    Flowable<QResponse<NewsFeedListModel>> requestFeedList(@Path(value = "endpoint", encoded = true) String endpoint,
                                        @QueryMap Map<String, Object> params);
}
