package com.selvirel.sdk.user;

import com.selvirel.sdk.network.BaseNetworkEvent;

/**
 * The answer to a user call: 121 the result page's coin tasks, 122 what a tool's clean task pays,
 * 123 a clean task reported (ext: the task's type).
 */
public class UserEvent extends BaseNetworkEvent {
}
