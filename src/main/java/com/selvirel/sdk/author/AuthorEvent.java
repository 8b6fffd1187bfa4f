package com.selvirel.sdk.author;

import com.selvirel.sdk.network.BaseNetworkEvent;

/**
 * The answer to an author call. Its type: 1 author info, 2 unfollow, 3 follow, 7 recommended
 * authors, 8 and 9 the follow list (with and without new follows), 10 author detail, 13 and 4 the
 * first and later pages of an author's type-1 videos, 5 and 6 those of other types.
 */
public class AuthorEvent extends BaseNetworkEvent {
}
