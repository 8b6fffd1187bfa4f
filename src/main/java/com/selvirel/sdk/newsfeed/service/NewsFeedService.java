/*
 * Fetches one page of the news feed by adding the page number to the shared base parameters and
 * calling INewsFeedService against the current base URL.
 */
package com.selvirel.sdk.newsfeed.service;

import com.selvirel.sdk.BaseQkdHttpService;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.sdk.newsfeed.model.NewsFeedListModel;

import io.reactivex.Flowable;

import java.util.Map;

public class NewsFeedService extends BaseQkdHttpService {


    /**
     * The service proxy is created on first use and reuses the Retrofit instance from
     * HttpConnector.
     */
    private static class InstanceHolder {
        private static final INewsFeedService service = HttpConnector.InstanceHolder.retrofit.create(INewsFeedService.class);
    }

    private static INewsFeedService getService() {
        return InstanceHolder.service;
    }

    public static Flowable<QResponse<NewsFeedListModel>> fetchNewsFeed(int pageIndex) {
        Map<String, Object> params = getBaseParams();
        params.put("page", pageIndex);
        // kddBaseUrl is read on each call, so a domain that DomainManager switches to applies to
        // the next fetch.
        return getService().requestFeedList(UrlConstants.kddBaseUrl, buildParams(params));
    }
}
