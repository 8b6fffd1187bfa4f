package com.selvirel.sdk.user;

import com.selvirel.sdk.network.BaseNetworkEvent;

/**
 * The answer to a user call: 120 a clean task reported, 121 the result page's coin tasks.
 */
public class UserEvent extends BaseNetworkEvent {
}
