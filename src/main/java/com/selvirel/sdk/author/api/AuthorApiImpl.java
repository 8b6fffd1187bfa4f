/*
 * Implements the author requests. Each method creates an EMRequest, starts the matching
 * AuthorService Retrofit call asynchronously with enqueue, and returns at once with the request
 * bound to that call. Later the callback passes the outcome to BaseApi's dispatchResponse or
 * dispatchFailure, tagged with the request id and an integer type code. A reply and a failure for
 * the same method always carry the same code, so listeners can match results by code.
 * createNetworkEvent supplies an AuthorEvent through the overridable createAuthorEvent.
 */
package com.selvirel.sdk.author.api;

import android.text.TextUtils;

import com.selvirel.sdk.BaseApi;
import com.selvirel.sdk.author.AuthorEvent;
import com.selvirel.sdk.author.model.AuthorInfoResponse;
import com.selvirel.sdk.author.model.FollowListResponse;
import com.selvirel.sdk.author.service.AuthorService;
import com.selvirel.sdk.network.BaseNetworkEvent;
import com.selvirel.sdk.network.EMRequest;
import com.selvirel.sdk.video.model.AuthorAttentionResponse;
import com.selvirel.sdk.video.model.RecommendVideoAuthorResponse;
import com.selvirel.sdk.video.model.VideoListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthorApiImpl extends BaseApi implements IAuthorApi {

    @Override
    protected BaseNetworkEvent createNetworkEvent() {
        return createAuthorEvent();
    }

    /**
     * Subclasses can override this to return their own AuthorEvent.
     */
    protected AuthorEvent createAuthorEvent(){
        return new AuthorEvent();
    }


    @Override
    public EMRequest getRecommendAuthors() {
        final EMRequest request = new EMRequest();
        Call<RecommendVideoAuthorResponse> call = AuthorService.getRecommendAuthors();
        // The callback reads request.requestId only when the reply arrives. For a non-2xx reply
        // Retrofit's body() is null, so the dispatcher gets null rather than a failure.
        call.enqueue(new Callback<RecommendVideoAuthorResponse>() {
            @Override
            public void onResponse(Call<RecommendVideoAuthorResponse> call, Response<RecommendVideoAuthorResponse> response) {
                // Type code 7 marks recommended-author results.
                dispatchResponse(request.requestId, 7, response.body());
            }

            @Override
            public void onFailure(Call<RecommendVideoAuthorResponse> call, Throwable t) {
                dispatchFailure(request.requestId, 7);
            }
        });
        return request.withCall(call);
    }

    @Override
    public EMRequest getFollowList(boolean hasNewFollow, boolean hasHot, boolean hasRecommend, String time, int start, int recommendCount, boolean isAll) {
        final EMRequest request = new EMRequest();
        // A list with new follows uses code 8 and any other uses code 9. The failure path reuses
        // the same code.
        final int typeCode = hasNewFollow ? 8 : 9;
        // isAll is not sent to the server; it only travels back to the listener through
        // dispatchResponseWithExtra.
        Call<FollowListResponse> call = AuthorService.getFollowList(hasNewFollow, hasHot, hasRecommend, time, start, recommendCount);
        call.enqueue(new Callback<FollowListResponse>() {
            @Override
            public void onResponse(Call<FollowListResponse> call, Response<FollowListResponse> response) {
                dispatchResponseWithExtra(request.requestId, typeCode, response.body(), isAll);
            }

            @Override
            public void onFailure(Call<FollowListResponse> call, Throwable t) {
                dispatchFailure(request.requestId, typeCode);
            }
        });
        return request.withCall(call);
    }



    @Override
    public EMRequest getAuthorDetail(String id) {
        EMRequest request = new EMRequest();
        // The fully qualified name is needed because retrofit2.Response is already imported under
        // the short name.
        Call<com.selvirel.sdk.Response> call = AuthorService.getAuthorDetail(id);
        call.enqueue(new Callback<com.selvirel.sdk.Response>() {
            @Override
            public void onResponse(Call<com.selvirel.sdk.Response> call, Response<com.selvirel.sdk.Response> response) {
                // Type code 10 marks author detail results.
                dispatchResponse(request.requestId, 10, response.body());
            }

            @Override
            public void onFailure(Call<com.selvirel.sdk.Response> call, Throwable t) {
                dispatchFailure(request.requestId, 10);
            }
        });
        return request.withCall(call);
    }

    @Override
    public EMRequest getAuthorInfo(String accountId) {
        final EMRequest request = new EMRequest();
        Call<AuthorInfoResponse> call = AuthorService.getAuthorInfo(accountId);
        call.enqueue(new Callback<AuthorInfoResponse>() {
            @Override
            public void onResponse(Call<AuthorInfoResponse> call, Response<AuthorInfoResponse> response) {
                // Type code 1 marks author info results.
                dispatchResponse(request.requestId, 1, response.body());
            }

            @Override
            public void onFailure(Call<AuthorInfoResponse> call, Throwable t) {
                dispatchFailure(request.requestId, 1);
            }
        });
        return request.withCall(call);
    }

    @Override
    public EMRequest setAuthorAttention(String id, String sourceId, boolean isCancel, final int position) {
        final EMRequest request = new EMRequest();
        // Cancelling uses code 2 and following uses code 3.
        final int typeCode = isCancel ? 2 : 3;
        Call<AuthorAttentionResponse> call = AuthorService.setAuthorAttention(id, sourceId, isCancel, position);
        call.enqueue(new Callback<AuthorAttentionResponse>() {
            @Override
            public void onResponse(Call<AuthorAttentionResponse> call, Response<AuthorAttentionResponse> response) {
                dispatchResponse(request.requestId, typeCode, response.body());
            }

            @Override
            public void onFailure(Call<AuthorAttentionResponse> call, Throwable t) {
                dispatchFailure(request.requestId, typeCode);
            }
        });
        return request.withCall(call);
    }

    @Override
    public EMRequest getAuthorVideoList(String id, int type, String lastDate) {
        EMRequest request = new EMRequest();
        int typeCode;
        // Codes depend on list type and page. Type 1 gives 13 on the first page, meaning lastDate
        // is null or empty, and 4 on later pages. Any other type gives 5 on the first page and 6
        // on later ones. For example, type 2 with lastDate "" gives 5.
        if (type == 1) {
            typeCode = TextUtils.isEmpty(lastDate) ? 13 : 4;
        } else {
            typeCode = TextUtils.isEmpty(lastDate) ? 5 : 6;
        }
        // typeCode is assigned in branches, so it is not effectively final; the anonymous callback
        // needs this final copy.
        final int finalTypeCode = typeCode;
        Call<VideoListResponse> call = AuthorService.getAuthorVideoList(id, type, lastDate);
        call.enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                dispatchResponse(request.requestId, finalTypeCode, response.body());
            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                dispatchFailure(request.requestId, finalTypeCode);
            }
        });
        return request.withCall(call);
    }
}
