/*
 * The author calls that answer with an EMRequest, one method for each server action.
 */
package com.selvirel.sdk.author.api;

import com.selvirel.sdk.network.EMRequest;

public interface IAuthorApi {
    EMRequest getRecommendAuthors();

    /**
     * Unlike AuthorService.getFollowList, this one also takes isAll, which the HTTP call has no
     * parameter for.
     */
    EMRequest getFollowList(boolean hasNewFollow, boolean hasHot, boolean hasRecommend, String time, int start, int recommendCount, boolean isAll);

    EMRequest getAuthorDetail(String id);

    EMRequest getAuthorInfo(String accountId);

    EMRequest setAuthorAttention(String id, String sourceId, boolean isCancel, int position);

    EMRequest getAuthorVideoList(String id, int type, String lastDate);
}
