/*
 * Declares the author endpoints for Retrofit and wraps each in a static method that builds the
 * base parameters, adds its own, signs them and returns a Call that has not started. The Retrofit
 * service is made from HttpConnector's shared Retrofit the first time any method runs, through the
 * holder class. Callers choose whether to execute or enqueue the Call.
 */
package com.selvirel.sdk.author.service;

import com.selvirel.sdk.BaseQkdHttpService;
import com.selvirel.sdk.Response;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.author.model.AuthorInfoResponse;
import com.selvirel.sdk.author.model.FollowListResponse;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.sdk.video.model.AuthorAttentionResponse;
import com.selvirel.sdk.video.model.RecommendVideoAuthorResponse;
import com.selvirel.sdk.video.model.VideoListResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class AuthorService extends BaseQkdHttpService {

    /**
     * Each path starts with the endpoint marked encoded, so slashes in the base URL stay slashes
     * instead of becoming %2F; the signed map goes out as the query string.
     */
    interface IAuthorService {
        @GET("{endpoint}/v1/author/recommend")
        Call<RecommendVideoAuthorResponse> getRecommendAuthors(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/author/follow/list")
        Call<FollowListResponse> getFollowList(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/author/detail")
        Call<Response> getAuthorDetail(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/author/info")
        Call<AuthorInfoResponse> getAuthorInfo(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/author/attention")
        Call<AuthorAttentionResponse> setAuthorAttention(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/author/videos")
        Call<VideoListResponse> getAuthorVideoList(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);
    }

    /**
     * The JVM creates the service only on first access to this holder, once, even across threads.
     */
    private static class InstanceHolder {
        private static final IAuthorService service = HttpConnector.InstanceHolder.retrofit.create(IAuthorService.class);
    }

    public static Call<RecommendVideoAuthorResponse> getRecommendAuthors() {
        return InstanceHolder.service.getRecommendAuthors(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    public static Call<FollowListResponse> getFollowList(boolean hasNewFollow, boolean hasHot, boolean hasRecommend, String time, int start, int recommendCount) {
        Map<String, Object> params = getBaseParams();
        params.put("has_new_follow", hasNewFollow);
        params.put("has_hot", hasHot);
        params.put("has_recommend", hasRecommend);
        // Retrofit rejects null values in a QueryMap, so a missing time is sent empty and signed
        // as empty.
        params.put("time", time == null ? "" : time);
        params.put("start", start);
        params.put("recommend_count", recommendCount);
        return InstanceHolder.service.getFollowList(UrlConstants.kddBaseUrl, buildParams(params));
    }

    /**
     * The answer is the plain Response, its data a raw JsonElement.
     */
    public static Call<Response> getAuthorDetail(String id) {
        Map<String, Object> params = getBaseParams();
        params.put("id", id);
        return InstanceHolder.service.getAuthorDetail(UrlConstants.kddBaseUrl, buildParams(params));
    }

    public static Call<AuthorInfoResponse> getAuthorInfo(String accountId) {
        Map<String, Object> params = getBaseParams();
        params.put("account_id", accountId);
        return InstanceHolder.service.getAuthorInfo(UrlConstants.kddBaseUrl, buildParams(params));
    }

    public static Call<AuthorAttentionResponse> setAuthorAttention(String id, String sourceId, boolean isCancel, int position) {
        // All four fields are signed with the base ones, e.g. id 7 and is_cancel true put
        // ...&id=7&is_cancel=true&... into the sorted signed text.
        Map<String, Object> params = getBaseParams();
        params.put("id", id);
        params.put("source_id", sourceId);
        params.put("is_cancel", isCancel);
        params.put("position", position);
        return InstanceHolder.service.setAuthorAttention(UrlConstants.kddBaseUrl, buildParams(params));
    }

    public static Call<VideoListResponse> getAuthorVideoList(String id, int type, String lastDate) {
        Map<String, Object> params = getBaseParams();
        params.put("id", id);
        params.put("type", type);
        // Same null guard as time: a null lastDate sends last_date with no value.
        params.put("last_date", lastDate == null ? "" : lastDate);
        return InstanceHolder.service.getAuthorVideoList(UrlConstants.kddBaseUrl, buildParams(params));
    }
}
